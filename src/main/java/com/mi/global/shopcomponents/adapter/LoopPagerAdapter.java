/*
 * Shows a list as a pager that keeps scrolling by reporting more pages than items and mapping each
 * page position back onto the list by remainder. Pages whose tagged item has left the list are
 * reported as gone so the pager rebuilds them.
 */
package com.mi.global.shopcomponents.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public abstract class LoopPagerAdapter<T> extends BasePagerAdapter<T> {
    
    public LoopPagerAdapter(Context context) {
        super(context);
    }
    
    @Override
    public T getItem(int position) {
        if (position >= 0 && position < getDataSize()) {
            return items.get(position);
        }
        // Positions past the end wrap around: with 3 items, page 7 shows item 7 % 3 = 1.
        return items.get(position % getDataSize());
    }

    public int getDataSize() {
        ArrayList<T> items = this.items;
        return items != null ? items.size() : 0;
    }
    
    @Override
    public int getCount() {
        // A single item gets one page so it does not loop.
        if (items.size() == 1) {
            return 1;
        } else if (items.size() == 0) {
            return 0;
        } else {
            // More pages than items so the pager can keep scrolling in a loop
            return 500;
        }
    }
    
    @Override
    public int getItemPosition(Object object) {
        if (getDataSize() > 0) {
            // The tag is the item set in instantiateItem; contains compares with equals.
            if (items.contains(((View) object).getTag())) {
                return POSITION_UNCHANGED;
            } else {
                return POSITION_NONE;
            }            
        }
        return super.getItemPosition(object);
    }

}
