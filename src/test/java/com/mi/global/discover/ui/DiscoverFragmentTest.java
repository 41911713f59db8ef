/*
 * Checks that in the Russian region the main screen's second tab, Discover, shows the server's
 * posts. The test changes static region and locale settings. The field initialisers save them when
 * the instance is built, and the @After method restores them. It also resets the main screen's
 * current page and clears the fragment cache, so the next test builds its tabs afresh.
 */
package com.mi.global.discover.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;
import com.mi.global.home.MiShopApp;
import com.mi.global.home.ui.MainTabActivity;
import com.mi.global.shop.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import app.locale.RegionManager;
import app.util3.CountryConfig;
import fragments.FragmentFactory;
import host.Host;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The Discover tab (the second tab in Russia) shows the posts of the shop's server (the stand-in),
 * newest first.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents", qualifiers = "w411dp-h2000dp")
public class DiscoverFragmentTest {
    /**
     * Read when JUnit builds the instance, before the test changes the region.
     */
    private final String region = RegionManager.region;
    private final String country = CountryConfig.country;
    private final String language = CountryConfig.language;

    @After
    public void backToTheRegion() {
        RegionManager.region = region;
        CountryConfig.country = country;
        CountryConfig.language = language;
        // Sets the current page back to "index" so the next main screen doesn't start on this
        // test's tab.
        MainTabActivity.Companion.setCurrentPageId("index");
        // Drops cached fragments, so a later test does not reuse this region's Discover fragment.
        FragmentFactory.getCache().clear();
    }

    @Test
    public void theDiscoverTabShowsTheServersPosts() throws Exception {
        // The locale and region are both set before the main screen opens, which decides the tabs.
        CountryConfig.setLocale("ru", "ru");
        RegionManager.region = "ru";
        Activity front = new Host().open("/home/mainTab");
        TabLayout tabs = front.findViewById(R.id.tab_bar);
        // In this region the tab bar has four tabs.
        assertEquals(4, tabs.getTabCount());
        // Index 1 is the second tab, which in this region is Discover.
        tabs.getTabAt(1).select();
        // Host.waitFor returns whether both post titles were shown within its wait.
        assertTrue(Host.waitFor(() -> Host.texts(front.getWindow().getDecorView())
                .containsAll(List.of("Night mode, street by street", "Pulse Buds 5 on the metro"))));
    }
}
