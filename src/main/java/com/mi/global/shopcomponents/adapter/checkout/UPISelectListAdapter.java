/*
 * List adapter that shows each string as one row of the UPI selection list. newView inflates the
 * row layout and stores a ViewHolder as the row's tag. bindView later reads that tag back and
 * writes the string into the holder's text view, so a row must come from newView before it is
 * bound.
 */
package com.mi.global.shopcomponents.adapter.checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;
import com.mi.global.shopcomponents.adapter.util.BaseListAdapter;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class UPISelectListAdapter extends BaseListAdapter<String> {
    public UPISelectListAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    public void bindView(View view, int pos, String item) {
        ViewHolder vh = (ViewHolder) view.getTag();
        vh.mSelectedView.setText(item);
    }

    @Override
    public View newView(Context context, int pos, String item,
            ViewGroup parent) {
        View mItemView = LayoutInflater.from(context).inflate(
                LayoutRes.upi_select_list_item, parent, false);
        mItemView.setTag(new ViewHolder(mItemView));
        return mItemView;
    }

    /**
     * Holder whose text field ButterKnife fills while the holder is being built, so it is ready as
     * soon as newView tags the row.
     */
    static class ViewHolder {
        @BindView(IdRes.upi_selected_text) CustomTextView mSelectedView;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
