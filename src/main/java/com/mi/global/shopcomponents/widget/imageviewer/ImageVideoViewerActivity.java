/*
 * Shows a list of image or video entries from a serializable intent extra in a ViewPager2, with a
 * page counter and a done button that returns RESULT_OK. The done button appears only on the last
 * page, and only when NEED_SHOW_DETAIL_BTN is true, which is the default. The shared DVideoPlayer
 * is paused in onPause, restarted in onResume and released in onDestroy.
 */
package com.mi.global.shopcomponents.widget.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.mi.dvideo.DVideoPlayer;
import com.mi.dvideo.DVideoPlayerManager;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;

import logging.Logger;

import java.util.List;

public class ImageVideoViewerActivity extends AppCompatActivity {

    public static final String EXTRA_URLS = "EXTRA_URLS";
    public static final String EXTRA_START_INDEX = "EXTRA_START_INDEX";
    /**
     * Defaults to true when the extra is absent.
     */
    public static final String NEED_SHOW_DETAIL_BTN = "NEED_SHOW_DETAIL_BTN";
    private ViewPager2 viewPager;

    private TextView pageCounter;

    private TextView totalCounter;

    private View bottomBar;

    private TextView doneButton;

    private ImagePagerAdapter adapter;

    private List urls;

    private int currentIndex;

    private boolean showDetailBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_image_video_viewer);
        init();
    }

    private void init() {
        initData();
        // isActivityAlive is false once initData has called finish(), so no views are built for an
        // empty list.
        if (!isActivityAlive(this)) {
            return;
        }
        initView();
        bindListeners();
    }

    private void initData() {
        Intent intent = getIntent();
        try {
            urls = (List) intent.getSerializableExtra(EXTRA_URLS);
            showDetailBtn = intent.getBooleanExtra(NEED_SHOW_DETAIL_BTN, true);
            currentIndex = Integer.parseInt(intent.getStringExtra(EXTRA_START_INDEX));
            // Wraps a too-large start index, e.g. 5 with 3 entries becomes 2. A missing or
            // non-numeric index throws here and leaves the index at 0.
            if (currentIndex >= urls.size()) {
                currentIndex = currentIndex % urls.size();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        if (urls == null || urls.size() == 0) {
            this.finish();
        }
    }

    private void initView() {
        viewPager = findViewById(ShopComponentIds.view_pager);
        bottomBar = findViewById(ShopComponentIds.bottom_bar);
        pageCounter = findViewById(ShopComponentIds.page_counter);
        totalCounter = findViewById(ShopComponentIds.total_counter);
        doneButton = findViewById(ShopComponentIds.done_button);
        adapter = new ImagePagerAdapter(this, urls);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        totalCounter.setText(urls.size() + "");
        // Called directly because the page callback is registered only later, in bindListeners.
        updateDoneButton();
    }

    /**
     * Held in a field so the same instance can be unregistered in onDestroy.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            updateDoneButton();
        }
    };

    private void bindListeners() {
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageVideoViewerActivity.this.setResult(RESULT_OK);
                ImageVideoViewerActivity.this.finish();
            }
        });
    }

    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateDoneButton() {
        if (showDetailBtn) {
            // With 4 entries, only index 3 satisfies 3 + 1 == 4 and shows the button.
            boolean shouldShowBtn = currentIndex + 1 == urls.size();
            setViewVisible(doneButton, shouldShowBtn);
        } else {
            // With the flag off, the button stays hidden on every page.
            doneButton.setVisibility(View.GONE);
        }
        pageCounter.setText((currentIndex + 1) + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player even when initData finished the activity early.
        DVideoPlayerManager.Companion.getInstance().release();
        // the pager is not set up when the activity finished during initData
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DVideoPlayer videoPlayer = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
        if (videoPlayer != null) {
            // The manager holds no player when nothing has started playing, so the null check
            // covers pages with no video.
            videoPlayer.pauseFromFocusLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DVideoPlayer videoPlayer = DVideoPlayerManager.Companion.getInstance().getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.restart2();
        }
    }

    public static boolean isActivityAlive(Context context) {
        // Any non-Activity context counts as not alive.
        return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }
}
