/*
 * Exercises the settings screen opened by route, both through its RecyclerView rows and through
 * the About screen reached from them. Two tests wait for the app's sync to finish first, because
 * the notification row, the social rows and the points URL come from its data. Pages opened from
 * links are checked by fetching their URL from the test server and looking for the expected
 * heading. The data-saver test checks both the stored preference and the row's switch after a
 * single tap.
 */
package com.mi.global.user.ui;

import static host.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.home.MiShopApp;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.model.SyncModel;
import com.mi.global.shopcomponents.util.SyncUtil;
import com.mi.global.shopcomponents.widget.SlidingButton;
import com.mi.util.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import datasaver.DataSaverPrefs;

import host.Host;
import host.PhoneBrowser;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/**
 * The settings screen (route /user/setting, as the account page opens it) lists its rows, with the
 * notification row that the start's sync switches on (the sync also gives the points guide's page);
 * its About row opens the About screen with
 * the app's version, whose Privacy Policy and User Agreement open their pages.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class SettingAndAboutTest {

    /**
     * Searches only the rows the RecyclerView has laid out, which is why the class asks for a
     * 2000dp-tall screen. It returns the first row whose texts include the given text. Otherwise
     * it fails with every text the list shows, to help diagnose a missing row.
     */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @Test
    public void theStartsSyncTurnsOnTheNotificationRow() throws Exception {
        // A one-element array, because the lambda can only change state through an effectively
        // final reference.
        boolean[] synced = {false};
        SyncUtil.runAfterSync(Host.app(), () -> synced[0] = true);
        assertTrue(Host.waitFor(() -> synced[0]));
        // The screen is opened only after the sync callback has run, so the row built from sync
        // data is there to find.
        Activity settings = new Host().open("/user/setting");
        List<String> shown = texts(settings.findViewById(R.id.analyticsList));
        assertTrue(shown.toString(), shown.contains(settings.getString(R.string.notification)));
        // The points guide's page, served with its words.
        String points = SyncModel.data.pointsIntroductionUrl;
        assertTrue(points, points.endsWith("/help/points"));
        assertTrue(ShopSession.read(ShopSession.open(points, null).getInputStream()).contains("<h1>Points</h1>"));
    }

    /** The sync's social media pages are rows (YouTube's not in the UK) whose taps hand the browser their web page. */
    @Test
    public void theSocialRowsOpenTheShopsPagesInTheBrowser() throws Exception {
        boolean[] synced = {false};
        SyncUtil.runAfterSync(Host.app(), () -> synced[0] = true);
        assertTrue(Host.waitFor(() -> synced[0]));
        PhoneBrowser.install();
        Activity settings = new Host().open("/user/setting");
        RecyclerView list = settings.findViewById(R.id.analyticsList);
        // In the UK configuration the sync gives no YouTube page, so no row for it may appear.
        assertFalse(texts(list).toString(), texts(list).contains("YouTube"));
        for (String[] row : new String[][] {{"Facebook", "https://www.facebook.com/demostore"},
                {"Twitter", "https://twitter.com/demostore"}, {"Instagram", "https://www.instagram.com/demostore"}}) {
            rowWithText(list, row[0]).performClick();
            // getNextStartedActivity removes the oldest recorded start, so each click is checked
            // against its own intent; the data string is the page URL.
            assertEquals(row[1], shadowOf(Host.app()).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void theAboutRowOpensAboutWithTheVersion() throws Exception {
        Host host = new Host();
        Activity settings = host.open("/user/setting");
        assertTrue(String.valueOf(settings), settings instanceof SettingActivity);
        RecyclerView list = settings.findViewById(R.id.analyticsList);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains(settings.getString(R.string.about)));
        // The version row shows the version string with a "V" in front of it.
        assertTrue(shown.toString(), shown.contains("V" + Device.APP_VERSION_STRING));

        rowWithText(list, settings.getString(R.string.about)).performClick();
        Activity about = host.follow();
        assertTrue(String.valueOf(about), about instanceof AboutActivity);
        List<String> aboutTexts = texts(about.getWindow().getDecorView());
        // About formats Device.appVersion through versionFormat; the settings row uses
        // APP_VERSION_STRING instead.
        assertTrue(aboutTexts.toString(), aboutTexts.contains(about.getString(R.string.versionFormat, Device.appVersion)));
        for (String page : new String[] {"Privacy Policy", "User Agreement"}) {
            Activity web = host.step("text:" + page);
            assertTrue(String.valueOf(web), web instanceof WebActivity);
            String url = web.getIntent().getStringExtra("url");
            assertTrue(url, ShopSession.read(ShopSession.open(url, null).getInputStream()).contains("<h1>" + page + "</h1>"));
            // Going back returns to About, so the next link text can be found for the following
            // page.
            host.step("back");
        }
    }

    @Test
    public void aTapOnTheDataSaverRowSwitchesItAndKeepsTheSetting() throws Exception {
        Activity settings = new Host().open("/user/setting");
        RecyclerView list = settings.findViewById(R.id.analyticsList);
        // Read before the tap, so the test holds whatever the stored value was at start. One tap
        // must invert it both in the preference and in the row's switch.
        boolean before = DataSaverPrefs.isEnabled();
        View row = rowWithText(list, settings.getString(R.string.dataSaverTitle));
        row.performClick();
        assertEquals(!before, DataSaverPrefs.isEnabled());
        assertEquals(!before, ((SlidingButton) row.findViewById(R.id.switchButton)).isChecked());
    }
}
