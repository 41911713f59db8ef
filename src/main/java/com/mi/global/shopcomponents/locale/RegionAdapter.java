package com.mi.global.shopcomponents.locale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;

import java.util.ArrayList;

/**
 * The regions of the switch-region list: each row shows the region's name and a check mark on the
 * selected one.
 */
public class RegionAdapter extends BaseListAdapter<RegionAdapter.RegionItem> {

    /** One region of the list: its code, label and name, and whether it is the chosen one. */
    public static class RegionItem {
        public String regionCode;
        public String regionLabel;
        public String regionName;
        public boolean selected;
    }

    /** The position of the chosen region in the list. */
    public int selectedPosition;

    public RegionAdapter(Context context) {
        super(context);
    }

    @Override
    public ArrayList<RegionItem> getData() {
        return (ArrayList<RegionItem>) mData;
    }

    @Override
    public View newView(Context context, int position, RegionItem item, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(LayoutIds.locale_list_item, parent, false);
    }

    @Override
    public void bindView(View view, int position, RegionItem item) {
        ((TextView) view.findViewById(ShopComponentIds.tv_locale_name)).setText(item.regionName);
        ((ImageView) view.findViewById(ShopComponentIds.iv_locale_check))
                .setImageResource(item.selected ? DrawableIds.locale_checked : DrawableIds.locale_unchecked);
        view.setSelected(item.selected);
    }
}
