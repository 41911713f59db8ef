/*
 * Drives the introduction screen from signed out, through login, to the game screen. The click
 * must start the login screen for a result while the introduction stays open. The login callback
 * must then start the game as a plain activity. That intent is used to build the game screen, so
 * the test checks the very screen the introduction asked for. The game must come up idle: its
 * start button shown and labelled, with the countdown, the other marked view and any dialog not
 * showing.
 */
package com.mi.global.shopcomponents.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mi.account.activity.MiStoreAccountLoginActivity;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopComponentIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import account.AccountManager;
import host.Host;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The birthday game's introduction: "got it" asks a signed-out user to log in, and the login that
 * follows opens the game screen on its start button.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class IntroduceActivityTest {

    @Test
    public void gotItLogsInFirstThenOpensTheGame() {
        // Logging out puts the account in the signed-out state, on which the click is expected to
        // ask for login rather than open the game.
        AccountManager.getInstance().logout();
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();

        intro.findViewById(ShopComponentIds.blowCandleText).performClick();
        Host.idle();
        Intent login = shadowOf(intro).getNextStartedActivityForResult().intent;
        assertEquals(MiStoreAccountLoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(intro.isFinishing());

        // onLogin is called directly, as the login's return would call it. The game is then read
        // with getNextStartedActivity, not the for-result variant, so it must be a plain start.
        intro.onLogin("1001", "user", "token");
        Intent game = shadowOf(intro).getNextStartedActivity();
        assertNotNull(game);
        assertEquals(BlowCandleActivity.class.getName(), game.getComponent().getClassName());
        BlowCandleActivity candle = Robolectric.buildActivity(BlowCandleActivity.class, game).setup().get();
        assertFalse(candle.isFinishing());
        // The game waits on its start button; the countdown shows only once a round has started.
        Host.idle();
        TextView start = candle.findViewById(R.id.item_icons_title);
        assertTrue(start.isShown());
        assertEquals("Start", start.getText().toString());
        assertFalse(candle.findViewById(R.id.item_icons_fourth).isShown());
        assertFalse(candle.findViewById(R.id.item_icons_third).isShown());
        // getLatestDialog gives null when no dialog was ever shown, so both null and a dismissed
        // dialog count as no dialog here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }
}
