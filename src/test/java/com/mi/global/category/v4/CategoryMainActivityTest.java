package com.mi.global.category.v4;

import static host.Host.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.mi.global.home.MiShopApp;
import com.mi.global.shopcomponents.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import host.Host;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The category page on its own screen (nothing in the app routes to it; it is opened by its
 * class), against the shop's server (the stand-in): its tabs are the server's categories, and the
 * chosen one shows its products.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class CategoryMainActivityTest {

    @Test
    public void showsTheServersCategories() throws Exception {
        Activity front = new Host().open(CategoryMainActivity.class.getName());
        assertTrue(String.valueOf(front), front instanceof CategoryMainActivity);
        View root = front.getWindow().getDecorView();
        for (int i = 0; i < 300 && !texts(root).contains("TV & Home"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("Phones", "TV & Home", "Audio", "Accessories")));
        // The first category's group of products, in rows of three.
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("Nova Phone 13", "Lite Phone 5", "Ultra Phone 14")));
    }

    /** A line's ad row and the cells of its offers (its products below their market price) open their products' pages. */
    @Test
    public void theAdRowAndAnOfferOpenTheirProductsPages() throws Exception {
        Host host = new Host();
        Activity front = host.open(CategoryMainActivity.class.getName());
        View root = front.getWindow().getDecorView();
        for (int i = 0; i < 300 && !texts(root).contains("Save \u00a33,000"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Activity ad = host.step("tap:itemImage");
        assertTrue(String.valueOf(ad), ad instanceof WebActivity && ad.getIntent().getStringExtra("url").contains("/product/nova-phone-13-pro?"));
        host.step("back");
        Activity offer = host.step("text:Save \u00a32,000");
        assertTrue(String.valueOf(offer), offer instanceof WebActivity && offer.getIntent().getStringExtra("url").contains("/product/nova-phone-13?"));
    }
}
