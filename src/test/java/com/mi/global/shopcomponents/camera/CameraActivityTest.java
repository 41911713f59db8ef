/*
 * Two Robolectric tests build CameraActivity through open, with a photo count, a video count of 1
 * and an empty results list, and then click its first-image view. With a count of 1, the click
 * starts ReviewImageEditActivity with a "path" to a non-empty .jpg file. With a count of 0,
 * nothing is started and the limit toast shows.
 */
package com.mi.global.shopcomponents.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.review.ReviewImageEditActivity;

import host.ShadowAppResources;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The review camera, started as a review form would start it (extras "count", "video_count",
 * "results").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class CameraActivityTest {

    private static CameraActivity open(int count) {
        // The count parameter becomes the "count" extra; the tests pass 1 for room for a photo and
        // 0 to be at the limit.
        Intent intent = new Intent().putExtra("count", count).putExtra("video_count", 1)
                .putStringArrayListExtra("results", new ArrayList<>());
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    @Test
    public void shutterSavesThePhotoAndOpensTheEditor() {
        CameraActivity activity = open(1);
        activity.findViewById(ShopComponentIds.cameraFirstImage).performClick();
        // Idling the main looper runs the work that the click posted before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReviewImageEditActivity.class.getName(), next.getComponent().getClassName());
        File photo = new File(next.getStringExtra("path"));
        assertTrue(photo.getName().endsWith(".jpg"));
        // A non-zero length shows that the photo's bytes were written, not only that a file was
        // named.
        assertTrue(photo.length() > 0);
    }

    @Test
    public void noPhotoPastTheLimit() {
        CameraActivity activity = open(0);
        activity.findViewById(ShopComponentIds.cameraFirstImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity returns null when nothing was started, so no editor was opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("You reached the limit of photos", ShadowToast.getTextOfLatestToast());
    }
}
