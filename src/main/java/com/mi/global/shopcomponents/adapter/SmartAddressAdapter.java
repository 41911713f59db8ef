/*
 * Fills a list with address rows showing a short name, the full address and an icon that marks the
 * row as unserviceable, selected or unselected. The selected row is the one whose id equals
 * selectedId, a public field that can be reassigned after construction. Rows are recycled with a
 * holder kept in the row's tag, so each call sets every text, color and icon again to clear what a
 * reused row last showed.
 */
package com.mi.global.shopcomponents.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.global.shopcomponents.ColorRes;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.newmodel.user.address.SmartDetailItemData;
import com.mi.global.shopcomponents.widget.CustomTextView;

import java.util.ArrayList;

public class SmartAddressAdapter extends BaseAdapter {

    private Context context;
    public ArrayList<SmartDetailItemData> items;
    public String selectedId;

    /**
     * items is kept by reference and must be non-null, since getCount reads its size directly.
     */
    public SmartAddressAdapter(Context context, ArrayList<SmartDetailItemData> items, String selectedId) {
        this.context = context;
        this.items = items;
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout root's own layout_ attributes are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(LayoutRes.smart_address_item, null);
            holder.shortNameTv = (CustomTextView) convertView.findViewById(IdRes.smart_address_short_name);
            holder.addressTv = (CustomTextView) convertView.findViewById(IdRes.smart_address_detail);
            holder.iconIv = (ImageView) convertView.findViewById(IdRes.smart_address_status_icon);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its looked-up views, so the findViewById calls are
            // skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.addressTv.setText(items.get(position).address);
        holder.shortNameTv.setText(items.get(position).shortName);
        // Serviceability is checked first, so an unserviceable address never shows the selected
        // icon, even when its id matches selectedId.
        if (!items.get(position).isServiceable) {
            holder.iconIv.setImageResource(DrawableRes.smart_address_unserviceable_icon);
            holder.addressTv.setTextColor(context.getResources().getColor(ColorRes.smart_address_unserviceable_text));
            holder.shortNameTv.setTextColor(context.getResources().getColor(ColorRes.smart_address_unserviceable_text));

        } else {
            holder.addressTv.setTextColor(context.getResources().getColor(ColorRes.smart_address_detail_text));
            holder.shortNameTv.setTextColor(context.getResources().getColor(ColorRes.smart_address_short_name_text));

            // A null selectedId leaves every row unselected; the item's id itself must be
            // non-null.
            if (items.get(position).id.equals(selectedId)) {
                holder.iconIv.setImageResource(DrawableRes.smart_address_selected_icon);
            } else {
                holder.iconIv.setImageResource(DrawableRes.smart_address_unselected_icon);
            }

        }

        return convertView;
    }

    class ViewHolder {
        TextView shortNameTv;
        TextView addressTv;
        ImageView iconIv;
    }
}
