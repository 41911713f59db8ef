package com.mi.global.shopcomponents.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.ShadowAppResources;
import host.ShopSession;
import share.dialog.ShareDialog3;
import shopserver.ShopServerRunner;

/** A page of the shop's own host runs the app's page commands that its links name. */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class ShopPageCommandsTest {

    @Test
    public void aShopPagesShareAndCartCommandsRun() {
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", ShopSession.page("product/nova-phone-13"))).setup().get();
        // Idles the main looper so work posted during setup runs before the fragment's web view
        // and its client are read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.fragmentV2.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "xiaomi://MiShareCommand?action=showShareDialog"
                + "&params={\"title\":\"Nova\",\"url\":\"" + ShopSession.page("product/nova-phone-13") + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog3);

        assertTrue(client.shouldOverrideUrlLoading(web, "xiaomi://MiShopCartCommand?action=openShopCart"));
        // The class name check uses contains, so any activity whose name includes
        // .ShoppingCartActivity passes, ShoppingCartActivityV2 among them.
        Intent cart = shadowOf(page).getNextStartedActivity();
        assertTrue(String.valueOf(cart), cart.getComponent().getClassName().contains(".ShoppingCartActivity"));
    }
}
