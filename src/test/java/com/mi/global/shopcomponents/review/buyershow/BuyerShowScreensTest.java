package com.mi.global.shopcomponents.review.buyershow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.newmodel.discover.BuyerShowReviewModel;
import com.mi.global.shopcomponents.util.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import host.Host;
import host.ShadowAppResources;
import host.ShopSession;
import shopserver.ShopServerRunner;

/** The buyer photos list and its full-screen player, opened as the app opens them. */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class BuyerShowScreensTest {

    /** A link to the product reviews opens the list, which shows its loading view while it asks. */
    @Test
    public void aProductReviewsLinkOpensTheBuyerPhotosList() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlUtils.openUrl(from, "http://127.0.0.1/in/productreviews");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(BuyerShowListActivity.class.getName(), next.getComponent().getClassName());

        BuyerShowListActivity list = Robolectric.buildActivity(BuyerShowListActivity.class, next).create().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyLoadingPlus).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.emptyContentLayout).getVisibility());
    }

    /** A tap on a list item opens the player over the items that the list holds. */
    @Test
    public void thePlayerPagesThroughTheListsItems() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BuyerShowListAdapter listAdapter = new BuyerShowListAdapter(from);
        listAdapter.updateData(List.of(review("c1", "Review c1"), review("c2", "Review c2")));
        BuyerShowVideoPlayerActivity.Companion.setInitPos(1);
        BuyerShowVideoPlayerActivity.Companion.goTo(from, listAdapter);
        Intent next = shadowOf(from).getNextStartedActivity();

        BuyerShowVideoPlayerActivity player = Robolectric.buildActivity(BuyerShowVideoPlayerActivity.class, next).setup().get();
        assertEquals(2, player.getMAdapter().getItemCount());
        assertEquals("c2", player.getMAdapter().getData().get(1).comment_id);
        // The pager shows the items with their like and share buttons; the close button leaves.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.findViewById(R.id.rv_video).isShown());
        assertTrue(player.findViewById(R.id.ll_video_like).isShown());
        // Its page counter: the page of the item's pictures and their count.
        assertEquals("1/1", String.join("", Host.texts((View) player.findViewById(R.id.tv_current_page_num).getParent())));
        player.findViewById(R.id.iv_video_player_close).performClick();
        assertTrue(player.isFinishing());
    }

    /** A row bound again to another review follows only that review's pages. */
    @Test
    public void aRowBoundToAnotherReviewFollowsOnlyItsPages() {
        BuyerShowReviewModel.BuyerShowReviewItemModel photos = new BuyerShowReviewModel.BuyerShowReviewItemModel();
        photos.comment_id = "c1";
        photos.comment_content = "Two photos";
        photos.comment_images.add("http://127.0.0.1/a.jpg");
        photos.comment_images.add("http://127.0.0.1/b.jpg");
        BuyerShowReviewModel.BuyerShowReviewItemModel videos = new BuyerShowReviewModel.BuyerShowReviewItemModel();
        videos.comment_id = "c2";
        videos.comment_content = "Two videos";
        videos.comment_videos.add("http://127.0.0.1/v1.mp4");
        videos.comment_videos.add("http://127.0.0.1/v2.mp4");
        BuyerShowVideoPlayerActivity player = openPlayer(photos, videos);

        BuyerShowDetailAdapter adapter = player.getMAdapter();
        VideoHolder holder = adapter.onCreateViewHolder((RecyclerView) player.findViewById(R.id.rv_video), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // A tap on the video shows its bottom bar; the second video's page keeps it.
        holder.getLl_buyershow_video_player_bottom().setVisibility(View.VISIBLE);
        holder.getViewPager().setCurrentItem(1);
        assertEquals("2", holder.getTv_current_page_num().getText().toString());
        assertEquals(View.VISIBLE, holder.getLl_buyershow_video_player_bottom().getVisibility());
    }

    /** A row bound into a holder made before the newest one has its own controls reset. */
    @Test
    public void aRowBoundIntoAnOlderHolderResetsItsOwnControls() {
        BuyerShowVideoPlayerActivity player = openPlayer(review("c1", "Review c1"), review("c2", "Review c2"));
        BuyerShowDetailAdapter adapter = player.getMAdapter();
        RecyclerView rows = player.findViewById(R.id.rv_video);
        VideoHolder older = adapter.onCreateViewHolder(rows, 0);
        VideoHolder newer = adapter.onCreateViewHolder(rows, 0);
        older.getIv_buyershow_detail_back().setVisibility(View.VISIBLE);
        newer.getIv_buyershow_detail_back().setVisibility(View.VISIBLE);
        adapter.onBindViewHolder(older, 1);
        assertEquals(View.GONE, older.getIv_buyershow_detail_back().getVisibility());
        assertEquals(View.VISIBLE, newer.getIv_buyershow_detail_back().getVisibility());
    }

    /** Binding the next row ahead of the swipe leaves the watched row's mute on. */
    @Test
    public void bindingTheNextRowKeepsTheWatchedRowsMute() {
        BuyerShowReviewModel.BuyerShowReviewItemModel next = review("c2", "Review c2");
        BuyerShowVideoPlayerActivity player = openPlayer(review("c1", "Review c1"), next);
        next.is_mute = false;
        BuyerShowDetailAdapter adapter = player.getMAdapter();
        RecyclerView rows = player.findViewById(R.id.rv_video);
        adapter.onBindViewHolder(adapter.onCreateViewHolder(rows, 0), 0);
        adapter.onBindViewHolder(adapter.onCreateViewHolder(rows, 0), 1);
        assertTrue(((AudioManager) player.getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_MUSIC));
    }

    /** The list shows the shop's reviews that have photos, newest first, with their buyers' words. */
    @Test
    public void theListShowsTheShopsReviewsWithPhotos() throws InterruptedException {
        BuyerShowListActivity list = Robolectric.buildActivity(BuyerShowListActivity.class).setup().get();
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("By Asha K."));

        List<String> shown = texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("The camera is superb and it charges in no time."));
        assertTrue(shown.toString(), shown.contains("By Asha K."));
    }

    /** A next page of reviews goes in after the rows shown, as rows inserted there. */
    @Test
    public void aNextPageIsInsertedAfterTheRowsShown() throws InterruptedException {
        BuyerShowListActivity list = Robolectric.buildActivity(BuyerShowListActivity.class).setup().get();
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("By Asha K."));
        RecyclerView rows = list.findViewById(R.id.analyticsRecyclerView);
        int shown = rows.getAdapter().getItemCount();
        List<String> calls = new ArrayList<>();
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int start, int count) { calls.add("changed " + start + "+" + count); }
            @Override public void onItemRangeInserted(int start, int count) { calls.add("inserted " + start + "+" + count); }
        });
        ((BuyerShowListAdapter) rows.getAdapter()).updateData(List.of(review("c9", "Review c9")));
        assertEquals(List.of("inserted " + shown + "+1"), calls);
    }

    /** A signed-in user's like on the player counts one more, and a second tap takes it back. */
    @Test
    public void aLikeOnThePlayerCountsOneMoreAndASecondTapTakesItBack() throws Exception {
        ShopSession.signIn(RuntimeEnvironment.getApplication());
        Host host = new Host();
        Activity list = host.open(new Intent(RuntimeEnvironment.getApplication(), BuyerShowListActivity.class));
        assertTrue(Host.waitFor(() -> texts(list.getWindow().getDecorView()).contains("By Asha K.")));
        Activity player = host.step("text:By Asha K.");
        // The player's guide over it, at its first opening, goes with a tap.
        host.step("text:Swipe up for the next video");
        TextView count = player.findViewById(R.id.tv_video_like_count);
        int before = Integer.parseInt(count.getText().toString());

        host.step("tap:ll_video_like");
        assertTrue(Host.waitFor(() -> count.getText().toString().equals(String.valueOf(before + 1))));
        host.step("tap:ll_video_like");
        assertTrue(Host.waitFor(() -> count.getText().toString().equals(String.valueOf(before))));
        ShopSession.saveSession(RuntimeEnvironment.getApplication(), null);
    }

    /** A row bound again to a review without words shows none, not those of the review before. */
    @Test
    public void aRowBoundToAReviewWithoutWordsShowsNone() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BuyerShowListAdapter listAdapter = new BuyerShowListAdapter(from);
        listAdapter.updateData(List.of(review("c1", "Review c1"), review("c2", "")));
        BuyerShowListAdapter.BuyerShowViewHolder holder = listAdapter.onCreateViewHolder(new FrameLayout(from), 0);
        listAdapter.onBindViewHolder(holder, 0);
        listAdapter.onBindViewHolder(holder, 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.commentContentId)).getText().toString());
    }

    /** The player's next page of reviews goes in after its rows, as rows inserted there. */
    @Test
    public void thePlayersNextPageIsInsertedAfterItsRows() {
        BuyerShowVideoPlayerActivity player = openPlayer(review("c1", "Review c1"), review("c2", "Review c2"));
        List<String> calls = new ArrayList<>();
        player.getMAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int start, int count) { calls.add("changed " + start + "+" + count); }
            @Override public void onItemRangeInserted(int start, int count) { calls.add("inserted " + start + "+" + count); }
        });
        player.getMAdapter().addData(List.of(review("c3", "Review c3")));
        assertEquals(List.of("inserted 2+1"), calls);
    }

    /** A failed load keeps the list open, and its reload button loads it. */
    @Test
    public void aFailedLoadKeepsTheListWithItsReloadButton() throws InterruptedException {
        String server = System.getProperty("shop.server");
        System.setProperty("shop.server", "http://127.0.0.1:1/");
        BuyerShowListActivity list = Robolectric.buildActivity(BuyerShowListActivity.class).setup().get();
        View reload = list.findViewById(R.id.empty_loading_reload_button);
        try {
            waitFor(() -> list.isFinishing() || reload.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("shop.server", server);
        }
        assertFalse(list.isFinishing());
        reload.performClick();
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("By Asha K."));
        assertTrue(texts(list.getWindow().getDecorView()).contains("By Asha K."));
    }

    /** The player opened on the first of the reviews, as a list item's tap opens it. */
    private static BuyerShowVideoPlayerActivity openPlayer(BuyerShowReviewModel.BuyerShowReviewItemModel... reviews) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BuyerShowListAdapter listAdapter = new BuyerShowListAdapter(from);
        listAdapter.updateData(List.of(reviews));
        BuyerShowVideoPlayerActivity.Companion.setInitPos(0);
        BuyerShowVideoPlayerActivity.Companion.goTo(from, listAdapter);
        return Robolectric.buildActivity(BuyerShowVideoPlayerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** A review with one photo and the given words. */
    private static BuyerShowReviewModel.BuyerShowReviewItemModel review(String id, String words) {
        BuyerShowReviewModel.BuyerShowReviewItemModel item = new BuyerShowReviewModel.BuyerShowReviewItemModel();
        item.comment_id = id;
        item.comment_content = words;
        item.comment_images.add("http://127.0.0.1/" + id + ".jpg");
        return item;
    }

    /** Runs the main looper until the server's answer is shown. */
    private static void waitFor(java.util.function.BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
