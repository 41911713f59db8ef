/*
 * Opens the user module's screens by ARouter path and checks them against the shop test server.
 * The paths cover info edit, switch region, notification settings and permissions. Signed-in tests
 * create a session through ShopSession, change state both on the server and on screen, then read
 * it back from the server or from a reopened screen. The polling helper alternates idling the main
 * looper with short sleeps until answers from other threads have been applied, failing if they
 * never are. Sign-ins are dropped with saveSession(…, null) when a test ends, in finally where a
 * try is used.
 */
package com.mi.global.user.ui;

import static host.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mi.global.home.MiShopApp;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.webview.WebCookieUtil;
import com.mi.global.shopcomponents.widget.SlidingButton;
import com.mi.global.user.widget.UserInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.ui.helpers.UserPrefs;
import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/**
 * The user module's screens that the account and settings pages open by their routes, spelled as
 * the code spells them (GlobalRouterPaths): info edit, switch region, notification settings and
 * permissions (these two with the shop server's config and the user's switches).
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class UserScreensTest {

    /**
     * Navigates with the application as context and returns whatever activity is then in front.
     * Callers check its type, because a failed route leaves a different front activity.
     */
    private static Activity open(String path) {
        ARouter.getInstance().build(path).navigation(Host.app());
        return new Host().follow();
    }

    @Test
    public void infoEditShowsTheAccountFieldsAndAsksForANickname() {
        Activity front = open("/user/infoEdit");
        assertTrue(String.valueOf(front), front instanceof UserInfoEditActivity && !front.isFinishing());
        List<String> shown = texts(front.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Nickname") && shown.contains("Email") && shown.contains("Save"));

        UserInfoView nickname = front.findViewById(R.id.userInfoFourth);
        // The nickname is typed and then cleared, the way a user empties the field, which should
        // bring up the empty-nickname error.
        nickname.getEtContent().setText("Mi Fan");
        nickname.getEtContent().setText("");
        // Runs queued main-thread work so the error tip's visibility and text are updated before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, nickname.getErrorTip().getVisibility());
        assertEquals(front.getString(R.string.user_info_nickname_empty), nickname.getErrorTip().getText().toString());
    }

    @Test
    public void aSavedNicknameIsTheAccountsAtTheServer() throws Exception {
        ShopSession.signIn(Host.app());
        try {
            Host host = new Host();
            ARouter.getInstance().build("/user/infoEdit").navigation(Host.app());
            Activity front = host.follow();
            UserInfoView nickname = front.findViewById(R.id.userInfoFourth);
            nickname.getEtContent().setText("Mi Fan");
            shadowOf(Looper.getMainLooper()).idle();
            host.step("text:Save");
            assertTrue(Host.waitFor(front::isFinishing));
            // Reads the account back from the server, so the assert sees the saved value rather
            // than what the screen shows.
            String account = ShopSession.read(ShopSession.open(ShopSession.page("app/user/info"), null).getInputStream());
            assertTrue(account, account.contains("\"nickname\":\"Mi Fan\""));
        } finally {
            ShopSession.saveSession(Host.app(), null);
        }
    }

    /** A user whose birthday is set but not shown (UserPrefs' showBirth off) changes only the nickname. */
    @Test
    public void aNicknameIsSavedAndTheBirthdayKeptWhenTheBirthdayIsNotShown() throws Exception {
        ShopSession.signIn(Host.app());
        try {
            // Sets birthday 5/14 on the server; the response code is read only so the call
            // completes, and its value is not checked.
            ShopSession.open(ShopSession.page("app/user/birthday/update"), "birthdayMonth=5&birthdayDay=14").getResponseCode();
            // Local prefs match the server's birthday, but with showBirth off the screen doesn't
            // show it.
            UserPrefs.Companion.setBirthMonth(5);
            UserPrefs.Companion.setBirthDay(14);
            UserPrefs.Companion.setShowBirth(false);
            Host host = new Host();
            ARouter.getInstance().build("/user/infoEdit").navigation(Host.app());
            Activity front = host.follow();
            ((UserInfoView) front.findViewById(R.id.userInfoFourth)).getEtContent().setText("Mi Fan");
            shadowOf(Looper.getMainLooper()).idle();
            host.step("text:Save");
            assertTrue(Host.waitFor(front::isFinishing));
            String account = ShopSession.read(ShopSession.open(ShopSession.page("app/user/info"), null).getInputStream());
            // birthdayMonth still 5 shows that saving the nickname left the hidden birthday as it
            // was.
            assertTrue(account, account.contains("\"nickname\":\"Mi Fan\"") && account.contains("\"birthdayMonth\":5"));
        } finally {
            ShopSession.saveSession(Host.app(), null);
        }
    }

    @Test
    public void switchRegionListsTheRegionsAndConfirmsTheChoice() {
        Activity front = open("/user/switchRegion");
        assertTrue(String.valueOf(front), front instanceof SwitchRegionActivity && !front.isFinishing());
        RecyclerView list = front.findViewById(R.id.titleList);
        // More than one row laid out proves the region list was filled. The message shows the
        // adapter's count next to the rows actually laid out.
        assertTrue("regions: " + list.getAdapter().getItemCount() + ", rows shown: " + list.getChildCount(),
                list.getChildCount() > 1);
        assertTrue(texts(list).toString(), texts(list).contains("India"));

        // Saving a region first asks for confirmation in a dialog; the idle lets that dialog show.
        front.findViewById(R.id.save_region).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    private static void waitUntil(java.util.function.BooleanSupplier condition) {
        // At most 200 rounds of idle plus a 25 ms sleep, about 5 s of sleeping. The final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Rethrown as an AssertionError so callers don't have to declare
                // InterruptedException.
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The notification row titled name, once the list shows it. */
    private static View notificationRow(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.listRecycler);
        // Rows come from the server, so the list must show the name before any row is looked up.
        waitUntil(() -> list.isShown() && texts(list).contains(name));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matches the title text exactly. A whole-row text search could also match other text
            // in the row.
            if (name.equals(((TextView) row.findViewById(R.id.notification_listitem_setting_title_text)).getText().toString())) {
                return row;
            }
        }
        // Reached when the name is not among the laid-out children.
        throw new AssertionError(name + " is not shown");
    }

    private static boolean isOn(View row) {
        // A row counts as on when the SlidingButton with id data_saver_switch is checked.
        return ((SlidingButton) row.findViewById(R.id.data_saver_switch)).isChecked();
    }

    @Test
    public void notificationSettingsShowTheUsersSwitchesAndKeepAChange() {
        // A new user id in 6,000,000–6,999,999 each run. A switch the server kept off for an
        // earlier user then doesn't make the "starts on" assert fail.
        String user = String.valueOf(6_000_000 + new java.util.Random().nextInt(1_000_000));
        account.AccountManager.getInstance().login(new android.accounts.Account(user, account.AccountManager.ACCOUNT_TYPE), "token", "security", false);
        // Old cookies are cleared before this user's login cookies are set, so requests carry only
        // this user's login.
        WebCookieUtil.clearAll();
        WebCookieUtil.setLoginCookies(Host.app(), user, "token", "security");

        Activity front = open("/user/personal");
        assertTrue(String.valueOf(front), front instanceof NotificationActivity && !front.isFinishing());
        assertTrue(texts(front.getWindow().getDecorView()).contains("Notification settings"));
        View recommendations = notificationRow(front, "Personalised recommendations");
        // A new user's recommendations start switched on.
        assertTrue(isOn(recommendations));
        assertTrue(texts(front.findViewById(R.id.listRecycler)).contains("Promotional emails"));

        // Turning it off goes to the server, and the list comes again from it, switched off.
        recommendations.performClick();
        // The row is looked up again on each poll, because the list is rebuilt from the server's
        // answer and the old row view may no longer be shown.
        waitUntil(() -> !isOn(notificationRow(front, "Personalised recommendations")));

        // The server keeps the user's choice: the screen opened again shows it off.
        front.finish();
        // Opening the screen again loads the switches afresh; again != front ensures a new
        // activity, not the finished one.
        Activity again = open("/user/personal");
        assertTrue(String.valueOf(again), again != front && again instanceof NotificationActivity);
        assertTrue(!isOn(notificationRow(again, "Personalised recommendations")));
    }

    /**
     * A user with an e-mail on the account: Offers and sales, agreed to in its dialog once both its
     * boxes are ticked, is recorded by the shop without a word to the user; Promotional emails'
     * Terms of Use opens the terms of the offers.
     */
    @Test
    public void theOffersConsentIsRecordedAndTheEmailsTermsOfUseOpenTheirPage() throws Exception {
        // The signed-in user name is also the local part of the e-mail; %40 is the URL-encoded
        // "@". The check call makes the server store a mail code in shop.mail.code, which the
        // update call then passes to bind the address.
        String user = ShopSession.signIn(Host.app());
        ShopSession.open(ShopSession.page("app/user/checkemail"), "email=" + user + "%40example.com").getResponseCode();
        ShopSession.open(ShopSession.page("app/user/info/update"), "email=" + user + "%40example.com&verify_code="
                + System.getProperty("shop.mail.code")).getResponseCode();
        Host host = new Host();
        Activity front = host.open("/user/personal");
        // Waits for the row first, because its text can be tapped only once the server's list is
        // shown.
        notificationRow(front, "Offers and sales");
        host.step("text:Offers and sales");
        host.step("tap:check_box_first");
        // Both boxes are ticked before Agree, as the offers dialog requires.
        host.step("tap:check_box_second");
        // The app logs the shop's answer (its log is off in the shop's build).
        logging.Logger.setLogEnabled(true);
        host.step("text:Agree");
        // No toast or screen change marks success, so the test polls the captured logs for the
        // ApiCommon line starting "onSuccess 0".
        assertTrue(Host.waitFor(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("ApiCommon").stream().anyMatch(l -> l.msg.startsWith("onSuccess 0"))));
        host.step("text:Promotional emails");
        Activity page = host.step("text:Terms of Use");
        String url = page.getIntent().getStringExtra("url");
        // The Terms of Use link under Promotional emails leads to the terms of sale.
        assertTrue(url, url.endsWith("/support/terms/sales"));
        assertTrue(ShopSession.read(ShopSession.open(url, null).getInputStream()).contains("<h1>Terms of Sale</h1>"));
        ShopSession.saveSession(Host.app(), null);
    }

    /**
     * Promotional emails: a user without an e-mail is asked to bind one, with Cancel and the bind
     * button; with an e-mail, Cancel closes the terms and Confirm turns the emails on.
     */
    @Test
    public void promotionalEmailsAskToBindAnEmailOrToConfirm() throws Exception {
        String user = ShopSession.signIn(Host.app());
        Host host = new Host();
        notificationRow(host.open("/user/personal"), "Promotional emails");
        host.step("text:Promotional emails");
        // Without a bound e-mail, the row asks the user to bind one instead of showing the terms.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(
                List.of("Bind an email address to receive our emails.", "Cancel", "Go to my account")));
        host.step("text:Cancel");
        ShopSession.open(ShopSession.page("app/user/checkemail"), "email=" + user + "%40example.com").getResponseCode();
        ShopSession.open(ShopSession.page("app/user/info/update"), "email=" + user + "%40example.com&verify_code="
                + System.getProperty("shop.mail.code")).getResponseCode();
        // Reopened after the e-mail is bound on the server, so the screen loads the account that
        // now has one.
        Activity front = host.step("open:/user/personal");
        notificationRow(front, "Promotional emails");
        host.step("text:Promotional emails");
        host.step("text:Cancel");
        // Cancel closes the terms dialog and leaves the switch as it was.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        host.step("text:Promotional emails");
        host.step("text:Confirm");
        // Confirm sends the change; the row is re-read until the server's answer switches it on.
        waitUntil(() -> isOn(notificationRow(front, "Promotional emails")));
        ShopSession.saveSession(Host.app(), null);
    }

    @Test
    public void permissionsListTheServersPermissions() {
        Activity front = open("/user/permission");
        assertTrue(String.valueOf(front), front instanceof PermissionActivity && !front.isFinishing());
        assertTrue(texts(front.getWindow().getDecorView()).contains("Permission management"));
        // The list is the app config's "permission_manage" of the shop server.
        RecyclerView list = front.findViewById(R.id.emptyListRecycler);
        // Waits until exactly three rows are laid out, the number of entries this server
        // configures.
        waitUntil(() -> list.isShown() && list.getChildCount() == 3);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("Camera", "Location", "Microphone")));
        // The loading view is hidden once the list has arrived.
        assertEquals(View.GONE, front.findViewById(R.id.loadingView).getVisibility());
    }
}
