/*
 * Opens DiscoverImageViewerActivity with an intent built by intent(). That intent carries a list
 * of default gallery beans, a liked flag, a like count as a string and a start index as a string.
 * The tests cover three cases: the counters and the wrap of a start index past the end of the
 * list, finishing at once when the list is empty, and a signed-in like on an item whose intent has
 * no like count. The sign-in is app-wide state, so the last test signs out again in a finally
 * block.
 */
package com.mi.global.shopcomponents.widget.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopComponentIds;

import host.ShadowAppResources;
import host.ShopSession;
import com.xiaomi.shopviews.model.item.DiscoverExtendedGalleryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The discover gallery viewer, opened as the discover page opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class,
        instrumentedPackages = "com.mi.global.shopcomponents")
public class DiscoverImageViewerActivityTest {

    /**
     * The start index is passed as a String, not an int.
     */
    private Intent intent(int items, String startIndex) {
        ArrayList<DiscoverExtendedGalleryBean> list = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            list.add(new DiscoverExtendedGalleryBean());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverImageViewerActivity.class);
        // The beans are default-constructed, because these tests check only counts, counters and
        // the like state.
        intent.putParcelableArrayListExtra(DiscoverImageViewerActivity.EXTRA_URLS, list);
        intent.putExtra(DiscoverImageViewerActivity.EXTRA_HAD_LIKED, false);
        intent.putExtra(DiscoverImageViewerActivity.EXTRA_LIKED_NUMBER, "7");
        intent.putExtra(DiscoverImageViewerActivity.EXTRA_START_INDEX, startIndex);
        return intent;
    }

    @Test
    public void showsEveryImageAndWrapsAStartIndexPastTheEnd() {
        DiscoverImageViewerActivity activity =
                Robolectric.buildActivity(DiscoverImageViewerActivity.class, intent(3, "4")).setup().get();

        ViewPager pager = activity.findViewById(ShopComponentIds.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Three items with start index "4" land on page 1, as 4 taken modulo 3. The page counter
        // shows that page 1-based, as "2".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", ((TextView) activity.findViewById(ShopComponentIds.page_counter)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(ShopComponentIds.total_counter)).getText().toString());
        assertEquals("7", ((TextView) activity.findViewById(ShopComponentIds.like_count)).getText().toString());
        // The pager takes the screen but its bottom bar.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pager.getHeight() > activity.findViewById(ShopComponentIds.bottom_bar).getHeight());
    }

    @Test
    public void closesWhenNoImageArrives() {
        DiscoverImageViewerActivity activity =
                Robolectric.buildActivity(DiscoverImageViewerActivity.class, intent(0, "0")).setup().get();

        // No setup step fails here; with zero items the activity is expected to have called
        // finish().
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSignedInUserLikesAnItemThatCameWithoutALikeCount() {
        ShopSession.signIn(RuntimeEnvironment.getApplication());
        try {
            Intent intent = intent(1, "0");
            // Removing the extra makes the activity see the like count as absent rather than as an
            // empty string.
            intent.removeExtra(DiscoverImageViewerActivity.EXTRA_LIKED_NUMBER);
            DiscoverImageViewerActivity activity =
                    Robolectric.buildActivity(DiscoverImageViewerActivity.class, intent).setup().get();

            activity.findViewById(ShopComponentIds.like_layout).performClick();

            ImageView icon = activity.findViewById(ShopComponentIds.like_icon);
            // getCreatedFromResId reports which drawable resource was loaded into the icon. The
            // liked icon shows the click was taken as a like.
            assertEquals(DrawableIds.ic_liked, shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertFalse(activity.isFinishing());
        } finally {
            // Signs out even when an assertion fails, so later tests do not inherit the signed-in
            // session.
            ShopSession.saveSession(RuntimeEnvironment.getApplication(), null);
        }
    }
}
