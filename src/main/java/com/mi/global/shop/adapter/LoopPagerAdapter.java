/*
 * Makes a ViewPager appear to loop by reporting a count of 500 whenever there are two or more
 * items and folding each pager position back onto the real list with a modulo. For example, with 3
 * items, position 7 maps to 7 % 3 = 1. getItemPosition uses the item tag set by
 * BaseViewPagerAdapter to decide whether a page survives a data change.
 */
package com.mi.global.shop.adapter;

import android.content.Context;
import android.view.View;

public abstract class LoopPagerAdapter<T> extends BaseViewPagerAdapter<T> {
    public LoopPagerAdapter(Context context) {
        super(context);
    }

    public int getCount() {
        // A single item reports a count of 1 instead of the 500 used for longer lists.
        if (this.items.size() == 1) {
            return 1;
        }
        if (this.items.size() == 0) {
            return 0;
        }
        // a large fixed count lets the pager wrap around the items
        return 500;
    }

    public T getItem(int position) {
        // In-range positions index the list directly; larger ones wrap around it.
        if ((position < 0) || (position >= getRealCount())) {
            return (T) this.items.get(position % getRealCount());
        }
        return (T) this.items.get(position);
    }

    public int getRealCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public int getItemPosition(Object object) {
        if (getRealCount() <= 0) {
            return super.getItemPosition(object);
        }
        // POSITION_UNCHANGED for known items, POSITION_NONE otherwise
        if (this.items.contains(((View) object).getTag())) {
            return -1;
        }
        return -2;
    }
}
