package com.mi.global.user.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mi.global.home.MiShopApp;
import com.mi.global.shopcomponents.service.user.UserService;
import com.mi.global.shopcomponents.command.MiCommandFactory;
import com.mi.global.shopcomponents.command.MiSettingCommand;
import com.mi.global.shopcomponents.service.user.wrap.UserServiceImplWrap;
import com.mi.global.user.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import host.Host;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The user module's service (route /user/service), as the shop reaches it through
 * UserServiceImplWrap: a web page's setting command opens the settings screen.
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class UserServiceImplTest {

    @Test
    public void theSettingCommandOpensTheSettingsThroughTheUserService() {
        // ARouter hands its providers the application when it first makes them (here: this
        // test's application).
        ((UserService) ARouter.getInstance().build("/user/service").navigation()).init(Host.app());
        MiSettingCommand command = (MiSettingCommand) MiCommandFactory.createCommand(Host.app(),
                "mistore://MiSettingCommand?action=openSettingPage");
        command.openSettingPage();
        Activity front = new Host().follow();
        assertTrue(String.valueOf(front), front instanceof SettingActivity && !front.isFinishing());
        // Nobody is signed in.
        assertFalse(UserServiceImplWrap.INSTANCE.hasLogin());
    }
}
