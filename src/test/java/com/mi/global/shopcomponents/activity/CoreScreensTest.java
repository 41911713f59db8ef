/*
 * Opens core screens one by one against the test shop server and checks the first thing each shows
 * or does. open builds and sets up an activity, then drains the main looper; screens that wait for
 * a server answer are polled with waitUntil. Web screens are checked through loadedUrl, the last
 * URL their fragment's web view loaded. signIn and saveSession fake a signed-in user through a
 * device account, session preferences and login cookies, and each signed-in test restores a guest
 * session in finally so the tests after it start signed out.
 */
package com.mi.global.shopcomponents.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog3.PermissionDialog;
import app.prefs.PreferenceStore;

import com.mi.global.shop.newmodel.checkout.PrepaidData;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.user.AddressListActivity;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.util.SplashUtils;
import com.mi.global.shopcomponents.webview.WebCookieUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The core screens that had no test of their own, each opened as its caller opens it (class,
 * extras), and what it shows or does first.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class CoreScreensTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume; the idle that follows runs whatever those steps
        // posted, so views are ready when the test reads them.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String loadedUrl(WebActivity activity) {
        // Reads the web view in the activity's fragmentV2 field, so it serves WebActivity and the
        // subclasses passed to it here: LaunchWebActivity, PushWebActivity and TrackAcitvity.
        return shadowOf(activity.fragmentV2.webView).getLastLoadedUrl();
    }

    @Test
    public void screenProtectGuideLearnMoreOpensTheServicePageAndCloses() {
        GuideScreenProtectActivity activity = open(GuideScreenProtectActivity.class, new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_content).getVisibility());

        activity.findViewById(R.id.tv_learn_more).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // Only the end of the path is checked, so the test holds whatever host the region's server
        // uses.
        assertTrue(next.getStringExtra("url").endsWith("/in/app/service/phoneprotection/#screenprotect"));
        // Learn more both opens the page and finishes the guide.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nicknameEditorTakesTwoToTwentyCharacters() {
        MiEditNicknameActivity activity = open(MiEditNicknameActivity.class,
                new Intent().putExtra(MiEditNicknameActivity.EXTRA_EDIT_NICKNAME, "Ravi"));
        TextView field = activity.findViewById(R.id.nick_name_view);
        assertEquals("Ravi", field.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_delete).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_confirm).isClickable());

        // One character is below the two-character minimum, so confirm stops being clickable as
        // soon as the text changes.
        field.setText("R");
        assertFalse(activity.findViewById(R.id.btn_confirm).isClickable());

        // The delete icon empties the field and then hides itself, as there is nothing left to
        // delete.
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void miHomeListsTheServersStoresBetweenTheBannerAndTheLinks() throws Exception {
        MiHomeActivity activity = open(MiHomeActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.mi_home_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        ListAdapter adapter = list.getAdapter();
        assertEquals(8, adapter.getCount());
        // Eight rows from the server's answer: type 1 for the banner, type 0 for each of three
        // stores, type 2 for the intro header at index 4, and type 3 for three links.
        int[] types = {1, 0, 0, 0, 2, 3, 3, 3};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], adapter.getItemViewType(i));
        }
        // A null convertView makes the adapter inflate a fresh row, so the text read comes from
        // binding; row 1 is the first store.
        View store = adapter.getView(1, null, list);
        assertEquals("Store Koramangala", ((TextView) store.findViewById(R.id.address_title)).getText().toString());
        View intro = adapter.getView(4, null, list);
        assertEquals(activity.getString(R.string.mi_home_intro_title),
                ((TextView) intro.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void codeScannerShowsItsTitleAndBackCloses() {
        ScanQRCodeActivity activity = open(ScanQRCodeActivity.class, new Intent());
        assertEquals(activity.getString(R.string.sc_scan_qrcode),
                ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        // No flash on this device: the flash toggle is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.camearaImage).getVisibility());

        activity.findViewById(R.id.titleBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A permission callback as the scanner and the web bridge's getLocation give it. */
    private static final class Callback implements RequestPermissionActivity.PermissionCallback {
        /**
         * Each callback is recorded as a string, so a test can check which one ran, with which
         * permissions, and that it ran only once.
         */
        final List<String> results = new ArrayList<>();

        @Override
        public String[] getPermissions() {
            // Camera only, matching what requestCamera asserts the permission screen asked for.
            return new String[]{Manifest.permission.CAMERA};
        }

        @Override
        public PermissionDialog.PermDialogInfo getRationale() {
            // A null rationale is the case the denial test covers: no explanation to show, so the
            // denial goes straight to onDenied.
            return null;
        }

        @Override
        public void onGranted() {
            results.add("granted");
        }

        @Override
        public void onDenied(String[] deniedPerms) {
            results.add("denied " + String.join(",", deniedPerms));
        }
    }

    /**
     * requestPermissions does not ask by itself; it starts RequestPermissionActivity, which the
     * helper builds from that started intent and which asks for the camera during setup and stays
     * open for the answer.
     */
    private static RequestPermissionActivity requestCamera(Callback callback) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RequestPermissionActivity.requestPermissions(caller, callback);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), intent.getComponent().getClassName());
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void permissionRequestReportsAGrantAndCloses() {
        Callback callback = new Callback();
        RequestPermissionActivity activity = requestCamera(callback);

        // The answer is fed in directly, as the system's permission dialog is not shown here; a
        // grant calls onGranted once and closes the screen.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(List.of("granted"), callback.results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionRequestReportsADenialWithoutRationaleAndCloses() {
        Callback callback = new Callback();
        RequestPermissionActivity activity = requestCamera(callback);

        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        // onDenied gets the refused permissions, here only the camera, joined with commas by the
        // callback.
        assertEquals(List.of("denied " + Manifest.permission.CAMERA), callback.results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void prepaidOfferShowsItsTextsAndReturnsTheChoice() {
        PrepaidData data = new PrepaidData();
        data.onlinePaymentTitle = "Pay online";
        data.goodsPrepaidDesc = "Save 5% with prepaid";
        data.paymentMethodDesc = "Cards and UPI";
        PrepaidDiscountActivity activity = open(PrepaidDiscountActivity.class,
                new Intent().putExtra("prepaidData", data).putExtra("isChecked", false));
        assertEquals("Pay online", ((TextView) activity.findViewById(R.id.tv_prepaid_name)).getText().toString());
        assertEquals("Save 5% with prepaid", ((TextView) activity.findViewById(R.id.tv_prepaid_content)).getText().toString());

        // The offer starts unchecked, so tapping the payment background checks it, and confirm
        // returns PREPAID_RESULT_CODE with true under PREPAID_IS_CHECKED.
        activity.findViewById(R.id.view_payment_bg).performClick();
        activity.findViewById(R.id.tv_prepaid_confirm).performClick();

        assertEquals(PrepaidDiscountActivity.PREPAID_RESULT_CODE, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(PrepaidDiscountActivity.PREPAID_IS_CHECKED, false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void prepaidOfferWithoutItsDataCloses() {
        // Without prepaidData there is nothing to show, so the screen finishes itself during
        // setup.
        assertTrue(open(PrepaidDiscountActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void launchPageLoadsItsUrlAndLeavesToTheMainScreen() {
        String url = ConnectionHelper.getCheckoutUrl();
        LaunchWebActivity activity = open(LaunchWebActivity.class,
                new Intent().putExtra("url", url).putExtra(LaunchWebActivity.EXTRA_LAUNCH_TYPE, 0));
        // startsWith lets the screen append parameters to the URL it was given.
        assertTrue(loadedUrl(activity).startsWith(url));

        // With launch type 0, finishing the launch page starts the main tab screen in its place.
        activity.finish();
        assertEquals("com.mi.global.home.ui.MainTabActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushPageLoadsAPlainLink() {
        String url = ConnectionHelper.getCheckoutUrl();
        PushWebActivity activity = open(PushWebActivity.class, new Intent().putExtra(PushWebActivity.EXTRA_KEY_URL, url)
                .putExtra(PushWebActivity.EXTRA_KEY_URL_TYPE, PushWebActivity.EXTRA_VALUE_URL_DEFAULT_LINK));
        assertTrue(loadedUrl(activity).startsWith(url));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void trackingPageLoadsThePackagesTrack() {
        TrackAcitvity activity = open(TrackAcitvity.class, new Intent().putExtra(TrackAcitvity.EXTRA_PACKAGE_ID, "5150"));
        String loaded = loadedUrl(activity);
        // The package id extra appears as package_id in the tracking URL: 5150 gives
        // /user/track?package_id=5150.
        assertTrue(loaded, loaded.contains("/user/track?package_id=5150"));
    }

    /** Runs the main looper, frames included, until the condition holds (a server's answer arrived). */
    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of a 25 ms sleep plus 25 ms of looper time, about five seconds; the
        // sleep lets network threads answer, idleFor runs the results they post and the frame
        // callbacks.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
        }
        // Checking once more after the loop turns a timeout into a failed assertion instead of
        // letting the test go on.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void featureRecommendListsTheServersProductsAndOpensTheirPages() throws Exception {
        FeatureRecommendActivity activity = open(FeatureRecommendActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rv_feature_recommend);
        // Child 0 is a header, so more than one child means at least one product is laid out, and
        // the item count is the feature list size plus one.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        assertEquals(activity.getMData().featureList.size() + 1, list.getAdapter().getItemCount());

        // Child 1 is the first product, bound from featureList index 0; tapping it opens its
        // goToUrl in WebActivity.
        View first = list.getChildAt(1);
        assertEquals(activity.getMData().featureList.get(0).title,
                ((TextView) first.findViewById(R.id.product_title)).getText().toString());
        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getMData().featureList.get(0).goToUrl, next.getStringExtra("url"));
    }

    @Test
    public void accountScreenShowsTheSignedInUsersNameFromTheServerAndOpensTheAddressBook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = signIn(app);
        try {
            MiAccountActivity activity = open(MiAccountActivity.class, new Intent());
            TextView nickname = activity.findViewById(R.id.nickNameView);
            // The nickname is filled in from the server's answer for this user id, so the test
            // waits until it equals the name signIn made up.
            waitUntil(() -> name.contentEquals(nickname.getText()));
            assertEquals(View.VISIBLE, nickname.getVisibility());
            // Each field is a row to tap; the addresses row opens the address book.
            View addresses = activity.findViewById(R.id.addressManagerLayout);
            Host.idle();
            // Rows are checked for a non-zero height after layout, so the row clicked next is one
            // a user could see.
            assertTrue(activity.findViewById(R.id.nickNameLayout).getHeight() > 0);
            addresses.performClick();
            assertEquals(AddressListActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restoring a guest session even when an assertion fails keeps the signed-in state
            // away from later tests, such as the guest QR code one.
            saveSession(app, null);
        }
    }

    /** A user who signed in on an earlier run: the device account, the app's session and its cookies. */
    private static String signIn(Application app) {
        // A random id from 4,000,000 to 4,999,999, so each run signs in a different user.
        String name = String.valueOf(4_000_000 + new java.util.Random().nextInt(1_000_000));
        // A device account of the app's account type, plus the stored session from saveSession, is
        // what the app finds when it starts with a user already signed in.
        AccountManager.get(app).addAccountExplicitly(new Account(name, account.AccountManager.ACCOUNT_TYPE), "pass", null);
        saveSession(app, name);
        // Cookies are cleared before the login cookies are set, so web pages see only this user's
        // session.
        WebCookieUtil.clearAll();
        WebCookieUtil.setLoginCookies(app, name, "token", "security");
        return name;
    }

    /** The session that the app keeps for the next run (none for a null user), read again as at a start. */
    private static void saveSession(Application app, String userId) {
        // clear drops every earlier entry first; for a null user all three values are null, which
        // leaves a session without a user.
        app.getSharedPreferences("account_session", Context.MODE_PRIVATE).edit().clear()
                .putString("user_id", userId).putString("service_token", userId == null ? null : "token")
                .putString("security", userId == null ? null : "security").commit();
        // init reads the preferences again as at a process start, so the app's account state
        // follows the new session at once.
        account.AccountManager.init(app);
    }

    @Test
    public void permissionManagerListsTheServersPermissionsWithTheirState() throws Exception {
        PermissionManageActivity activity = open(PermissionManageActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.permission_manage_list);
        // A new user (no privacy consent yet): an error answer of the app's calls is reported to
        // Crashlytics, whose FirebaseApp exists from the start of the process (its init provider).
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        // The loading view is hidden once the list shows.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());

        // The first row is the camera, in the order of the server's list.
        View camera = list.getChildAt(0);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.permission_manage_title)).getText().toString());
        // Nothing is granted yet: the camera's switch is off.
        assertFalse(((android.widget.CompoundButton) camera.findViewById(R.id.permission_manage_switch)).isChecked());
    }

    @Test
    public void qrCodeScreenDrawsTheSignedInMembersCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        try {
            QRCodeAcitvity activity = open(QRCodeAcitvity.class, new Intent());
            android.widget.ImageView code = activity.findViewById(R.id.qr_img);
            // The code is drawn only after the member's data comes back, so the test waits for a
            // drawable.
            waitUntil(() -> code.getDrawable() != null);
            assertEquals(activity.getString(R.string.qr_code_default_text),
                    ((TextView) activity.findViewById(R.id.qr_main_text)).getText().toString());
        } finally {
            saveSession(app, null);
        }
    }

    @Test
    public void qrCodeScreenTellsAGuestToSignIn() throws Exception {
        QRCodeAcitvity activity = open(QRCodeAcitvity.class, new Intent());
        // A guest gets a sign-in toast instead of a code, and the image stays empty.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please sign in", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((android.widget.ImageView) activity.findViewById(R.id.qr_img)).getDrawable());
    }

    @Test
    public void splashWhosePictureFailsToLoadClosesAndForgetsIt() throws Exception {
        // A splash picture on the test server, whose base URL comes from the shop.server system
        // property, at a path it does not serve, so loading the picture fails.
        PreferenceStore.getInstance().putString(SplashUtils.PREF_KEY,
                "{\"img\":\"" + System.getProperty("shop.server") + "/img/no-such-picture.png\"}");
        SplashActivity activity = open(SplashActivity.class, new Intent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg).getVisibility());
        // After the failed load the screen finishes itself, and the stored picture URL then reads
        // back as empty, so the next start does not try it again.
        waitUntil(activity::isFinishing);

        assertEquals("", SplashUtils.getSplashImageUrl());
    }
}
