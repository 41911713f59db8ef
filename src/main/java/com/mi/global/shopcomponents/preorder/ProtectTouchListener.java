/*
 * Takes over touches on a variant's protection checkbox so that its state changes only through
 * this code. Lifting a finger on a checked box clears both the box and the insurance flag. On an
 * unchecked box it opens a dialog showing the insurance title and policy text, and logs a click
 * event. The dialog's agree button gets a ProtectAgreeClickListener wrapping this listener, which
 * does the checking.
 */
package com.mi.global.shopcomponents.preorder;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.util.AnalyticsKeys;
import com.mi.global.shopcomponents.util.AnalyticsTracker;

class ProtectTouchListener implements View.OnTouchListener{
    final FlashSaleProductListAdapter adapter;
    final CheckBox box;
    final FlashSaleOpenBuyInfoResult.VariantGood good;

    ProtectTouchListener(FlashSaleProductListAdapter adapter, CheckBox box, FlashSaleOpenBuyInfoResult.VariantGood good){
        this.adapter = adapter;
        this.box = box;
        this.good= good;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (box.isChecked()) {
                good.insurance.isCheckInsurance = false;
                box.setChecked(false);
            } else {
                final Dialog dialog;
                if (good != null && good.insurance != null) {
                    String mTitle = good.insurance.mTitle;
                    String mDesc = good.insurance.moPolicyDesc;

                    // The dialog is built on the adapter's activity, which is also cast to
                    // PreOrderActivity below to read the flash-sale id.
                    FlashSaleProtectDialog.Builder builder = new FlashSaleProtectDialog.Builder(adapter.activity);
                    builder.setTitle(mTitle);
                    builder.setMessage(mDesc);
                    builder.setNegativeButton(adapter.activity.getString(StringRes.cancel), null);

                    builder.setPositiveButton(adapter.activity.getString(StringRes.flash_sale_protect_agree_buy), new ProtectAgreeClickListener(this));

                    dialog = builder.create();
                    if (dialog != null) {
                        // A BadTokenException from show is swallowed, so the click event is still
                        // tracked.
                        try {
                            dialog.show();
                        } catch (WindowManager.BadTokenException e) {
                        }
                    }
                    AnalyticsTracker.trackEvent("selectprotect_click", AnalyticsKeys.AFTitle + adapter.fragment.currentGroup.id, "", ""
                            , AnalyticsKeys.AFMyPage_Goods + ((PreOrderActivity) adapter.activity).mFlashSaleData.data.id);
                }
            }
        }
        // Returning true consumes every touch, so the CheckBox never toggles itself.
        return true;
    }

}
