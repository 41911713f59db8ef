/*
 * Supplies ViewPager pages from a list of items, leaving item lookup, view creation and binding to
 * subclasses. instantiateItem gets the item, reuses the view cached for that position or creates
 * and caches a new one, adds it to the container, binds it, and sets its id to the position and
 * its tag to the item. destroyItem takes the page out of the pager but leaves it in the cache for
 * reuse at the same position.
 */
package com.mi.global.shopcomponents.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BasePagerAdapter<T> extends PagerAdapter {
    
    public ArrayList<T> items;
    public Context context;
    /**
     * Views keyed by page position; entries are never removed, so the cache grows with each
     * distinct position shown.
     */
    private HashMap<Integer, View> viewCache;
    
    public BasePagerAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.viewCache = new HashMap<>();
    }
    
    /**
     * A null list is ignored and the current pages stay; a non-null list is kept by reference, not
     * copied.
     */
    public void setItems(ArrayList<T> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }
    
    public abstract T getItem(int position);

    public abstract View createItemView(Context context, T item, ViewGroup container);

    public abstract void bindItem(View itemView, int position, T item);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(viewCache.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // A cached view is reused whenever one exists for this position. Otherwise a new view is
        // made and cached.
        if (viewCache.containsKey(position)) {
            view = viewCache.get(position);
        }
        T item = this.getItem(position);
        if (view == null) {
            view = createItemView(context, item, container);
            viewCache.put(position, view);
        }
        container.addView(view);
        bindItem(view, position, item);
        view.setId(position);
        view.setTag(item);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view, so an identity check matches them.
        return (View) object == view;
    }

}
