package com.mi.global.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mi.global.home.MiShopApp;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.PushWebActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/**
 * A tapped push (the launcher started with the push's link) and a deep link that name a product
 * page of the shop's own host open that page, as the main tab decides for the shop's hosts.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class ShopLinksTest {

    @Test
    public void aPushAndADeepLinkToAShopProductOpenIt() throws Exception {
        // A user who agreed at an earlier start, as the start then sets the app up.
        PrefUtils.putBoolean(Host.app(), "pref_key_private_dialog", false);
        ShopApp.initResourceAfterPrivacyAgree(true);
        String product = ShopSession.page("product/nova-phone-13");
        Intent push = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(Host.app(), LaunchActivity.class.getName()).putExtra("click_action", product);
        Activity front = new Host().open(push);
        assertTrue(String.valueOf(front), front instanceof PushWebActivity);
        assertEquals(product, front.getIntent().getStringExtra("url"));

        front = new Host().open("mistore://mobile.shop.example/?nativeOpenUrl=" + product);
        assertTrue(String.valueOf(front), front instanceof WebActivity);
        assertTrue(front.getIntent().getStringExtra("url"), front.getIntent().getStringExtra("url").endsWith("/product/nova-phone-13"));
    }
}
