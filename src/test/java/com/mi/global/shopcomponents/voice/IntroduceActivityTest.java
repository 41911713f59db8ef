package com.mi.global.shopcomponents.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mi.account.activity.MiStoreAccountLoginActivity;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopComponentIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import account.AccountManager;
import host.Host;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The birthday game's introduction: "got it" asks a signed-out user to log in, and the login that
 * follows opens the game screen.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class IntroduceActivityTest {

    @Test
    public void gotItLogsInFirstThenOpensTheGame() {
        AccountManager.getInstance().logout();
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();

        intro.findViewById(ShopComponentIds.blowCandleText).performClick();
        Host.idle();
        Intent login = shadowOf(intro).getNextStartedActivityForResult().intent;
        assertEquals(MiStoreAccountLoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(intro.isFinishing());

        intro.onLogin("1001", "user", "token");
        Intent game = shadowOf(intro).getNextStartedActivity();
        assertNotNull(game);
        assertEquals(BlowCandleActivity.class.getName(), game.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(BlowCandleActivity.class, game).setup().get().isFinishing());
    }
}
