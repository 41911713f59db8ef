package com.mi.global.home.ui;

import static host.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.mi.global.home.MiShopApp;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.widget.dialog.AppNormalUpdateDialog;
import com.mi.util.Device;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.newcomer.NewUserDialog;
import app.newcomer.PromotionDialog;
import app.prefs.PreferenceStore;
import fragments.FragmentFactory;
import host.Host;
import host.PhoneNetworks;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/**
 * What the main screen asks for at each start besides its tabs: the newest version of the app
 * (the update dialog when it is newer than this build; About's check for updates) and the
 * campaign pop-up, for the catalogue's audience of signed-in users, once.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class MainScreenPopupsTest {

    /** The dialogs showing now, newest last. */
    private static String showing() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            out.append(d.isShowing() ? d.getClass().getSimpleName() + " " : "");
        }
        return out.toString();
    }

    private static boolean shows(Class<? extends Dialog> type) {
        return showing().contains(type.getSimpleName() + " ");
    }

    @Test
    public void anOlderBuildIsOfferedTheNewVersionAtTheStartAndAboutsCheckFindsThisOneUpToDate() throws Exception {
        FragmentFactory.getCache().clear();
        Host.agreed();
        PhoneNetworks.connect();
        Host host = new Host();
        // A build older than the catalogue's newest version is offered it when the main screen opens.
        int version = Device.appVersionCode;
        Device.appVersionCode = version - 1;
        try {
            host.open("/home/mainTab");
            assertTrue(Host.waitFor(() -> shows(AppNormalUpdateDialog.class)));
        } finally {
            Device.appVersionCode = version;
        }
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AppNormalUpdateDialog).findFirst().get();
        assertTrue(texts(update.getWindow().getDecorView()).toString(), texts(update.getWindow().getDecorView())
                .containsAll(List.of("A new version of the app", "Daily deals with reminders, and a faster home page", "Cancel")));
        host.step("back");
        host.step("text:Cancel");
        assertFalse(update.isShowing());

        // This build is the newest: About's check offers nothing and tells of no failure.
        host.step("text:Account");
        host.step("tap:settingButtonFrame");
        Activity about = host.step("text:About");
        host.step("text:Check for updates");
        Host.idle();
        assertFalse(showing(), shows(AppNormalUpdateDialog.class));
        assertFalse(about.getString(R.string.update_check_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSignedInUsersNextLaunchShowsTheCampaignOnceWhoseTapOpensItsProduct() throws Exception {
        FragmentFactory.getCache().clear();
        // The tab in front is kept for the process: an earlier test's main screen may have left
        // the Account tab, where the pop-up waits.
        MainTabActivity.Companion.setCurrentPageId("index");
        // The app's own preferences are one store for the process: an earlier test's pop-up left
        // its day there.
        PreferenceStore.getInstance().remove("pref_key_last_marketing_explosion_time");
        Host.agreed();
        ShopSession.signIn(Host.app());
        Host host = new Host();
        host.open("/home/mainTab");
        assertTrue(Host.waitFor(() -> shows(PromotionDialog.class)));
        // The main screen's calls for the signed-in user (the account's e-mail among them) all answer.
        Host.idle();
        assertFalse(ShadowToast.showedToast(Host.app().getString(R.string.general_server_error)));
        // The user taps the pop-up's picture (the new-user offer may show over it, or under it).
        Dialog promotion = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PromotionDialog).findFirst().get();
        ((android.view.ViewGroup) promotion.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Activity front = host.follow();
        assertTrue(String.valueOf(front), front instanceof WebActivity);
        assertEquals(ConnectionHelper.getProductUrl("orbit-tv-43"), front.getIntent().getStringExtra("url"));

        // Once a day at most, and once for this campaign: the next launch shows it no more.
        host.step("launch");
        Host.idle();
        assertFalse(showing(), shows(PromotionDialog.class));
    }

    /** The new-user offer, while it shows, takes the user's taps: the Account tab behind it opens once it is closed. */
    @Test
    public void aNewUsersFirstStartShowsTheNewUserOfferAndNoCampaign() throws Exception {
        FragmentFactory.getCache().clear();
        Host.agreed();
        Host host = new Host();
        Activity main = host.open("/home/mainTab");
        assertTrue(Host.waitFor(() -> shows(NewUserDialog.class)));
        Host.idle();
        assertFalse(showing(), shows(PromotionDialog.class));
        androidx.viewpager.widget.ViewPager tabs = main.findViewById(R.id.view_pager);
        int home = tabs.getCurrentItem();
        host.step("text:Account");
        assertEquals(home, tabs.getCurrentItem());
        host.step("back");
        host.step("text:Account");
        assertEquals(3, tabs.getCurrentItem());
    }
}
