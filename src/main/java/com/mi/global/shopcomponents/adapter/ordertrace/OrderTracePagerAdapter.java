/*
 * Pager adapter over a fixed list of ready-made views, one per page, held by reference.
 * instantiateItem adds the page's view to the container and returns the view itself as the page
 * key. That is why isViewFromObject compares by identity and destroyItem removes by position.
 */
package com.mi.global.shopcomponents.adapter.ordertrace;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class OrderTracePagerAdapter extends PagerAdapter {
    private List<View> views;

    public OrderTracePagerAdapter(List<View> pViews) {
        views = pViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
