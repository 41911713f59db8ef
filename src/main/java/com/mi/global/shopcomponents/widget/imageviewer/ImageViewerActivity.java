/*
 * Runs a full-screen pager over a list of URLs passed in the Intent, starting at a given index and
 * showing a "current / total" counter. init loads the Intent data first. If that step finishes the
 * activity, isActivityAlive stops view setup and listener binding. The page listener writes
 * currentIndex and then calls updatePageState, which uses that value to move the counter and to
 * show the finish button only on the last page. That button returns RESULT_OK.
 */
package com.mi.global.shopcomponents.widget.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import logging.Logger;

import pager.UrlPagerAdapter;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;

import java.util.List;

public class ImageViewerActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private TextView counterView;
    private TextView totalView;
    private View bottomBar;
    private TextView finishButton;
    private UrlPagerAdapter adapter;
    private List urls;
    private int currentIndex;

    /**
     * The Intent must carry a Serializable List of URL strings under this key.
     */
    public static final String EXTRA_URLS = "EXTRA_URLS";
    /**
     * Read with getStringExtra and parsed, so callers must put the index as a String; an int extra
     * reads as null and the parse fails.
     */
    public static final String EXTRA_START_INDEX = "EXTRA_START_INDEX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityImageViewer);
        init();
    }

    private void init() {
        initData();
        if (!isActivityAlive(this)) return;
        initView();
        bindListeners();
    }

    private void initData() {
        Intent intent = getIntent();
        // Any failure here, such as a missing list or a non-numeric index, is only logged;
        // currentIndex then stays 0 unless the parse already succeeded.
        try {
            urls = (List) intent.getSerializableExtra(EXTRA_URLS);
            currentIndex = Integer.parseInt(intent.getStringExtra(EXTRA_START_INDEX));
            // Wraps a start index that is too large, so with 5 URLs an index of 7 becomes 2; a
            // negative index is left unchanged.
            if (currentIndex >= urls.size()) {
                currentIndex = currentIndex % urls.size();
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

        // finish() does not end onCreate, and this return only leaves initData, so init checks
        // isActivityAlive before it touches any view.
        if (urls == null || urls.size() == 0) {
            this.finish();
            return;
        }
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(ShopComponentIds.viewPager);
        bottomBar = findViewById(ShopComponentIds.bottomBar);
        counterView = (TextView) findViewById(ShopComponentIds.currentIndexText);
        totalView = (TextView) findViewById(ShopComponentIds.totalCountText);
        finishButton = (TextView) findViewById(ShopComponentIds.finishButton);

        adapter = new UrlPagerAdapter(this, urls);
        viewPager.setAdapter(adapter);
        // The page listener is added later in bindListeners, so this first selection sends no
        // callback and the counter gets its first value from the updatePageState call below.
        viewPager.setCurrentItem(currentIndex);

        // The total is set once because the URL list does not change after initData.
        totalView.setText(urls.size() + "");
        updatePageState();
    }

    /**
     * Returns false for any non-Activity context and for an Activity that is finishing or
     * destroyed.
     */
    public static boolean isActivityAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentIndex is the only page state shared with updatePageState, so it must be
                // set before the refresh.
                currentIndex = position;
                updatePageState();
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void setViewVisible(View view, boolean visible) {
        if (visible)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }

    private void updatePageState() {
        // The finish button shows only on the last page: with 3 URLs it appears when currentIndex
        // is 2, because 2 + 1 == 3.
        setViewVisible(finishButton, (currentIndex + 1) == urls.size());
        // The counter is 1-based, so page 0 shows as "1".
        counterView.setText(currentIndex + 1 + "");
    }
}
