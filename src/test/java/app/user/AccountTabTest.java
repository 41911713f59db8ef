package app.user;

import static org.junit.Assert.assertEquals;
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
import com.mi.global.home.MiShopApp;
import com.mi.global.home.ui.MainTabActivity;
import com.mi.global.shop.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import fragments.FragmentFactory;
import host.Host;
import host.ShadowAppResources;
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

    /**
     * The main screen comes back on the page shown last in the process and reuses the cached
     * pages until it is destroyed (which a test's activity never is): the next test starts afresh
     * on home.
     */
    @After
    public void backToHome() {
        MainTabActivity.Companion.setCurrentPageId("index");
        FragmentFactory.getCache().clear();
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
        assertTrue(Host.waitFor(() -> entrances(rows).size() == 6));
        assertEquals(List.of("My orders", "Addresses", "Authorized stores", "Support", "Settings", "About"), entrances(rows));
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
}
