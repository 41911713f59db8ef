/*
 * Handles the dialog's agree button: it ticks the checkbox, marks the item's insurance as chosen
 * and reports its goods id to the adapter's listener.
 */
package com.mi.global.shopcomponents.flashsale;

import android.content.DialogInterface;

class ProtectDialogClickListener implements DialogInterface.OnClickListener {
    final ProtectTouchListener touchListener;
    ProtectDialogClickListener(ProtectTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a listener or insurance, the dialog just closes and the box stays unticked.
        if (touchListener.adapter.listener != null && touchListener.item.insurance != null) {
            touchListener.box.setChecked(true);
            touchListener.item.insurance.checkInsurance = true;
            touchListener.adapter.listener.onProtectAdded(touchListener.item.insurance.goodsId);
        }
    }
}
