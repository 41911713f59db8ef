/*
 * Opens ImageViewerActivity with three URLs and start index "4". It checks that the index wraps to
 * page 1 (4 modulo 3), that the counters read it 1-based, and that the finish button is hidden
 * before the last page. On the last page the button shows, and tapping it ends the activity with
 * RESULT_OK.
 */
package com.mi.global.shopcomponents.widget.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopComponentIds;

import host.ShadowAppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The URL image viewer, opened with its list of URLs and a start index. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class,
        instrumentedPackages = "com.mi.global.shopcomponents")
public class ImageViewerActivityTest {

    @Test
    public void wrapsTheStartIndexAndFinishesFromTheLastPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class);
        intent.putExtra(ImageViewerActivity.EXTRA_URLS,
                new ArrayList<>(Arrays.asList("http://localhost/a.jpg", "http://localhost/b.jpg", "http://localhost/c.jpg")));
        // The index is a string and points past the last of the three entries.
        intent.putExtra(ImageViewerActivity.EXTRA_START_INDEX, "4");
        ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(ShopComponentIds.viewPager);
        TextView finish = activity.findViewById(ShopComponentIds.finishButton);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", ((TextView) activity.findViewById(ShopComponentIds.currentIndexText)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(ShopComponentIds.totalCountText)).getText().toString());
        // On page 1 of indices 0 to 2 the finish button stays hidden.
        assertEquals(View.GONE, finish.getVisibility());
        // The pager takes the screen but its bottom bar.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pager.getHeight() > activity.findViewById(ShopComponentIds.bottomBar).getHeight());

        // Index 2 is the last page. The assertions right after expect the page change to have been
        // handled without idling the looper.
        pager.setCurrentItem(2);
        assertEquals("3", ((TextView) activity.findViewById(ShopComponentIds.currentIndexText)).getText().toString());
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertTrue(activity.isFinishing());
        // The finish button sets RESULT_OK before finishing, not just finish().
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
