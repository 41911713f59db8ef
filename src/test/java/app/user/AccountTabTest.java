package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mi.global.home.MiShopApp;
import com.mi.global.home.ui.MainTabActivity;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.request.CookieUtil;
import com.mi.global.user.ui.SettingActivity;
import com.mi.global.user.ui.UserInfoEditActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/** The main screen's last tab (account) shows the user page. */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class AccountTabTest {

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The device is on Wi-Fi (a network info with its type name, as Android gives it). */
    private static void onWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    @After
    public void backToHome() {
        Host.backToHome();
    }

    @Test
    public void theAccountTabShowsTheUserPage() throws Exception {
        onWifi();
        Activity front = new Host().open("/home/mainTab");
        assertTrue(String.valueOf(front), front instanceof MainTabActivity);
        TabLayout tabs = find(front.getWindow().getDecorView(), TabLayout.class);
        assertNotNull(tabs);

        // The tabs of a region other than Russia: index, category, support, account.
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(3).select();
        Host.idle();

        UserFragment user = null;
        for (Fragment f : ((FragmentActivity) front).getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                user = (UserFragment) f;
            }
        }
        assertNotNull(user);
        assertTrue(user.isResumed());
        assertTrue(user.getView().isShown());

        // The entrance rows that the server's account tab gives a guest.
        RecyclerView rows = user.getView().findViewById(R.id.user_rv);
        assertTrue(Host.waitFor(() -> entrances(rows).size() == 9));
        assertEquals(List.of("Mi Account", "My orders", "Pre-order", "Addresses", "Gift cards", "Authorized stores", "Support", "Settings", "About"), entrances(rows));
    }

    /** A refresh of the user's info, as the profile editor's save posts it, rebinds every row of the page. */
    @Test
    public void aRefreshOfTheUsersInfoRebindsEveryRow() throws Exception {
        Host host = new Host();
        host.open("/home/mainTab");
        host.closePopUps();
        RecyclerView rows = host.step("text:Account").findViewById(R.id.user_rv);
        assertTrue(Host.waitFor(() -> entrances(rows).size() == 9));
        int[] rebound = {0};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { rebound[0] = rows.getAdapter().getItemCount(); }
            @Override public void onItemRangeChanged(int start, int count) { rebound[0] += count; }
        });
        LiveEventBus.get("refresh_user_info").post("true");
        Host.idle();
        assertEquals(rows.getAdapter().getItemCount(), rebound[0]);
    }

    /** The titles of the list's entrance rows (type 11), bound as the list binds them. */
    private static List<String> entrances(RecyclerView rows) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = rows.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 11) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 11);
                adapter.bindViewHolder(holder, i);
                out.add(((TextView) holder.itemView.findViewById(R.id.itemTitle)).getText().toString());
            }
        }
        return out;
    }

    /**
     * A guest's tab: the header with its sign-in label, then the rows, each as wide as the list,
     * the orders row after the header and its divider, as the page's model orders them.
     */
    @Test
    public void aGuestSeesTheSignInHeaderAndTheRowsAtFullWidth() throws Exception {
        Host host = new Host();
        host.open("/home/mainTab");
        host.closePopUps();
        Activity front = host.step("text:Account");
        RecyclerView rows = front.findViewById(R.id.user_rv);
        assertTrue(rows.getHeight() > 0 && rows.getChildCount() >= 3);
        TextView header = rows.getChildAt(0).findViewById(R.id.header_text);
        assertTrue(header.isShown());
        assertEquals(front.getString(R.string.user_header_sign_in), header.getText().toString());
        assertNotNull(rows.getChildAt(2).findViewById(R.id.allOrdersEntry));
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(rows.getWidth(), rows.getChildAt(i).getWidth());
        }
    }

    /**
     * Signing in from the tab: an empty form is refused, then the account and password typed sign
     * the user in (the app's session and the shop's cookies), the tab shows the user's rows, and
     * the settings' sign out ends it; another user who signs in then is the one the app and the
     * shop see.
     */
    @Test
    public void aUserSignsInFromTheTabAndOutInTheSettingsAndAnotherSignsIn() throws Exception {
        Host.agreed();
        Host host = new Host();
        host.open("/home/mainTab");
        host.closePopUps();
        host.step("text:Account");
        Activity login = host.step("tap:header_text");
        host.step("tap:passport_login_button");
        assertTrue(login.findViewById(R.id.passport_login_error).isShown());
        host.step("type:passport_user_id=asha");
        host.step("type:passport_password=secret1");
        Activity front = host.step("tap:passport_login_button");

        assertTrue(String.valueOf(front), front instanceof MainTabActivity);
        assertEquals("asha", account.AccountManager.getInstance().getUserId());
        assertTrue(CookieUtil.getCookies(), CookieUtil.getCookies().contains("userId=asha"));
        assertEquals("asha", ((TextView) front.findViewById(R.id.value_text)).getText().toString());
        assertTrue(front.findViewById(R.id.message_icon).isShown());

        assertTrue(host.step("tap:settingButtonFrame") instanceof SettingActivity);
        host.step("tap:analyticsEmptyText");
        front = host.step("text:OK");
        assertTrue(String.valueOf(front), front instanceof MainTabActivity);
        assertFalse(account.AccountManager.getInstance().isLoggedIn());
        assertTrue(front.findViewById(R.id.header_text).isShown());

        host.step("tap:header_text");
        host.step("type:passport_user_id=bela");
        host.step("type:passport_password=pw2");
        Activity tab = host.step("tap:passport_login_button");
        assertEquals("bela", account.AccountManager.getInstance().getUserId());
        assertTrue(CookieUtil.getCookies(), CookieUtil.getCookies().contains("userId=bela"));
        assertTrue(Host.waitFor(() -> "bela".equals(((TextView) tab.findViewById(R.id.value_text)).getText().toString())));
    }

    /** A guest's tap on Gift cards asks for the sign-in; signed in, the row opens the gift cards page. */
    @Test
    public void giftCardsAsksAGuestToSignInAndOpensItsPage() throws Exception {
        Host.agreed();
        Host host = new Host();
        host.open("/home/mainTab");
        host.closePopUps();
        host.step("text:Account");
        Activity login = host.step("text:Gift cards");
        assertTrue(String.valueOf(login), login.findViewById(R.id.passport_login_button) != null);
        host.step("type:passport_user_id=asha");
        host.step("type:passport_password=secret1");
        assertTrue(host.step("tap:passport_login_button") instanceof MainTabActivity);
        Activity page = host.step("text:Gift cards");
        assertTrue(String.valueOf(page), page instanceof WebActivity);
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url, url.endsWith("/user/giftcard"));
        assertTrue(ShopSession.read(ShopSession.open(url, null).getInputStream()).contains("<h1>Gift cards</h1>"));
    }

    /** A signed-in user's Coupons opens the page of the user's coupons. */
    @Test
    public void couponsOpensTheUsersCouponsPage() throws Exception {
        ShopSession.signIn(Host.app());
        Host host = new Host();
        host.open("/home/mainTab");
        host.closePopUps();
        host.step("text:Account");
        Activity page = host.step("tap:coupons_icon");

        assertTrue(String.valueOf(page), page instanceof WebActivity);
        // The web view shows the page that the server computed for the user (read with the app's session).
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url, url.endsWith("/user/coupon"));
        String body = ShopSession.read(ShopSession.open(url, null).getInputStream());
        assertTrue(body, body.contains("<title>My coupons</title>") && body.contains("WELCOME500"));
    }

    /**
     * A signed-in user's avatar opens the profile editor: a sheet at the bottom of the screen, as
     * wide as it, with the user's account.
     */
    @Test
    public void theAvatarOpensTheProfileEditorAtTheBottomOfTheScreen() throws Exception {
        ShopSession.saveSession(Host.app(), "asha");
        Host host = new Host();
        host.open("/home/mainTab");
        host.closePopUps();
        host.step("text:Account");
        Activity edit = host.step("tap:login_frame");

        assertTrue(String.valueOf(edit), edit instanceof UserInfoEditActivity);
        // A sheet over the screen below it, which stays in sight.
        assertTrue(edit.getWindow().isFloating());
        View sheet = edit.getWindow().getDecorView();
        int[] at = new int[2];
        sheet.getLocationOnScreen(at);
        assertEquals(edit.getResources().getDisplayMetrics().widthPixels, sheet.getWidth());
        assertEquals(edit.getResources().getDisplayMetrics().heightPixels, at[1] + sheet.getHeight());
        View account = edit.findViewById(R.id.userInfoThird);
        assertEquals("asha", ((TextView) account.findViewById(R.id.et_content)).getText().toString());
        assertTrue(account.getWidth() > 0);
    }
}
