/*
 * Fills the six view fields of OrderItemListAdapter.ViewHolder from one order item row: product
 * image, name, protection label, category, pre-order tag and pre-order time. Each lookup casts to
 * the field's widget type and throws with the field's name when the id is missing, so
 * order_item_list_item must contain all six ids.
 */
package com.mi.global.shopcomponents.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class OrderItemListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public OrderItemListAdapter$ViewHolder_ViewBinding(OrderItemListAdapter.ViewHolder target, View view) {
        target.image = Utils.findRequiredViewAsType(view, IdRes.image, "field 'image'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(view, IdRes.name, "field 'name'", CustomTextView.class);
        target.buyMiProtect = Utils.findRequiredViewAsType(view, IdRes.buy_mi_protect, "field 'buyMiProtect'", CustomTextView.class);
        target.categoryView = Utils.findRequiredViewAsType(view, IdRes.category, "field 'categoryView'", CustomTextView.class);
        target.preBuyTagView = Utils.findRequiredViewAsType(view, IdRes.pre_buy_tag, "field 'preBuyTagView'", CustomTextView.class);
        target.preBuyTimeView = Utils.findRequiredViewAsType(view, IdRes.pre_buy_time, "field 'preBuyTimeView'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        // The bound views stay set; the holder is dropped with its view.
    }
}
