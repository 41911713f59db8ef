/*
 * Handles the protection dialog's agree button. It checks the box, marks the variant's insurance
 * as chosen and reports the insurance goods id to the adapter's listener.
 */
package com.mi.global.shopcomponents.preorder;

import android.content.DialogInterface;

class ProtectAgreeClickListener implements DialogInterface.OnClickListener {
    final ProtectTouchListener touchListener;

    ProtectAgreeClickListener(ProtectTouchListener listener){
        touchListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing changes unless both a listener and insurance data exist.
        if (touchListener.adapter.listener != null && touchListener.good.insurance!=null) {
            touchListener.box.setChecked(true);
            touchListener.good.insurance.isCheckInsurance=true;
            touchListener.adapter.listener.selectProtect(touchListener.good.insurance.goodsId);
        }
    }
}
