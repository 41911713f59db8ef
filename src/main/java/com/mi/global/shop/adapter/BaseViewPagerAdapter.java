/*
 * Base for ViewPager adapters whose pages are built by createView and filled by bindView in
 * subclasses. instantiateItem looks up a page view cached for the position, or creates and caches
 * one if there is none. It then attaches the view to the pager, binds it, and stamps it with the
 * position as id and the item as tag. destroyItem detaches the cached view but leaves it in the
 * cache, so the same view is reattached when that position comes back.
 */
package com.mi.global.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseViewPagerAdapter<T>
        extends PagerAdapter {
    public Context context;
    public ArrayList<T> items;
    /**
     * Maps a pager position to the page view built for it; entries are never removed.
     */
    private HashMap<Integer, View> viewCache;

    public BaseViewPagerAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
        this.viewCache = new HashMap();
    }

    public abstract View createView(Context context, T item, ViewGroup parent);

    public abstract void bindView(View view, int position, T item);

    public void setItems(ArrayList<T> items) {
        // A null list is ignored and the current items stay.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return this.items.size();
    }

    public T getItem(int position) {
        return (T) this.items.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity is the match
        // test.
        return (view == object);
    }

    public Object instantiateItem(ViewGroup parent, int position) {
        View view = null;
        if (this.viewCache.containsKey(Integer.valueOf(position))) {
            view = (View) this.viewCache.get(Integer.valueOf(position));
        }
        T item = getItem(position);
        if (view == null) {
            view = createView(this.context, item, parent);
            this.viewCache.put(Integer.valueOf(position), view);
        }
        parent.addView(view);
        bindView(view, position, item);
        view.setId(position);
        // The tag lets a subclass map a page back to its item, as LoopPagerAdapter.getItemPosition
        // does.
        view.setTag(item);
        return view;
    }

    public void destroyItem(ViewGroup parent, int position, Object object) {
        ((ViewPager) parent).removeView((View) this.viewCache.get(Integer.valueOf(position)));
    }

}
