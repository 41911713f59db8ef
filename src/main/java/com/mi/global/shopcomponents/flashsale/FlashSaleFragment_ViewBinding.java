/*
 * Binds the fragment's single deliver-to text view from the view passed in. It fails at bind time
 * if that id is missing or does not hold a CamphorTextView.
 */
package com.mi.global.shopcomponents.flashsale;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class FlashSaleFragment_ViewBinding implements Unbinder {
    private FlashSaleFragment target;

    public FlashSaleFragment_ViewBinding(FlashSaleFragment flashSaleFragment, View view) {
        this.target = flashSaleFragment;
        flashSaleFragment.tvDeliverTo = (CamphorTextView) Utils.findRequiredViewAsType(view, ShopComponentIds.tv_deliver_to, "field 'tvDeliverTo'",
                CamphorTextView.class);
    }

    /**
     * Only the first call clears the field; target is nulled so a second call throws.
     */
    public void unbind() {
        FlashSaleFragment flashSaleFragment = this.target;
        if (flashSaleFragment != null) {
            this.target = null;
            flashSaleFragment.tvDeliverTo = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
