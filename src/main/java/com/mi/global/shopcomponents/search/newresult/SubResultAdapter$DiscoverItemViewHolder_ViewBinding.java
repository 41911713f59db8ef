/*
 * Fills the four view fields of a discover-result holder from its item view when the binding is
 * constructed, and nulls them again on unbind. Construction must come first; a second unbind call
 * throws instead of clearing the fields twice.
 */
package com.mi.global.shopcomponents.search.newresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;

public class SubResultAdapter$DiscoverItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It is non-null from construction until the first unbind,
     * which sets it to null to mark the binding as released.
     */
    private SubResultAdapter.DiscoverItemViewHolder target;

    public SubResultAdapter$DiscoverItemViewHolder_ViewBinding(SubResultAdapter.DiscoverItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if source has no view with this id or the view
        // found is not the requested class.
        target.imgMain = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdImgMain, "field 'imgMain'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdTvTitle, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdTvTime, "field 'tvTime'", TextView.class);
        target.tvPvNum = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdTvPvNum, "field 'tvPvNum'", TextView.class);
    }

    @Override
    public void unbind() {
        SubResultAdapter.DiscoverItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgMain = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvPvNum = null;
    }
}
