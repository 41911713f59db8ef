/*
 * Drives the points guide screen under Robolectric. Each test sets the points-introduction address
 * in the shared static SyncModel.data before it builds the activity. One test checks the four
 * pages, that the indicator follows the pager, that back is consumed, and that a page tap starts
 * WebActivity with that address and finishes. The other checks that with no address a tap neither
 * starts anything nor closes the guide.
 */
package com.mi.global.shopcomponents.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.model.SyncModel;
import com.mi.global.shopcomponents.widget.vpi.CirclePageIndicator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;

/**
 * The points guide: four pages under a page indicator; back doesn't leave it, a page tap opens the
 * points introduction (when the sync gave its address) and closes the guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class IntegralGuideActivityTest {

    /**
     * Runs after each test so the address set here cannot leak into other tests that read the same
     * static SyncModel.data.
     */
    @After
    public void forgetTheAddress() {
        SyncModel.data.pointsIntroductionUrl = null;
    }

    @Test
    public void aPageTapOpensThePointsIntroductionAndCloses() {
        // Must be set before the activity is built, since the tap below is expected to carry
        // exactly this value in the "url" extra.
        SyncModel.data.pointsIntroductionUrl = "https://shop.test/points";
        IntegralGuideActivity activity = Robolectric.buildActivity(IntegralGuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        CirclePageIndicator indicator = activity.findViewById(R.id.indicator);

        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // Moving the pager to index 2 must move the indicator to the same page, which shows the
        // two are linked.
        pager.setCurrentItem(2);
        assertEquals(2, indicator.getCurrentPage());

        // A true return from onKeyDown means the back key was consumed, so the activity must not
        // be finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // A click on the pager's first child acts as a tap on a page.
        pager.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://shop.test/points", next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheIntroductionAddressATapKeepsTheGuide() {
        // Cleared here as well as in the @After hook so this test does not depend on the field's
        // starting value.
        SyncModel.data.pointsIntroductionUrl = null;
        IntegralGuideActivity activity = Robolectric.buildActivity(IntegralGuideActivity.class).setup().get();

        ((ViewPager) activity.findViewById(R.id.pager)).getChildAt(0).performClick();

        assertFalse(activity.isFinishing());
        // A null from getNextStartedActivity means no activity was started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
