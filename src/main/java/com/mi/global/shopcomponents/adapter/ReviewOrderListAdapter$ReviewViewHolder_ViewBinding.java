/*
 * Looks up the order_image view in a review row as a SimpleDraweeView. The lookup fails with an
 * error naming field 'ivOrder' if the id is missing or is another type.
 */
package com.mi.global.shopcomponents.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.IdRes;

public class ReviewOrderListAdapter$ReviewViewHolder_ViewBinding implements Unbinder {
    public ReviewOrderListAdapter$ReviewViewHolder_ViewBinding(ReviewOrderListAdapter$ReviewViewHolder target, View view) {
        SimpleDraweeView orderImage = Utils.findRequiredViewAsType(view, IdRes.order_image, "field 'ivOrder'", SimpleDraweeView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
