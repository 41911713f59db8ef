/*
 * Binds BNPL provider rows in a BaseQuickAdapter, marking one selected position and showing each
 * provider's logo. All binding happens in the payloads overload of onBindViewHolder, and convert
 * is left empty. A bind with payloads only updates the selection marks. So a payload notify after
 * setSelectedPosition refreshes just the marks without reloading logos.
 */
package com.mi.global.shopcomponents.buy.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.buy.model.BankLogos;
import com.mi.global.shopcomponents.newmodel.pay.payinfo.BNPLInfo;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.util.fresco.FrescoUtils;

import java.util.List;

public class BNPLBankAdapter extends BaseQuickAdapter<BNPLInfo, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition;


    public BNPLBankAdapter(int layoutResId, List<BNPLInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BNPLInfo item) {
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
        BNPLInfo info = getData().get(position);
        // Logo source order: first a bundled drawable from BankLogos keyed by the upper-cased img
        // (for example "abc" looks up "ABC"). Otherwise img is loaded as a URL through Fresco;
        // otherwise the logo is cleared.
        if (!TextUtils.isEmpty(info.img)
                && BankLogos.getDrawable(info.img.toUpperCase()) != null) {

            sdv_logo.setImageDrawable(BankLogos.getDrawable(info.img.toUpperCase()));

        } else if (!TextUtils.isEmpty(info.img)) {

            String logoUrl = UrlUtils.normalizeUrl(info.img);
            FrescoUtils.displayUrl(logoUrl, sdv_logo);

        } else {
            sdv_logo.setImageDrawable(null);
        }
    }




    /**
     * Only stores the index; rows change only after the caller notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
