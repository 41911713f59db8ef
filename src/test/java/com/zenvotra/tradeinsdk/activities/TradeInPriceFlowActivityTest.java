/*
 * Drives the price-flow screen under a runner that serves the trade-in server, checking the
 * fast-lane card's price range and where the photo card leads. setUp clears the shared
 * TradeInManager session first, so each test starts with no session and so no model named by an
 * IMEI.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvotra.tradeinsdk.TradeInServer;
import com.zenvotra.tradeinsdk.api.TradeInManager;
import com.zenvotra.tradeinsdk.constant.Partners;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import common.IdRes;
import shopserver.ShopServerRunner;

/** The price step, against the trade-in server stand-in (its models' prices). */
@RunWith(ShopServerRunner.class)
public class TradeInPriceFlowActivityTest {

    @Before
    public void setUp() {
        // The manager is one shared instance, and clearing its session before each test keeps
        // state from one test out of the next.
        TradeInManager.getInstance(RuntimeEnvironment.getApplication(), "key", false, "exchange", Partners.Xiaomi).clearSession();
    }

    @Test
    public void fastlaneShowsThePriceRange() {
        // Before an IMEI names the model: the range of every model the server trades in.
        TradeInPriceFlowActivity activity = Robolectric.buildActivity(TradeInPriceFlowActivity.class,
                new Intent().putExtra("Fastlane", true)).setup().get();
        // Only the "Fastlane" extra shows this card; the second test builds the screen without it
        // and expects the card gone.
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.fastlaneCard).getVisibility());
        TextView max = activity.findViewById(IdRes.maxPriceText);
        // Prices come back from the server asynchronously, so only the max text is polled, and the
        // min text is then expected to be filled as well.
        TradeInServer.until(() -> max.length() > 0);
        // Prices show the Rp prefix, dots as thousands separators and a trailing asterisk, and the
        // max adds "up to" in front.
        assertEquals("Rp1.100.000*", ((TextView) activity.findViewById(IdRes.minPriceText)).getText().toString());
        assertEquals("up to Rp4.100.000*", max.getText().toString());
    }

    @Test
    public void photoCardOpensTheUploadInstructions() {
        TradeInPriceFlowActivity activity = Robolectric.buildActivity(TradeInPriceFlowActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(IdRes.fastlaneCard).getVisibility());
        // Robolectric records a started intent instead of launching it, so getNextStartedActivity
        // reads where the tap led.
        activity.findViewById(IdRes.photoUploadCard).performClick();
        assertEquals(PhotoUploadInstructionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
