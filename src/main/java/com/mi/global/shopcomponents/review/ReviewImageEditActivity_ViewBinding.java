/*
 * Fills five view fields of a ReviewImageEditActivity from a root view and clears them again. The
 * two-argument constructor finds each view by its ShopComponentIds id with
 * Utils.findRequiredViewAsType and writes it straight into the activity's field. unbind nulls the
 * target and the same five fields.
 */
package com.mi.global.shopcomponents.review;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorButton;

public class ReviewImageEditActivity_ViewBinding implements Unbinder {
    private ReviewImageEditActivity target;

    /**
     * Uses the activity's window decor view as the root, so the activity's content view must
     * already be set or the required lookups fail.
     */
    public ReviewImageEditActivity_ViewBinding(ReviewImageEditActivity reviewImageEditActivity) {
        this(reviewImageEditActivity, reviewImageEditActivity.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ReviewImageEditActivity reviewImageEditActivity = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (reviewImageEditActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        reviewImageEditActivity.ivImage = null;
        reviewImageEditActivity.rlEditCrop = null;
        reviewImageEditActivity.rlEditDelete = null;
        reviewImageEditActivity.btnDone = null;
        reviewImageEditActivity.footer = null;
    }

    /**
     * Each lookup is required and typed: a missing id or a view of another class makes the call
     * fail instead of leaving a field null.
     */
    public ReviewImageEditActivity_ViewBinding(ReviewImageEditActivity reviewImageEditActivity, View view) {
        this.target = reviewImageEditActivity;
        reviewImageEditActivity.ivImage = (ImageView) Utils.findRequiredViewAsType(view, ShopComponentIds.ivImage, "field 'ivImage'", ImageView.class);
        reviewImageEditActivity.rlEditCrop = (RelativeLayout) Utils.findRequiredViewAsType(view, ShopComponentIds.rlEditCrop, "field 'rlEditCrop'", RelativeLayout.class);
        reviewImageEditActivity.rlEditDelete = (RelativeLayout) Utils.findRequiredViewAsType(view, ShopComponentIds.rlEditDelete, "field 'rlEditDelete'", RelativeLayout.class);
        reviewImageEditActivity.btnDone = (CamphorButton) Utils.findRequiredViewAsType(view, ShopComponentIds.btnDone, "field 'btnDone'", CamphorButton.class);
        reviewImageEditActivity.footer = (RelativeLayout) Utils.findRequiredViewAsType(view, ShopComponentIds.footer, "field 'footer'", RelativeLayout.class);
    }
}
