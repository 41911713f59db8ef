package com.xiaomi.yrn.channel.debugui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import com.mi.global.home.MiShopApp;
import com.mi.global.shop.rn.YrnLauncher;
import com.xiaomi.yrn.channel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import host.Host;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The YRN debug page as the app opens it (the debug dialog's button, YrnLauncher): the React
 * Native SDK is set up once the user has agreed to the privacy policy, and the page lists its app.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class YRNDevModeFromAppTest {

    @Test
    public void afterTheAgreementTheDebugPageListsTheApp() {
        Host host = new Host();
        host.launch();
        Activity front = host.tapInDialog("custom_cancel_dialog_positive");

        YrnLauncher.openDevModeActivity(front);
        Activity page = host.follow();

        assertTrue(String.valueOf(page), page instanceof YRNDevModeActivity);
        assertEquals("MiStore", ((Spinner) page.findViewById(R.id.spAppName)).getSelectedItem());
        assertEquals("production", ((Spinner) page.findViewById(R.id.spEnv)).getSelectedItem());
    }
}
