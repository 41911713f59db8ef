/*
 * Shows a list of addresses as rows with a short name, a detail line and a selection icon, marking
 * the row whose id equals selectedId. getView inflates a row only once and keeps its three views
 * in an AddressViewHolder set as the row's tag. On recycle it reads the holder back from that tag.
 * Rows whose item is not serviceable are grayed out and show the cannot-select icon whatever
 * selectedId holds.
 */
package com.mi.global.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mi.global.shop.R;
import com.mi.global.shop.newmodel.user.address.SmartDetailItemData;
import com.mi.global.shopcomponents.widget.CustomTextView;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter {
    /**
     * Public, and read by getCount, getItem and getView on each call, so changed contents take
     * effect the next time the list redraws.
     */
    public ArrayList<SmartDetailItemData> addresses;
    private Context context;
    /**
     * Compared against each serviceable item's id; a null or unmatched value leaves every
     * serviceable row showing the unselected icon.
     */
    public String selectedId;

    class AddressViewHolder {
        TextView detailTv;
        TextView nameTv;
        ImageView selectIv;

        AddressViewHolder() {}
    }

    public AddressListAdapter(Context context, ArrayList<SmartDetailItemData> addresses,
            String selectedId) {
        this.context = context;
        this.addresses = addresses;
        this.selectedId = selectedId;
    }

    public int getCount() {
        return this.addresses.size();
    }

    public Object getItem(int position) {
        return this.addresses.get(position);
    }

    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes if items move.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder = null;
        // Only a fresh row does the findViewById lookups; a recycled row reuses the holder stored
        // as its tag.
        if (convertView == null) {
            holder = new AddressViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_lv_pop_category, null);
            holder.nameTv = ((CustomTextView) convertView.findViewById(R.id.tv_name));
            holder.detailTv = ((CustomTextView) convertView.findViewById(R.id.tv_detail));
            holder.selectIv = ((ImageView) convertView.findViewById(R.id.iv_select));
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }
        holder.detailTv.setText(this.addresses.get(position).address);
        holder.nameTv.setText(this.addresses.get(position).shortName);
        // Text colors are set in both branches because a recycled row may still carry the colors
        // of the item it showed before.
        if (!this.addresses.get(position).isServiceable) {
            holder.selectIv.setImageResource(R.drawable.cannotselected);
            holder.detailTv.setTextColor(this.context.getResources().getColor(R.color.delivery_tv_gray));
            holder.nameTv.setTextColor(this.context.getResources().getColor(R.color.delivery_tv_gray));
        } else {
            holder.detailTv.setTextColor(this.context.getResources().getColor(R.color.delivery_tv_detail));
            holder.nameTv.setTextColor(this.context.getResources().getColor(R.color.delivery_tv_name));
            // Calling equals on the item id means each serviceable item needs a non-null id.
            if (this.addresses.get(position).id.equals(this.selectedId)) {
                holder.selectIv.setImageResource(R.drawable.selecetd);
            } else {
                holder.selectIv.setImageResource(R.drawable.unselecetd);
            }
        }
        return convertView;
    }
}
