/*
 * Binds EMI bank rows in a BaseQuickAdapter with one selected position, a logo and an optional EMI
 * note. convert is empty, and the payloads overload of onBindViewHolder does the work; payload
 * binds update only the selection marks. The "BFL" bank gets special handling: when it is not
 * enabled, its row is disabled and shows a disabled logo.
 */
package com.mi.global.shopcomponents.buy.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.buy.model.BankLogos;
import com.mi.global.shopcomponents.newmodel.pay.payinfo.NewEmi;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.util.fresco.FrescoUtils;
import com.mi.global.shopcomponents.widget.CustomTextView;

import java.util.List;

public class EMIBankAdapter extends BaseQuickAdapter<NewEmi, BaseViewHolder> {

    /**
     * Defaults to 0, so the first bank starts marked as selected.
     */
    private int selectedPosition;


    public EMIBankAdapter(int layoutResId, List<NewEmi> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, NewEmi item) {
    }

    public int getSelectedPosition() {
        return selectedPosition;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        ImageView ivSelected = (ImageView) holder.getView(IdRes.iv_bank_selected);
        ImageView ivCanSelect = (ImageView) holder.getView(IdRes.iv_bank_selected_mark);
        if (selectedPosition == position) {
            ivSelected.setVisibility(View.VISIBLE);
            ivCanSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelected.setVisibility(View.GONE);
            ivCanSelect.setVisibility(View.GONE);
        }
        // A payload bind only refreshes the selection state.
        if (payloads.size() > 0) {
            return;
        }
        SimpleDraweeView sdv_logo = holder.getView(IdRes.sdv_bank_logo);
        CustomTextView tv_emi_text = holder.getView(IdRes.tv_bank_emi_text);
        NewEmi emi = getData().get(position);
        // Logos are looked up by the upper-cased key, not by img; img is used only as a URL
        // fallback.
        if (!TextUtils.isEmpty(emi.key)
                && BankLogos.getDrawable(emi.key.toUpperCase()) != null) {
            sdv_logo.setImageDrawable(BankLogos.getDrawable(emi.key.toUpperCase()));
        } else if (!TextUtils.isEmpty(emi.img)) {

            String logoUrl = UrlUtils.normalizeUrl(emi.img);
            FrescoUtils.displayUrl(logoUrl, sdv_logo);

        } else {
            sdv_logo.setImageDrawable(null);
        }

        // Reset on every full bind, because a recycled row may have been disabled for a BFL entry
        // earlier.
        holder.itemView.setEnabled(true);
        // This key match is case-sensitive, unlike the logo lookup.
        if ("BFL".equals(emi.key)) {
            if (emi.enable) {
                // An enabled BFL entry shows the note view without setting its text; ncemi_text is
                // used only for other banks.
                tv_emi_text.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setEnabled(false);
                tv_emi_text.setVisibility(View.GONE);
                // Replaces whichever logo was set above with the disabled BFL drawable.
                sdv_logo.setImageResource(DrawableRes.bfl_logo_disabled);
            }
        } else {
            if (!TextUtils.isEmpty(emi.ncemi_text)) {
                tv_emi_text.setVisibility(View.VISIBLE);
                tv_emi_text.setText(emi.ncemi_text);
            } else {
                tv_emi_text.setVisibility(View.GONE);
            }

        }
    }




    /**
     * Only stores the index; the caller must notify the adapter to redraw the marks.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
