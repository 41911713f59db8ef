package com.mi.global.shopcomponents.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The web pages' bridge to the app (window.MiShopHybrid), as the web screen attaches it. */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class ShopPageBridgeTest {

    /**
     * The page's bridge (window.MiShopHybrid) runs a feature for a page of the shop and answers
     * through the page's callback; a page of another site gets "feature or action not found".
     */
    @Test
    public void theShopsPagesUseTheBridgeAndOtherSitesDoNot() throws Exception {
        String url = ConnectionHelper.getProductUrl("sound-mini");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView page = activity.fragmentV2.webView;
        WebViewClient client = shadowOf(page).getWebViewClient();
        WebViewHelper.Bridge bridge = (WebViewHelper.Bridge) shadowOf(page).getJavascriptInterface(WebViewHelper.BRIDGE_NAME);

        client.onPageStarted(page, url, null);
        assertEquals(3, new JSONObject(bridge.invoke("WebView", "clearHistory", "{}", "done")).getInt("code"));
        for (int i = 0; i < 100 && !shadowOf(page).getLastLoadedUrl().startsWith("javascript:done("); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("\"code\":0"));

        client.onPageStarted(page, "https://elsewhere.example/page", null);
        assertEquals(204, new JSONObject(bridge.invoke("WebView", "clearHistory", "{}", "done")).getInt("code"));
    }

    /** A callback that is not a plain function name is not run as the page's script. */
    @Test
    public void aCallbackThatIsNoFunctionNameIsNotRun() {
        String url = ConnectionHelper.getProductUrl("sound-mini");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView page = activity.fragmentV2.webView;
        WebViewHelper.Bridge bridge = (WebViewHelper.Bridge) shadowOf(page).getJavascriptInterface(WebViewHelper.BRIDGE_NAME);

        shadowOf(page).getWebViewClient().onPageStarted(page, "https://elsewhere.example/page", null);
        bridge.invoke("WebView", "clearHistory", "{}", "done();");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getLastLoadedUrl(), !shadowOf(page).getLastLoadedUrl().startsWith("javascript:done();"));
    }
}
