package com.mi.global.shopcomponents.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.adapter.ConvertDialog;

import host.Host;
import host.PhoneMicrophone;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/**
 * The birthday candle game against the shop's server (the stand-in): a signed-in player's start
 * takes one of the player's chances there, and the round's countdown begins and runs out; the lost
 * round's dialog offers OK and Close; the second chance plays too, and a start after the last one is
 * refused; a blow into the microphone puts the candle out, and the server's result for the round shows.
 */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class BlowCandleActivityTest {

    @Test
    public void eachChancePlaysARoundAndAStartAfterTheLastIsRefused() throws Exception {
        ActivityController<BlowCandleActivity> controller = startARound();
        BlowCandleActivity game = controller.get();
        try {
            String status = ShopSession.read(ShopSession.open(ShopSession.page("app/game/status"), null).getInputStream());
            assertTrue(status, status.contains("\"can_play\":true,\"has_played\":true"));
            // The microphone hears nobody blow, at the pace of its samples: the five seconds run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(View.VISIBLE, game.findViewById(R.id.item_icons_title).getVisibility());
            // The lost round's dialog reads its message, OK and Close.
            Dialog failed = ShadowDialog.getLatestDialog();
            assertEquals(List.of("The game failed, please try again", "OK", "Close"), Host.texts(failed.getWindow().getDecorView()));
            // The player's second chance: its round starts too.
            game.findViewById(R.id.item_icons_title).performClick();
            assertTrue(Host.waitFor(() -> game.findViewById(R.id.item_icons_title).getVisibility() == View.GONE));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // No chance is left: the start is refused with the server's words.
            game.findViewById(R.id.item_icons_title).performClick();
            assertTrue(Host.waitFor(() -> String.valueOf(Host.describe(game)).contains("You have no chance left to play")));
            assertEquals(View.VISIBLE, game.findViewById(R.id.item_icons_title).getVisibility());
            // Close of the lost round's dialog leaves the game.
            failed.findViewById(R.id.dismissButton).performClick();
            assertTrue(game.isFinishing());
        } finally {
            end(controller);
        }
    }

    @Test
    public void aBlowPutsTheCandleOutAndTheServersResultShowsInItsDialog() throws Exception {
        ActivityController<BlowCandleActivity> controller = startARound();
        BlowCandleActivity game = controller.get();
        try {
            new Host().step("blow");
            // The fire goes out, and the server's answer for the round (its draw) shows in the gift dialog.
            assertTrue(Host.waitFor(() -> game.getSupportFragmentManager().getFragments().stream().anyMatch(
                    f -> f instanceof ConvertDialog && ((ConvertDialog) f).getLayoutId() == LayoutIds.giftDialog)));
            assertEquals(View.GONE, game.findViewById(R.id.item_icons_second).getVisibility());
        } finally {
            end(controller);
        }
    }

    /** A signed-in player with the microphone allowed taps Start: a round begins, its countdown shown. */
    private static ActivityController<BlowCandleActivity> startARound() throws Exception {
        PhoneMicrophone.connect();
        ShopSession.signIn(Host.app());
        shadowOf(Host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<BlowCandleActivity> controller = Robolectric.buildActivity(BlowCandleActivity.class).setup();
        BlowCandleActivity game = controller.get();
        game.findViewById(R.id.item_icons_title).performClick();
        assertTrue(Host.waitFor(() -> game.findViewById(R.id.item_icons_title).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, game.findViewById(R.id.item_icons_fourth).getVisibility());
        return controller;
    }

    /** The screen's end stops the microphone's sampling. */
    private static void end(ActivityController<BlowCandleActivity> controller) {
        controller.pause().stop().destroy();
        ShopSession.saveSession(Host.app(), null);
    }
}
