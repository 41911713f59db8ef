package com.mi.global.home.ui;

import static host.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.global.home.MiShopApp;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.search.SearchActivity;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.locale.RegionManager;
import app.util3.CountryConfig;
import fragments.FragmentFactory;
import host.Host;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The home tab of the main screen shows the store page that the shop's server (the stand-in)
 * computed: the featured product's banner and the product cards with names and prices; a tapped
 * card opens the product's page of the server in the web screen.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class HomeTabTest {

    @Test
    public void homeTabShowsTheServersProductsAndOpensTheirPages() throws Exception {
        // The tab pages are kept for the process (FragmentFactory) until a main screen is
        // destroyed; those of an earlier test's main screen, never destroyed, go first.
        FragmentFactory.getCache().clear();
        Activity front = new Host().open("/home/mainTab");
        assertTrue(String.valueOf(front), front instanceof MainTabActivity);
        View root = front.getWindow().getDecorView();
        waitFor(root, () -> texts(root).contains("Nova Phone 13") && texts(root).contains("Orbit TV 43"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("New: Nova Phone 13 Pro"));
        assertTrue(shown.toString(), shown.contains("Phones"));
        // The card of Nova Phone 13 shows its sale price (17,999) and its struck market price (19,999).
        int card = shown.indexOf("Nova Phone 13");
        assertTrue(shown.toString(), shown.get(card + 1).contains("17,999") && shown.get(card + 2).contains("19,999"));

        clickable(find(root, "Nova Phone 13")).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        assertEquals(ConnectionHelper.getProductUrl("nova-phone-13"), url);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = shadowOf(page.fragmentV2.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(url));
    }

    @Test
    public void theHomeBannersBuyNowShowsOverItsPictureAndOpensTheProduct() throws Exception {
        FragmentFactory.getCache().clear();
        Host host = new Host();
        host.open("/home/mainTab");
        View root = host.closePopUps().getWindow().getDecorView();
        waitFor(root, () -> find(root, "Buy now") != null);
        // The slide's words and Buy now lie whole over its dark picture, the words in white.
        assertEquals(Color.WHITE, find(root, "New: Nova Phone 13 Pro").getCurrentTextColor());
        Rect picture = new Rect();
        Rect button = new Rect();
        root.findViewById(R.id.background_image).getGlobalVisibleRect(picture);
        TextView buy = find(root, "Buy now");
        assertTrue(buy.getGlobalVisibleRect(button) && button.height() == buy.getHeight());
        assertTrue(picture + " " + button, picture.contains(button));
        Activity front = host.step("text:Buy now");
        assertTrue(String.valueOf(front), front instanceof WebActivity);
        assertEquals(ConnectionHelper.getProductUrl("nova-phone-13-pro"), front.getIntent().getStringExtra("url"));
    }

    @Test
    public void theToolBarsSearchBarShowsItsHintWordAndOpensSearch() throws Exception {
        Host host = new Host();
        host.open("/home/mainTab");
        TextView hint = host.closePopUps().findViewById(ShopComponentIds.searchShadingWords);
        waitFor(hint, () -> texts(hint).contains("Nova Phone 13 Pro"));
        Activity front = host.step("tap:searchButtonLayout");
        assertTrue(String.valueOf(front), front instanceof SearchActivity);
    }

    @Test
    public void russiasHomeTabShowsItsBannersWordsAndTheToolBarsIconsReadably() throws Exception {
        String region = RegionManager.region;
        String country = CountryConfig.country;
        String language = CountryConfig.language;
        FragmentFactory.getCache().clear();
        CountryConfig.setLocale("ru", "ru");
        RegionManager.region = "ru";
        try {
            Activity front = new Host().open("/home/mainTab");
            View root = front.getWindow().getDecorView();
            waitFor(root, () -> find(root, "New: Nova Phone 13 Pro") != null);
            // The banner's picture is dark: its title shows in white over it.
            TextView title = find(root, "New: Nova Phone 13 Pro");
            assertEquals(Color.WHITE, title.getCurrentTextColor());
            // The store menu's tabs are one row, and the banner comes right under them (its title
            // 26 dp into the slide), with no empty area between.
            int[] tab = new int[2];
            int[] lastTab = new int[2];
            int[] banner = new int[2];
            find(root, "Phones").getLocationOnScreen(tab);
            find(root, "All products").getLocationOnScreen(lastTab);
            title.getLocationOnScreen(banner);
            assertEquals(tab[1], lastTab[1]);
            assertTrue(tab[1] + " " + banner[1], tab[1] < banner[1] && banner[1] - tab[1] < 150 * root.getResources().getDisplayMetrics().density);
            // The home tab's bar is opaque white, and its icons are drawn in another colour.
            ImageView search = front.findViewById(R.id.searchFrameIcon);
            View bar = search;
            while (!(bar instanceof com.mi.global.shopcomponents.widget.ToolBarView)) {
                bar = (View) bar.getParent();
            }
            assertNotEquals(((ColorDrawable) bar.getBackground()).getColor(),
                    ((GradientDrawable) search.getDrawable()).getColor().getDefaultColor());
        } finally {
            RegionManager.region = region;
            CountryConfig.country = country;
            CountryConfig.language = language;
            FragmentFactory.getCache().clear();
        }
    }

    @Test
    public void aPageTheTabsNoLongerHaveOpensTheHomeTab() throws Exception {
        // The Discover page, last shown in Russia's store: the other regions' tabs have none.
        FragmentFactory.getCache().clear();
        MainTabActivity.Companion.setCurrentPageId("discover");
        Activity front = new Host().open("/home/mainTab");
        assertTrue(String.valueOf(front), front instanceof MainTabActivity && !front.isFinishing());
        assertEquals("index", MainTabActivity.Companion.getCurrentPageId());
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view that takes a tap on this one: itself or the nearest parent with a click listener. */
    private static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Runs the main looper until the server's answer is shown. */
    private static void waitFor(View root, BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 300 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("shown: " + texts(root), shown.getAsBoolean());
    }
}
