package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvotra.tradeinsdk.TradeInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.IdRes;

@RunWith(RobolectricTestRunner.class)
public class TradeInPriceFlowActivityTest {
    private TradeInServer server;

    @Before
    public void setUp() throws Exception {
        server = new TradeInServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void fastlaneShowsThePriceRange() {
        server.answer("price/range", "{\"data\":{\"min_price\":1500000,\"max_price\":2750000}}");
        TradeInPriceFlowActivity activity = Robolectric.buildActivity(TradeInPriceFlowActivity.class,
                new Intent().putExtra("Fastlane", true)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.fastlaneCard).getVisibility());
        TextView max = activity.findViewById(IdRes.maxPriceText);
        TradeInServer.until(() -> max.length() > 0);
        assertEquals("Rp1.500.000*", ((TextView) activity.findViewById(IdRes.minPriceText)).getText().toString());
        assertEquals("up to Rp2.750.000*", max.getText().toString());
    }

    @Test
    public void photoCardOpensTheUploadInstructions() {
        TradeInPriceFlowActivity activity = Robolectric.buildActivity(TradeInPriceFlowActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(IdRes.fastlaneCard).getVisibility());
        activity.findViewById(IdRes.photoUploadCard).performClick();
        assertEquals(PhotoUploadInstructionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
