/*
 * Checks that the entry activity WeChat opens in this package is a manifest alias: the package
 * manager reports the passport library's WeChat screen as its target, and opening the entry
 * through an intent URI brings that screen to the front.
 */
package com.mi.global.shop.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import com.mi.global.home.MiShopApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import host.Host;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * WeChat answers a sign-in or share by opening <package>.wxapi.WXEntryActivity: the manifest's
 * alias hands it to the passport library's WeChat screen.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class)
public class WXEntryAliasTest {

    @Test
    public void weChatsEntryOpensThePassportWeChatScreen() throws Exception {
        ComponentName entry = new ComponentName(Host.app(), "com.mi.global.shop.wxapi.WXEntryActivity");
        ActivityInfo info = Host.app().getPackageManager().getActivityInfo(entry, 0);
        assertEquals("com.xiaomi.passport.ui.sns.WXEntryActivity", info.targetActivity);
        // WeChat is another app, so the entry must be exported for its intent to reach this
        // package.
        assertEquals(true, info.exported);

        android.app.Activity front = new Host().open("intent:#Intent;component=com.mi.global.shop/com.mi.global.shop.wxapi.WXEntryActivity;end");
        assertEquals("com.xiaomi.passport.ui.sns.WXEntryActivity", front.getClass().getName());
    }
}
