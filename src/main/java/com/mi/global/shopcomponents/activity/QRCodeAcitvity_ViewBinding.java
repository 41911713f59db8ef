/*
 * Looks up qr_img under the given root and assigns it to QRCodeAcitvity's qrImg. unbind clears
 * that field and the target reference, and a second unbind throws IllegalStateException.
 */
package com.mi.global.shopcomponents.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;

public class QRCodeAcitvity_ViewBinding implements Unbinder {
    private QRCodeAcitvity target;

    public QRCodeAcitvity_ViewBinding(QRCodeAcitvity target, View source) {
        this.target = target;

        // Throws if the layout has no qr_img or it is not an ImageView.
        target.qrImg = Utils.findRequiredViewAsType(source, ShopComponentIds.qr_img, "field 'qrImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        QRCodeAcitvity target = this.target;
        if (target != null) {
            this.target = null;
            target.qrImg = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
