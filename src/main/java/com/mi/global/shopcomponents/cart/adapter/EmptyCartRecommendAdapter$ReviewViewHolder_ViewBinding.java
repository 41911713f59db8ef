/*
 * Fills the six view fields of EmptyCartRecommendAdapter.ReviewViewHolder from a card's view tree
 * and clears them again on unbind. The constructor looks up each id under the source view and
 * casts the result to the field's type. unbind drops both the target reference and every field.
 */
package com.mi.global.shopcomponents.cart.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.widget.EasyTextView;
import com.xiaomi.adapter.layout.EnergyLabelLayout;
import com.xiaomi.elementcell.font.CamphorTextView;

public class EmptyCartRecommendAdapter$ReviewViewHolder_ViewBinding implements Unbinder {
    private EmptyCartRecommendAdapter.ReviewViewHolder target;

    public EmptyCartRecommendAdapter$ReviewViewHolder_ViewBinding(EmptyCartRecommendAdapter.ReviewViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field in its message, if the id is missing
        // under source or the view is not of the given class, so a layout that lacks any of these
        // ids fails when the holder is built.
        target.itemImage = Utils.findRequiredViewAsType(source, ShopComponentIds.item_image, "field 'itemImage'", SimpleDraweeView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.item_title, "field 'itemTitle'", CamphorTextView.class);
        target.itemPrice = Utils.findRequiredViewAsType(source, ShopComponentIds.item_price, "field 'itemPrice'", EasyTextView.class);
        target.discountView = Utils.findRequiredViewAsType(source, ShopComponentIds.item_discount, "field 'discountView'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, ShopComponentIds.root_view, "field 'rootView'", RelativeLayout.class);
        target.energyLabels = Utils.findRequiredViewAsType(source, ShopComponentIds.energy_labels, "field 'energyLabels'", EnergyLabelLayout.class);
    }

    @Override
    public void unbind() {
        EmptyCartRecommendAdapter.ReviewViewHolder target = this.target;
        // A second unbind finds target already null and returns without doing anything.
        if (target == null) {
            return;
        }
        this.target = null;
        target.itemImage = null;
        target.itemTitle = null;
        target.itemPrice = null;
        target.discountView = null;
        target.rootView = null;
        target.energyLabels = null;
    }
}
