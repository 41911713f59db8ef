/*
 * Opens ZalbeLorGuideActivity with no extras. It checks the four-page pager and a centred
 * indicator that starts on page 0. Back is consumed without finishing the activity, and tapping
 * the skip text finishes it.
 */
package com.mi.global.shopcomponents.zalbelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.widget.vpi.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;

/** The photo game's guide: four pages; only the skip button leaves it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class ZalbeLorGuideActivityTest {

    @Test
    public void showsFourPagesAndOnlySkipLeaves() {
        ZalbeLorGuideActivity activity = Robolectric.buildActivity(ZalbeLorGuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        CirclePageIndicator indicator = activity.findViewById(R.id.indicator);

        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(indicator.isCentered());
        assertEquals(0, indicator.getCurrentPage());

        // true means the activity handled the back key itself. The assertion after it shows back
        // does not close the guide.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        TextView skip = activity.findViewById(R.id.tv_skip);
        // The skip label must be the guide_skip string resource, so the view being tapped is the
        // real skip control.
        assertEquals(activity.getString(R.string.guide_skip), skip.getText().toString());
        skip.performClick();
        assertTrue(activity.isFinishing());
    }
}
