package com.mi.global.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.mi.global.home.MiShopApp;
import com.mi.global.home.R;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.Host;
import host.ShadowAppResources;
import resources.StringRes;
import shopserver.ShopServerRunner;

/**
 * The start: the launcher intent goes through the app's own Application and LaunchActivity to the
 * main tab screen, which builds its tab bar; a later start shows the launch ad.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class LaunchToMainTabTest {

    @Test
    public void launcherLeadsToMainTabWithItsTabs() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MiShopApp);
        // A new user's first start asks for the privacy agreement; agreeing goes on to the main tab.
        Host host = new Host();
        Activity front = host.launch();
        assertEquals("com.mi.global.shopcomponents.activity.PrivacyAgreeActivity",
                front.getClass().getName());
        front = host.tapInDialog("custom_cancel_dialog_positive");

        assertTrue(String.valueOf(front), front instanceof MainTabActivity);
        TabLayout tabs = front.findViewById(R.id.tab_bar);
        // Outside Russia and without a fifth button: index, category, support, account.
        int[] labels = {ShopResourceIds.tabLabelMain, StringRes.defaultTabLabel,
                ShopResourceIds.tabLabelSupport, ShopResourceIds.tabLabelAccount};
        assertEquals(labels.length, tabs.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            TextView label = tabs.getTabAt(i).getCustomView().findViewById(ShopComponentIds.tabLabel);
            assertEquals(app.getString(labels[i]), label.getText().toString());
        }
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("index", MainTabActivity.Companion.getCurrentPageId());

        // A later start shows the ad that the first one fetched: its picture, whose tap opens the ad's page.
        host.step("launch");
        front = host.step("tap:ImageView");
        assertTrue(String.valueOf(front), front instanceof WebActivity);
        assertTrue(front.getIntent().getStringExtra("url"), front.getIntent().getStringExtra("url").contains("/uk/product/"));
    }
}
