/*
 * Drives the discover video feed against the test server. A discovery link passed to
 * UrlUtils.openUrl becomes an intent for DiscoverVideoPlayerActivity carrying the post id and the
 * whole link. The activity built from that intent loads the server's posts into a paged
 * RecyclerView. The first test lays the screen out at a fixed phone size, then checks the row
 * size, the text placement and colour, the guide dialog and the close button. The second test
 * checks how DiscoverVideoAdapter.addData reports a later page to its observers.
 */
package com.mi.global.shopcomponents.discover.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.newmodel.discover.DiscoverLandData;
import com.mi.global.shopcomponents.util.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import host.Host;
import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The discover video feed, opened by a discover link (NativeType=discovery with the post's id). */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class DiscoverVideoPlayerActivityTest {

    @Test
    public void aDiscoveryLinkOpensTheFeedAtItsPost() throws Exception {
        // The id query parameter becomes the intent's "id" extra, and the link itself is passed on
        // unchanged as "url".
        String link = "http://127.0.0.1/in/discover/video?NativeType=discovery&id=503";
        // A plain Activity is the context that openUrl starts from, so its shadow records the
        // intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlUtils.openUrl(from, link);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(DiscoverVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("503", next.getStringExtra("id"));
        assertEquals(link, next.getStringExtra("url"));

        // The server's video posts, from the linked one on, with their likes.
        DiscoverVideoPlayerActivity feed = Robolectric.buildActivity(DiscoverVideoPlayerActivity.class, next).setup().get();
        assertFalse(feed.isFinishing());
        RecyclerView list = feed.findViewById(R.id.empty_list_view);
        // Waits until the server's two posts are bound; laying out before then would find no rows
        // to measure.
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        View screen = ((ViewGroup) feed.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric gives no real screen size here, so the root is measured and laid out at
        // exactly 1080 by 1920 pixels. Every height and position checked below is in that space.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // Each video of the paged feed fills the screen.
        assertEquals(1920, list.getChildAt(0).getHeight());
        // "17" is the like count of the linked post as the server sends it.
        List<String> shown = Host.texts(list.getChildAt(0));
        assertTrue(shown.toString(), shown.containsAll(List.of("From the box to your first show", "17")));
        // Its description and like count lie over the video's foot, in white, readable on its black.
        TextView desc = list.getChildAt(0).findViewById(R.id.tv_video_desc);
        TextView likes = list.getChildAt(0).findViewById(R.id.tv_video_like_count);
        // The line is at 960, half of 1920: the description's bottom and the bottom of the like
        // count's parent row must both fall below it.
        assertTrue(desc.getBottom() > 1920 / 2 && ((View) likes.getParent()).getBottom() > 1920 / 2);
        assertEquals(Color.WHITE, desc.getCurrentTextColor());
        assertEquals(Color.WHITE, likes.getCurrentTextColor());

        // The guide over the first page says what to do; the close button shows and closes the feed.
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(feed.getString(R.string.discover_video_guide)));
        // The button must be shown and have a non-zero size, that is really laid out, before its
        // click finishes the feed.
        View close = feed.findViewById(R.id.empty_image);
        assertTrue(close.isShown() && close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();
        assertTrue(feed.isFinishing());
    }

    /** A later page of videos goes in after the videos shown, as rows inserted there. */
    @Test
    public void aLaterPageIsInsertedAfterTheVideosShown() throws Exception {
        // Built by hand with the same two extras that openUrl produced in the first test, skipping
        // the link routing.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscoverVideoPlayerActivity.class)
                .putExtra("id", "503").putExtra("url", "http://127.0.0.1/in/discover/video?NativeType=discovery&id=503");
        DiscoverVideoPlayerActivity feed = Robolectric.buildActivity(DiscoverVideoPlayerActivity.class, open).setup().get();
        RecyclerView list = feed.findViewById(R.id.empty_list_view);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // Only range changes and inserts are recorded. A plain notifyDataSetChanged goes to
        // onChanged, which is not overridden, so it would leave the list empty and fail the
        // assertion below.
        List<String> calls = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int start, int count) { calls.add("changed " + start + "+" + count); }
            @Override public void onItemRangeInserted(int start, int count) { calls.add("inserted " + start + "+" + count); }
        });
        // Only the title is set, since the check rests on the adapter's notification, not on what
        // the row shows.
        DiscoverLandData next = new DiscoverLandData();
        next.title = "Night shots on the metro";
        ((DiscoverVideoPlayerActivity.DiscoverVideoAdapter) list.getAdapter()).addData(List.of(next));
        // With two rows already bound, one appended item means an insert at position 2 with count
        // 1, and no change notification for the rows already shown.
        assertEquals(List.of("inserted 2+1"), calls);
    }
}
