package com.mi.global.shop.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.mi.global.home.MiShopApp;
import com.mi.global.shopcomponents.ShopApp;
import com.xiaomi.yrn.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import host.Host;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The shop's RN page: a module rendered as React Native opens in the shop's container. */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class MiStoreMiRNActivityTest {

    @Test
    public void theModulePageShowsInTheShopsContainer() {
        // The user has agreed to the privacy policy: the app sets up its RN environment.
        ShopApp.initResourceAfterPrivacyAgree(true);
        // YrnLauncher.startMiStoreActivity (MiRNAbilityProvider.openModule) starts the page from
        // the RN environment's application context with these extras (YRNPageOpenHelper); the
        // environment keeps the first application of the process, so the intent is sent here.
        Intent page = new Intent(Host.app(), MiStoreMiRNActivity.class)
                .putExtra("appName", "MiStore").putExtra("module", "shop-guide");
        Activity front = new Host().open(page);

        assertTrue(String.valueOf(front), front instanceof MiStoreMiRNActivity && !front.isFinishing());
        assertEquals("shop-guide", ((MiStoreMiRNActivity) front).getModule());
        ViewGroup container = front.findViewById(R.id.container);
        assertTrue(container.getChildCount() > 0);
    }
}
