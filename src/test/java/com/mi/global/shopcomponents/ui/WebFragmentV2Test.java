/*
 * Exercises WebActivity's web fragment on a product page of the shop server. It covers load errors
 * and retry, permission requests and prompts from another origin, lifecycle forwarding to the
 * hybrid manager's listeners, and a sign-in page torn down while its token refresh is still
 * queued. Each test builds the activity with open or its own controller, then calls the shadowed
 * web view client or chrome client directly. The lifecycle test reads the private hybridManager
 * field by reflection, so renaming that field breaks it.
 */
package com.mi.global.shopcomponents.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import account.AccountManager;
import app.hybrid.bridge.ActivityResultListener;
import app.hybrid.bridge.HybridManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The web screen (WebActivity's WebFragmentV2) on a page of the shop's server. */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class WebFragmentV2Test {

    /**
     * setup runs create, start and resume, so the returned activity is already showing the page
     * given in the url extra.
     */
    private static WebActivity open(String url) {
        return Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void aPageThatFailsGivesWayToRetryWhichShowsThePageAgain() {
        String url = ConnectionHelper.getProductUrl("sound-mini");
        WebActivity activity = open(url);
        WebView page = activity.fragmentV2.webView;
        View retry = activity.findViewById(R.id.retryButtonId);
        assertTrue(page.isShown());
        assertFalse(retry.isShown());

        // Calls the client's error callback directly with a refused connection, after which the
        // page must be hidden and the retry view shown.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
        assertFalse(page.isShown());
        assertTrue(retry.isShown());

        // One click must swap the views back and make the web view reload exactly once, as counted
        // by the shadow's reload invocations.
        retry.performClick();
        assertTrue(page.isShown());
        assertFalse(retry.isShown());
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void anotherSitesPageGetsNeitherMicrophoneNorCamera() {
        WebView page = open(ConnectionHelper.getProductUrl("sound-mini")).fragmentV2.webView;
        List<String> granted = new ArrayList<>();
        // The request comes from another host and asks for audio and video capture. grant records
        // whatever is granted, so an empty list afterwards means nothing was granted, whether or
        // not deny was called.
        shadowOf(page).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://elsewhere.example/"); }
            public String[] getResources() { return new String[]{RESOURCE_AUDIO_CAPTURE, RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted.addAll(Arrays.asList(resources)); }
            public void deny() { }
        });
        assertTrue(String.valueOf(granted), granted.isEmpty());
    }

    @Test
    public void aPromptOfAnotherSitesPageRunsNoCommand() {
        WebActivity activity = open(ConnectionHelper.getProductUrl("sound-mini"));
        WebView page = activity.fragmentV2.webView;
        // Drains every activity started during setup, so the final null check sees only what the
        // prompt starts.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        // The prompt text is the cart command, and its origin lies outside the shop. A started
        // cart screen would appear as the next started activity.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, "https://elsewhere.example/page",
                "xiaomi://MiShopCartCommand?action=openShopCart", "", new JsPromptResult(result -> { }));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theBridgesFeaturesHearTheScreensLifecycleByItsOwnNames() throws Exception {
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", ConnectionHelper.getProductUrl("sound-mini"))).setup();
        // getDeclaredField plus setAccessible is needed to read a private field; get would
        // otherwise throw IllegalAccessException.
        Field manager = WebFragmentV2.class.getDeclaredField("hybridManager");
        manager.setAccessible(true);
        List<String> heard = new ArrayList<>();
        ((HybridManager) manager.get(screen.get().fragmentV2)).addListener(new ActivityResultListener() {
            public void onStart() { heard.add("start"); }
            public void onResume() { heard.add("resume"); }
            public void onPause() { heard.add("pause"); }
            public void onStop() { heard.add("stop"); }
            public void onDestroy() { heard.add("destroy"); }
            public void onRestart() { heard.add("restart"); }
        });
        // After the first stop, the expected list has start and no restart entry, so the
        // listener's onRestart must not be called on an activity restart. The listener is added
        // after setup, which is why the first start and resume are not heard.
        screen.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("pause", "stop", "start", "resume", "pause", "stop", "destroy"), heard);
    }

    @Test
    public void aSignInPageLeftBeforeTheTokenRefreshEndsIsNotSetUp() {
        // Stores a user id and name in the account_session preferences before init, so
        // AccountManager.init finds a stored session when the login-required page opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("account_session", 0).edit()
                .putString("user_id", "42").putString("user_name", "Asha").commit();
        AccountManager.init(RuntimeEnvironment.getApplication());
        List<Runnable> refresh = new ArrayList<>();
        // Async tasks are queued in refresh instead of being run, so the screen can be destroyed
        // before the refresh completes.
        ShadowPausedAsyncTask.overrideExecutor(refresh::add);
        try {
            Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url",
                    ConnectionHelper.getFullUrl(ConnectionHelper.LOGIN_REQUIRED_PATH))).setup().pause().stop().destroy();
            // Exactly one task must have been queued by the time the screen is destroyed.
            assertEquals(1, refresh.size());
            // Runs the refresh after destroy and idles the looper so its result arrives at a
            // screen that is already gone. The test passes if nothing throws.
            refresh.get(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The finally block makes logout run even when an assertion fails, so later tests do
            // not start with this session.
            AccountManager.getInstance().logout();
        }
    }
}
