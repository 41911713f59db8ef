/*
 * Lists BNPL options as text rows, each showing the option's title. newView inflates a row and
 * stores its ViewHolder as the view tag. bindView reads that tag back and sets the title, so
 * bindView relies on views created by newView.
 */
package com.mi.global.shopcomponents.buy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.newmodel.pay.payinfo.BNPLOptionsInfo;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class BNPLSelectListAdapter extends BaseListAdapter<BNPLOptionsInfo> {

    public BNPLSelectListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(View convertView, int position, BNPLOptionsInfo info) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mSelectedView.setText(info.title);
    }

    @Override
    public View newView(Context context, int position, BNPLOptionsInfo info, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.item_bnpl_select_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    static class ViewHolder {

        CustomTextView mSelectedView;

        ViewHolder(View view) {
            // ButterKnife.bind fills mSelectedView through
            // BNPLSelectListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
