package com.mi.global.shopcomponents.ui;

import static host.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2;
import com.mi.global.shopcomponents.request.CookieUtil;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.webview.WebCookieUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.locale.MiLocaleEntity;
import app.util3.CountryConfig;
import app.locale.RegionManager;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * A product added to the cart on its page (the web screen's product page of the shop's server,
 * the stand-in in stubs/server) is in the cart screen: the shop answers the add with its cart
 * page, which the web screen hands to the app's own cart screen.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class ProductToCartTest {
    private final String regionBefore = CountryConfig.country;

    /** The region is kept for the process, so it goes back as it was. */
    @After
    public void restoreRegion() {
        if (regionBefore != null) {
            chooseRegion(regionBefore);
        }
    }

    @Test
    public void theProductAddedOnItsPageIsInTheCartScreen() throws Exception {
        chooseRegion("in");
        WebCookieUtil.clearAll();
        WebCookieUtil.setLoginCookies(RuntimeEnvironment.getApplication(), "product-" + UUID.randomUUID(), "token", "security");
        String productUrl = ConnectionHelper.getProductUrl("sound-mini");
        WebActivity product = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", productUrl)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = product.fragmentV2.webView;
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(productUrl));

        // The page's add-to-cart link, tapped: the web view asks its client, which loads it.
        String add = link(productUrl, "add-to-cart");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, add));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().startsWith(add));
        // The shop adds the product and sends the web view on to its cart page, which the app shows natively.
        HttpURLConnection c = open(add);
        assertEquals(303, c.getResponseCode());
        assertTrue(client.shouldOverrideUrlLoading(webView, c.getHeaderField("Location")));

        Intent next = shadowOf(product).getNextStartedActivity();
        assertEquals("India's cart screen", ShoppingCartActivityV2.class.getName(), next.getComponent().getClassName());
        Activity cart = Robolectric.buildActivity(ShoppingCartActivityV2.class, next).setup().get();
        View root = cart.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Sound Mini Speaker Red"));
    }

    /** Picks the region as the region screen does. */
    private static void chooseRegion(String region) {
        List<?> regions = RegionManager.getRegions();
        for (int i = 0; i < regions.size(); i++) {
            if (region.equals(((MiLocaleEntity) regions.get(i)).getRegion())) {
                RegionManager.switchRegion(i, true, false);
                return;
            }
        }
        throw new AssertionError("no region " + region);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("Cookie", CookieUtil.getCookies());
        return c;
    }

    /** The address of a link of the page, as the web view shows it. */
    private static String link(String page, String id) throws IOException {
        String body;
        try (InputStream in = open(page).getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(body);
        assertTrue("no link " + id, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    /** Runs the main looper until the server's answer is shown. */
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(shown.getAsBoolean());
    }
}
