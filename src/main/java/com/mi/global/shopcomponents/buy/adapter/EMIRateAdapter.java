/*
 * Binds EMI plan rows, each with a tenure description, a monthly payment and the total interest,
 * and marks one row as selected. convert is empty; the payloads overload of onBindViewHolder sets
 * the selection marks on every bind and fills the text only on full binds.
 */
package com.mi.global.shopcomponents.buy.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.mi.global.shopcomponents.newmodel.pay.payinfo.NewEmiRate;
import com.mi.global.shopcomponents.widget.CustomTextView;

import java.util.List;

public class EMIRateAdapter extends BaseQuickAdapter<NewEmiRate, BaseViewHolder> {
    /**
     * Defaults to 0, so the first plan starts selected; setSelectedPosition only stores a new
     * index.
     */
    private int selectedPosition;

    public EMIRateAdapter(int layoutResId, List<NewEmiRate> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, NewEmiRate item) {
    }

    public int getSelectedPosition() {
        return selectedPosition;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        ImageView ivSelected = (ImageView) holder.getView(IdRes.iv_rate_selected);
        ImageView ivCanSelect = (ImageView) holder.getView(IdRes.iv_rate_selected_mark);
        if (position == selectedPosition) {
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
        NewEmiRate item = getData().get(position);
        CustomTextView tv_month = holder.getView(IdRes.tv_emi_month);
        CustomTextView tv_pre_month_pay = holder.getView(IdRes.tv_emi_month_pay);
        CustomTextView tv_totle_pay = holder.getView(IdRes.tv_emi_total_interest);
        tv_month.setText(item.desc);
        // Amounts are prefixed with the currency symbol from LocaleUtils. With symbol "$",
        // monthPay 1000, totalInterest 200 and interest_desc "x", the rows read "$1000" and
        // "$200(x)".
        tv_pre_month_pay.setText(LocaleUtils.getCurrencySymbol() + item.monthPay);
        tv_totle_pay.setText(LocaleUtils.getCurrencySymbol() + item.totalInterest + "(" + item.interest_desc + ")");
    }



    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
