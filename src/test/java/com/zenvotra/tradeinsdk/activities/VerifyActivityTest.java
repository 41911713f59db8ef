/*
 * Checks that picking the fast-lane option on the verify screen starts the trade-in again at
 * InitialActivity and carries the choice as a campaign tag.
 */
package com.zenvotra.tradeinsdk.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.IdRes;

@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

    @Test
    public void theChosenCheckGoesBackToTheStartAsItsCampaignTag() {
        VerifyActivity activity = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        activity.findViewById(IdRes.verifyFastlaneOption).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InitialActivity.class.getName(), next.getComponent().getClassName());
        // The tag is "exchange::" followed by the chosen check, so fast lane gives
        // "exchange::fastlane".
        assertEquals("exchange::fastlane", next.getStringExtra(InitialActivity.CAMPAIGN_TAGS));
    }
}
