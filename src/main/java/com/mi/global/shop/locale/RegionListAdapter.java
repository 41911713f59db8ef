/*
 * Adapter that shows each region as one row with its display name, framed by a red border and a
 * visible corner mark when selected or a black border with the mark hidden otherwise. createView
 * inflates the row and caches its child views in a ViewHolder kept as the view's tag, and bindView
 * reads that tag back to apply the item's selected flag and name.
 */
package com.mi.global.shop.locale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mi.global.shop.R;
import com.mi.global.shop.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class RegionListAdapter extends BaseListAdapter<RegionListAdapter.RegionItem> {
    /**
     * Position of the selected row in the adapter's data; this class never reads it, and the
     * owning activity sets and reads it.
     */
    public int selectedIndex = 0;
    private Context context;

    public RegionListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createView(Context context, int position, RegionItem item, ViewGroup parent) {
        // Inflating with a null parent means the row's root layout parameters are not resolved
        // against the list.
        View result = LayoutInflater.from(context).inflate(R.layout.locale_switch_region_selection, null);
        ViewHolder holder = new ViewHolder();
        holder.borderView = (ImageView) result.findViewById(R.id.locale_switch_selection_border);
        holder.cornerView = (ImageView) result.findViewById(R.id.locale_switch_selection_corner);
        holder.textView = (CustomTextView) result.findViewById(R.id.locale_switch_selection_text);
        // Storing the holder as the tag lets bindView skip the findViewById lookups.
        result.setTag(holder);
        return result;
    }

    @Override
    public void bindView(View view, int position, RegionItem item) {
        // The view must come from createView; any other view's tag would fail this cast.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.updateSelection(item.selected);
        holder.textView.setText(item.displayName);
    }

    public static class RegionItem {
        public String areaCode, languageCode;
        public String displayName;
        public boolean selected;
    }

    public static class ViewHolder {
        ImageView borderView, cornerView;
        CustomTextView textView;

        /**
         * Draws the red border and shows the corner for a selected row; otherwise draws the black
         * border and removes the corner from layout with GONE.
         */
        public void updateSelection(boolean selected) {
            if (selected) {
                borderView.setBackgroundDrawable(
                        borderView.getContext().getResources().getDrawable(R.drawable.border_confirm_payment_red));
                cornerView.setVisibility(View.VISIBLE);
            } else {
                borderView.setBackgroundDrawable(
                        borderView.getContext().getResources().getDrawable(R.drawable.border_confirm_payment_black));
                cornerView.setVisibility(View.GONE);
            }
        }
    }
}
