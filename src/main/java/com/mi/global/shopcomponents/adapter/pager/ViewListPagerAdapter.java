/*
 * Pages through a fixed list of prebuilt views, where each page's key object is the view itself.
 * `instantiateItem` attaches the view at the position, `destroyItem` detaches it, and
 * `isViewFromObject` matches them by identity.
 */
package com.mi.global.shopcomponents.adapter.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached and stays in the list, so it is attached again when the pager
        // comes back to that page.
        container.removeView(this.views.get(position));
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view that still has a parent cannot be added here; `addView` throws in that case.
        container.addView(this.views.get(position), 0);
        return this.views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
