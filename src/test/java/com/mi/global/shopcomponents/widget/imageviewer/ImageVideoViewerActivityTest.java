/*
 * Opens ImageVideoViewerActivity with its extras set under literal keys: the URL list, a start
 * index as a string, and a flag for the done button. One test checks the pager's start page, both
 * counters, the hidden done button and the pager's height. The other checks that a URL ending in
 * .mp4 gets a video view on its page. All URLs use the loopback address, so any load stays on the
 * local machine.
 */
package com.mi.global.shopcomponents.widget.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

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

/** The review media viewer, opened as a tap on a reviewed item's picture opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class,
        instrumentedPackages = "com.mi.global.shopcomponents")
public class ImageVideoViewerActivityTest {

    @Test
    public void opensAtTheTappedPictureWithoutTheDoneButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageVideoViewerActivity.class);
        // Index "1" selects the second of the two URLs, so both the page counter and the total
        // counter read "2".
        intent.putExtra("EXTRA_START_INDEX", "1");
        intent.putStringArrayListExtra("EXTRA_URLS",
                new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg")));
        // With false, the done button is expected to be GONE.
        intent.putExtra("NEED_SHOW_DETAIL_BTN", false);
        ImageVideoViewerActivity activity = Robolectric.buildActivity(ImageVideoViewerActivity.class, intent).setup().get();

        ViewPager2 pager = activity.findViewById(ShopComponentIds.view_pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", ((TextView) activity.findViewById(ShopComponentIds.page_counter)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(ShopComponentIds.total_counter)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(ShopComponentIds.done_button).getVisibility());
        // The pager takes the screen but its bottom bar.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pager.getHeight() > activity.findViewById(ShopComponentIds.bottom_bar).getHeight());
    }

    @Test
    public void aVideoOpensOnItsPageWithItsControls() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageVideoViewerActivity.class);
        intent.putStringArrayListExtra("EXTRA_URLS",
                new ArrayList<>(Arrays.asList("http://127.0.0.1/a.mp4", "http://127.0.0.1/b.jpg")));
        ImageVideoViewerActivity activity = Robolectric.buildActivity(ImageVideoViewerActivity.class, intent).setup().get();
        // Idling lets ViewPager2 create the first page, which holds the video because the first
        // URL is the .mp4.
        shadowOf(Looper.getMainLooper()).idle();

        // The badge id comes from the video library's constants. The test only checks that such a
        // view exists somewhere in the activity.
        assertNotNull(activity.findViewById(com.mi.dvideo.ViewIdConstants.viewIdBadge));
    }
}
