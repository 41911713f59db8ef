/*
 * Composite view that pairs a sliding tab strip with a looping goods pager. Picking a tab jumps
 * the pager to the matching page near the middle of its range, and each page change selects the
 * tab whose title matches that page's model, so both stay in step through the shared adapter. The
 * adapter is removed from the pager whenever the view leaves the window and set again when it
 * returns.
 */
package com.xiaomi.shopviews.widget.homehorizontaltab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.xiaomi.base.utils.DensityUtils;
import com.xiaomi.shopviews.model.GoodsModel;
import com.xiaomi.shopviews.widget.LayoutIds;
import com.xiaomi.shopviews.widget.ViewIds;

public class HomeHorizontalTabViewPager extends LinearLayout {

    /**
     * 是否隐藏条目信息视图
     */
    private boolean hideInfo = false;

    private RelativeLayout tabContainer;

    private CustViewPager viewPager;

    private SlideTabView tabView;

    private HomeTabPagerAdapter adapter;

    public HomeHorizontalTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    /**
     * Drops the adapter and every page view from the pager; the adapter field itself is kept so it
     * can be attached again later.
     */
    private void clearAdapter() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.removeAllViews();
        }
    }

    private void initView(final Context context, AttributeSet attrs, int defStyleAttr) {

        inflate(context, LayoutIds.home_horizontal_tab_view_pager, this);
        tabContainer = findViewById(ViewIds.tab_container);

        viewPager = findViewById(ViewIds.view_pager);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setPageMargin(DensityUtils.dipToPx(context, 2.0F));

        tabView = new SlideTabView(context);
        tabView.setOnSlideTabItemSelecteListener(new SlideTabView.SlideTabItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Maps a tab index to a page in the looped range whose real position equals the
                // index: with 4 items, 250 % 4 is 2, so tab 1 goes to page 249, and 249 % 4 is 1.
                int currentIndex = index + (250 - 250 % adapter.getRealCount());
                viewPager.setCurrentItem(currentIndex);
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 40.0F));
        tabContainer.addView(tabView, params);

        // hideInfo is still false at this point, so the pages show the item info.
        adapter = new HomeTabPagerAdapter(context, hideInfo);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Page selected before the current one, used to tell forward moves from backward ones.
            private int lastPosition = 0;

            @Override
            public void onPageSelected(int position) {
                final GoodsModel model = adapter.getItem(position);
                int realPosition = adapter.getRealPosition(position);

                // Tab animation is on for the first item, the last item and every fourth item; for
                // the other items, only a backward move animates.
                if (realPosition == 0 || realPosition == adapter.dataList.size() - 1 || realPosition % 4 == 0) {
                    tabView.setDoAnim(true);
                } else {
                    if (lastPosition > position) {
                        tabView.setDoAnim(true);
                    } else {
                        tabView.setDoAnim(false);
                    }

                }
                tabView.setSelectedItemByTitle(model.title);
                lastPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null && adapter != null) {
            // Sets the kept adapter again after detaching removed it.
            viewPager.setAdapter(adapter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAdapter();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        clearAdapter();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (viewPager != null && adapter != null) {
            viewPager.setAdapter(adapter);
        }
    }
}
