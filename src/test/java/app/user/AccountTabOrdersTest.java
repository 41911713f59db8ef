package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.global.home.MiShopApp;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.locale.RegionManager;
import app.util3.CountryConfig;
import host.Host;
import host.ShadowAppResources;
import host.ShadowLoadingWebView;
import host.ShopSession;
import shopserver.ShopServerRunner;

/** The Account tab's rows that the shop's answers fill: My devices, the ticker, the membership and the points. */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class AccountTabOrdersTest {

    @Before
    @After
    public void backToHome() {
        Host.backToHome();
    }

    /**
     * A user who ordered a phone and a camera: the phone is under My devices' phones, the camera
     * under smart home, and the ticker holds the order's parcel and the two items to review.
     */
    @Test
    public void anOrderedPhoneAndCameraAreTheUsersDevicesAndTheOrderIsInTheTicker() throws Exception {
        ShopSession.signIn(Host.app());
        ShopSession.placeOrder("600101");
        ShopSession.placeOrder("600202");
        Host host = new Host();
        host.open("/home/mainTab");
        host.closePopUps();
        Activity front = host.step("text:Account");
        View tab = front.getWindow().getDecorView();
        assertTrue(Host.waitFor(() -> Host.texts(tab).contains("Phones (1)")));
        assertTrue(Host.texts(tab).toString(), Host.texts(tab).containsAll(List.of("Smart home (1)", "Nova Phone 13")));
        host.step("tap:iotTab");
        assertTrue(Host.texts(tab).toString(), Host.texts(tab).contains("Home Camera 2K"));
        List<String> ticker = all(front.findViewById(R.id.viewFlipper));
        assertEquals(ticker.toString(), 2, Collections.frequency(ticker, "Waiting for payment"));
        assertTrue(ticker.toString(), ticker.containsAll(List.of("Review your Nova Phone 13 8GB+128GB Blue",
                "Review your Home Security Camera 2K")));
    }

    /**
     * My devices' settings button opens the phones' account settings, on the smart-home tab the
     * smart-home app's page, and the trade-in entry the trade-in page; the stores page still lists
     * the shop's stores after them.
     */
    @Test
    public void myDevicesSettingsButtonsAndTradeInEntryOpenTheirPages() throws Exception {
        ShopSession.signIn(Host.app());
        Host host = new Host();
        host.open("/home/mainTab");
        host.closePopUps();
        Activity front = host.step("text:Account");
        assertTrue(Host.waitFor(() -> Host.texts(front.getWindow().getDecorView()).contains(front.getString(R.string.miIdSettingsLabel))));
        assertTrue(page(host.step("tap:settingsContainer")).contains("<h1>Account settings</h1>"));
        host.step("back");
        host.step("tap:iotTab");
        assertTrue(page(host.step("tap:settingsContainer")).contains("<h1>Smart home</h1>"));
        host.step("back");
        assertTrue(page(host.step("tap:exchangeLayout")).contains("<h1>Trade in your old phone</h1>"));
        Activity stores = host.step("open:com.mi.global.shopcomponents.activity.MiHomeActivity");
        assertTrue(Host.waitFor(() -> Host.texts(stores.getWindow().getDecorView()).contains("Store Koramangala")));
    }

    /**
     * India's trade-in page carries Exchange in its tool bar, which opens the exchange rules; back
     * returns to the trade-in page.
     */
    @Test
    @Config(shadows = {ShadowAppResources.class, ShadowLoadingWebView.class})
    public void indiasTradeInPageShowsExchangeThatOpensTheRules() throws Exception {
        String[] was = {RegionManager.region, CountryConfig.country, CountryConfig.language};
        CountryConfig.setLocale("in", "en");
        RegionManager.region = "in";
        try {
            ShopSession.signIn(Host.app());
            Host host = new Host();
            host.open("/home/mainTab");
            host.closePopUps();
            Activity front = host.step("text:Account");
            assertTrue(Host.waitFor(() -> Host.texts(front.getWindow().getDecorView()).contains(front.getString(R.string.miIdSettingsLabel))));
            WebActivity page = (WebActivity) host.step("tap:exchangeLayout");
            assertTrue(Host.texts(page.getWindow().getDecorView()).contains("Exchange"));
            host.step("text:Exchange");
            assertTrue(shadowOf(page.fragmentV2.webView).getLastLoadedUrl().endsWith("/in/user/miexchange/rules"));
            // Back shows the trade-in page again in the same screen; back from it closes the screen.
            assertSame(page, host.step("back"));
            assertTrue(page.fragmentV2.webView.getUrl(), page.fragmentV2.webView.getUrl().endsWith("/in/user/miexchange"));
            host.step("back");
            assertTrue(page.isFinishing());
        } finally {
            RegionManager.region = was[0];
            CountryConfig.country = was[1];
            CountryConfig.language = was[2];
        }
    }

    /** The page that a web screen shows, as the server makes it for the user. */
    private static String page(Activity web) throws Exception {
        assertTrue(String.valueOf(web), web instanceof WebActivity);
        return ShopSession.read(ShopSession.open(web.getIntent().getStringExtra("url"), null).getInputStream());
    }

    /** India's tab shows the user's club membership; a tap copies its id. */
    @Test
    public void indiasTabShowsTheMembershipRowWhoseTapCopiesTheId() throws Exception {
        String region = RegionManager.region;
        String country = CountryConfig.country;
        String language = CountryConfig.language;
        CountryConfig.setLocale("in", "en");
        RegionManager.region = "in";
        try {
            String user = ShopSession.signIn(Host.app());
            Host host = new Host();
            host.open("/home/mainTab");
            host.closePopUps();
            Activity front = host.step("text:Account");
            TextView membership = front.findViewById(R.id.membership_text);
            assertTrue(Host.waitFor(() -> membership.isShown()));
            assertEquals("Member ID: MC-" + user, membership.getText().toString());
            host.step("tap:vip_container");
            assertEquals("MC-" + user, ((ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE))
                    .getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            RegionManager.region = region;
            CountryConfig.country = country;
            CountryConfig.language = language;
        }
    }

    /** The points icon shows the user's points and opens the points page. */
    @Test
    public void thePointsIconShowsTheUsersPointsAndOpensThePointsPage() throws Exception {
        ShopSession.signIn(Host.app());
        Host host = new Host();
        host.open("/home/mainTab");
        host.closePopUps();
        Activity front = host.step("text:Account");
        assertTrue(Host.waitFor(() -> Host.texts(front.getWindow().getDecorView()).contains("Points 200")));
        Activity page = host.step("tap:points_icon");
        assertTrue(String.valueOf(page), page instanceof WebActivity);
        assertTrue(page.getIntent().getStringExtra("url"), page.getIntent().getStringExtra("url").endsWith("/user/micoin"));
    }

    /** Every text under v, shown or not (the ticker's items take turns). */
    private static List<String> all(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
