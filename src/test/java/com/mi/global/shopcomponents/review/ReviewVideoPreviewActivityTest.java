package com.mi.global.shopcomponents.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.review.videocut.widget.ClipContainer;

import host.ShadowAppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The video trim screen, started as the review form starts it (extra "video_path").
 */
@RunWith(RobolectricTestRunner.class)
// The app's Application sets process-wide state (its region, its privacy consent); a sandbox of
// their own (own instrumentation settings) keeps it from the tests without it.
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class ReviewVideoPreviewActivityTest {

    @Test
    public void showsTheTrimBarForAVideo() {
        Intent intent = new Intent().putExtra("video_path", "/sdcard/DCIM/clip.mp4");
        ActivityController<ReviewVideoPreviewActivity> c =
                Robolectric.buildActivity(ReviewVideoPreviewActivity.class, intent).setup();
        ClipContainer clip = c.get().findViewById(ShopComponentIds.videoCutClipContainer);
        assertNotNull(clip);
        assertEquals(0, clip.getList().size());
    }

    @Test
    public void closesWithoutAVideoPath() {
        ActivityController<ReviewVideoPreviewActivity> c =
                Robolectric.buildActivity(ReviewVideoPreviewActivity.class, new Intent()).setup();
        assertTrue(c.get().isFinishing());
    }
}
