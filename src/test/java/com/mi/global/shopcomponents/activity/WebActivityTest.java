package com.mi.global.shopcomponents.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The web screen, opened as the app opens it (extra "url"): its page goes into the WebView, back
 * without history closes it, and without a url it closes at once.
 */
@RunWith(ShopServerRunner.class)
// The app's Application sets process-wide state (its region, its privacy consent); a sandbox of
// their own (own instrumentation settings) keeps it from the other server tests.
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class WebActivityTest {

    @Test
    public void loadsThePageAndBackWithoutHistoryCloses() {
        String url = ConnectionHelper.getCheckoutUrl();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String loaded = shadowOf(activity.fragmentV2.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(url));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithoutAUrl() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
