/*
 * Turns a touch on a product's protection checkbox into an add or remove choice. Unticking happens
 * at once. Ticking first opens a dialog showing the insurance title and policy text, and its agree
 * button is handled by ProtectDialogClickListener. That listener reads this object's adapter, box
 * and item to finish the tick. Every touch is consumed, so the checkbox never toggles itself.
 */
package com.mi.global.shopcomponents.flashsale;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.util.AnalyticsKeys;
import com.mi.global.shopcomponents.util.AnalyticsTracker;

class ProtectTouchListener implements View.OnTouchListener {
    final FlashSaleProductListAdapter adapter;
    final CheckBox box;
    final FlashSaleOpenBuyInfoResult.VerCatItem item;
    ProtectTouchListener(FlashSaleProductListAdapter adapter, CheckBox box, FlashSaleOpenBuyInfoResult.VerCatItem item) {
        this.adapter = adapter;
        this.box = box;
        this.item = item;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the finger-up action acts; down and move events are still consumed by the return
        // below.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (box.isChecked()) {
                item.insurance.checkInsurance = false;
                box.setChecked(false);
            } else {
                // With no item or insurance there is no policy to show, so the touch is swallowed
                // and the box stays unticked.
                if (item == null || item.insurance == null) return true;
                String title = item.insurance.mTitle;
                String policyDesc = item.insurance.moPolicyDesc;
                FlashSaleProtectDialog.Builder builder = new FlashSaleProtectDialog.Builder(adapter.activity);
                builder.setTitle(title);
                builder.setContent(policyDesc);
                builder.setNegativeButton(adapter.activity.getString(StringRes.cancel), null);
                builder.setPositiveButton(adapter.activity.getString(StringRes.flash_sale_protect_agree_buy), new ProtectDialogClickListener(this));
                Dialog dialog = builder.create();
                if (null != dialog) {
                    // Showing throws BadTokenException when the activity's window token is no
                    // longer valid; the touch then has no visible effect.
                    try {
                        dialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        //ignore
                    }
                }
                // The click is logged even if the dialog could not be shown or is later cancelled.
                AnalyticsTracker.track("selectprotect_click",
                        AnalyticsKeys.itemPrefix+adapter.fragment.selectedGroup.groupId,
                        "", "",
                        AnalyticsKeys.activityPrefix+((FlashSaleActivity)adapter.activity).mFlashSaleData.data.activityId);
            }
        }
        return true;
    }
}
