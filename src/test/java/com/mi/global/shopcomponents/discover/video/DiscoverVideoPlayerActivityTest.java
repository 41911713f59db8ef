package com.mi.global.shopcomponents.discover.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.util.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The discover video feed, opened by a discover link (NativeType=discovery with the post's id). */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class DiscoverVideoPlayerActivityTest {

    @Test
    public void aDiscoveryLinkOpensTheFeedAtItsPost() {
        String link = "http://127.0.0.1/in/discover/video?NativeType=discovery&id=42";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlUtils.openUrl(from, link);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(DiscoverVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("id"));
        assertEquals(link, next.getStringExtra("url"));

        DiscoverVideoPlayerActivity feed = Robolectric.buildActivity(DiscoverVideoPlayerActivity.class, next).setup().get();
        assertFalse(feed.isFinishing());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.empty_list_view).getVisibility());
    }
}
