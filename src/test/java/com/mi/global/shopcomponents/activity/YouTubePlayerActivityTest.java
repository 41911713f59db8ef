/*
 * Opens the YouTube player through YouTubeUtil from a plain host activity, then builds the player
 * from the captured intent. This test uses the plain Robolectric runner, where the YouTube service
 * is reported as missing.
 */
package com.mi.global.shopcomponents.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.util.YouTubeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The YouTube player screen, opened as YouTubeUtil opens it; without the YouTube service it says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class YouTubePlayerActivityTest {

    @Test
    public void opensWithTheVideoIdAndToldTheServiceIsMissing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(YouTubeUtil.playYouTubeVideo("abc123", host));
        // The started intent is captured rather than launched, then reused so the player gets
        // exactly the extras YouTubeUtil put in it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), intent.getComponent().getClassName());

        YouTubePlayerActivity activity = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();

        assertEquals("abc123", activity.videoId);
        // The expected toast is the youtube_init_failed string with its %1$s placeholder replaced
        // by SERVICE_MISSING.
        assertEquals(activity.getString(R.string.youtube_init_failed).replace("%1$s", "SERVICE_MISSING"),
                ShadowToast.getTextOfLatestToast());
        // An empty video id makes playYouTubeVideo return false, so no player is started for it.
        assertTrue(!YouTubeUtil.playYouTubeVideo("", host));
    }
}
