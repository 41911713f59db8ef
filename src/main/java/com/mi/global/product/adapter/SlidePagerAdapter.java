/*
 * Serves a fixed list of prebuilt RecyclerView pages to a ViewPager, one page per position, with
 * each title taken from slideInfos at the same index. Each page is attached and given a two-column
 * staggered grid, side padding and spacing when it is instantiated, and stays in the container
 * afterwards.
 */
package com.mi.global.product.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.mi.global.product.widget.SpacingItemDecoration;
import com.xiaomi.elementcell.bean.SlideInfo;
import com.xiaomi.widget.recyclerview.manager.NestedStaggeredGridLayoutManager;

import java.util.List;

public class SlidePagerAdapter extends PagerAdapter {

    private final List<RecyclerView> pageViews;
    private final List<SlideInfo> slideInfos;

    public SlidePagerAdapter(List<RecyclerView> pageViews,
        List<SlideInfo> slideInfos) {
        this.pageViews = pageViews;
        this.slideInfos = slideInfos;
    }

    /**
     * The page count follows pageViews alone, so slideInfos needs at least as many entries or
     * getPageTitle fails with an index error.
     */
    @Override public int getCount() {
        return pageViews.size();
    }

    @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are returned as their own key objects, so an identity comparison is enough.
        return view == object;
    }

    @Nullable @Override public CharSequence getPageTitle(int position) {
        return slideInfos.get(position).getTitle();
    }

    @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = pageViews.get(position);
        // A page still attached to this container is detached first, since addView rejects a child
        // that already has a parent.
        if (container == page.getParent()) {
            container.removeView(page);
        }
        container.addView(page);
        page.setLayoutManager(new NestedStaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        page.setPadding(30, 0, 30, 0);
        // A page comes back on each instantiation; its one decoration is added once.
        if (page.getItemDecorationCount() == 0) {
            page.addItemDecoration(new SpacingItemDecoration.Builder().setSpacings(30, 30).setOuterAndSpacing(30,0).build());
        }
        return page;
    }

    /**
     * Leaves the page attached; instantiateItem detaches and re-adds it if it is requested again.
     */
    @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

}
