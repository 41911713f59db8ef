/*
 * Binds the review form's RecyclerView into its activity and clears it again. The one-argument
 * constructor searches under the window's decor view. unbind nulls both the field and its own
 * target, so a second unbind throws.
 */
package com.mi.global.shopcomponents.review;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.R2;

/**
 * Fills the review form's list field (R2.id.mSubmitReview) and nulls it on unbind. One binder can
 * be unbound only once.
 */
public class ReviewSubmitAcitvity_ViewBinding implements Unbinder {
    private ReviewSubmitAcitvity target;

    public ReviewSubmitAcitvity_ViewBinding(ReviewSubmitAcitvity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReviewSubmitAcitvity_ViewBinding(ReviewSubmitAcitvity target, View source) {
        this.target = target;
        // Throws when the view tree has no view with this id or the view is not a RecyclerView.
        target.mSubmitReview = Utils.findRequiredViewAsType(source, R2.id.mSubmitReview, "field 'mSubmitReview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ReviewSubmitAcitvity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSubmitReview = null;
    }
}
