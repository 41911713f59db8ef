/*
 * Wires each view field of a review item holder to its view in the item layout, and clears those
 * fields again on unbind. The constructor looks up every field by its layout id under the given
 * root view. Each lookup is a required one, so a layout that lacks one of these ids, or holds a
 * view of the wrong type, fails while the holder is being built rather than on first use. The
 * instance keeps the holder it bound so that unbind can null the same fields, and it can be
 * unbound only once.
 */
package com.mi.global.shopcomponents.review;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.widget.NoScrollGridView;
import com.xiaomi.elementcell.font.CamphorEditTextView;
import com.xiaomi.elementcell.font.CamphorTextView;

public class ReviewSubmitAdapter$ItemHolder_ViewBinding implements Unbinder {
    /**
     * The holder that was bound. Unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private ReviewSubmitAdapter.ItemHolder target;

    /**
     * Source must be the item's root view, since every lookup below searches under it.
     */
    public ReviewSubmitAdapter$ItemHolder_ViewBinding(ReviewSubmitAdapter.ItemHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is absent or the view
        // cannot be cast to the requested class.
        target.ivOrder = Utils.findRequiredViewAsType(source, ShopComponentIds.iv_order, "field 'ivOrder'", SimpleDraweeView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.item_title, "field 'itemTitle'", CamphorTextView.class);
        target.itemType = Utils.findRequiredViewAsType(source, ShopComponentIds.item_type, "field 'itemType'", CamphorTextView.class);
        target.itemRating = Utils.findRequiredViewAsType(source, ShopComponentIds.item_rating, "field 'itemRating'", RatingBar.class);
        target.topReview = Utils.findRequiredViewAsType(source, ShopComponentIds.top_review, "field 'topReview'", LinearLayout.class);
        target.mReviewDissatisfiedLayout = Utils.findRequiredViewAsType(source, ShopComponentIds.review_dissatisfied_layout, "field 'mReviewDissatisfiedLayout'", ViewGroup.class);
        target.mUnhappyProduct = Utils.findRequiredViewAsType(source, ShopComponentIds.unhappy_product, "field 'mUnhappyProduct'", CamphorTextView.class);
        target.mUnhappyDelivery = Utils.findRequiredViewAsType(source, ShopComponentIds.unhappy_delivery, "field 'mUnhappyDelivery'", CamphorTextView.class);
        target.mUnhappyService = Utils.findRequiredViewAsType(source, ShopComponentIds.unhappy_service, "field 'mUnhappyService'", CamphorTextView.class);
        target.mEmptyUnhappyTips = Utils.findRequiredViewAsType(source, ShopComponentIds.empty_unhappy_tips, "field 'mEmptyUnhappyTips'", CamphorTextView.class);
        target.mSuperView = Utils.findRequiredViewAsType(source, ShopComponentIds.super_view, "field 'mSuperView'", ViewGroup.class);
        target.mReviewContentLayout = Utils.findRequiredViewAsType(source, ShopComponentIds.review_content_layout, "field 'mReviewContentLayout'", ViewGroup.class);
        target.etReviewContent = Utils.findRequiredViewAsType(source, ShopComponentIds.et_review_content, "field 'etReviewContent'", CamphorEditTextView.class);
        target.mEmptyReviewContent = Utils.findRequiredViewAsType(source, ShopComponentIds.empty_review_content, "field 'mEmptyReviewContent'", CamphorTextView.class);
        target.writeAnonymouslyVg = Utils.findRequiredViewAsType(source, ShopComponentIds.write_anonymously_vg, "field 'writeAnonymouslyVg'", ViewGroup.class);
        target.mWriteAnonymouslyText = Utils.findRequiredViewAsType(source, ShopComponentIds.write_anonymously_text, "field 'mWriteAnonymouslyText'", CamphorTextView.class);
        // This one is bound without a type check because the holder declares the field as a plain
        // View.
        target.writeAnonymousQuestionView = Utils.findRequiredView(source, ShopComponentIds.write_anonymous_question, "field 'writeAnonymousQuestionView'");
        target.mGridView = Utils.findRequiredViewAsType(source, ShopComponentIds.grid_view, "field 'mGridView'", NoScrollGridView.class);
        target.tvReviewHint = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_review_hint, "field 'tvReviewHint'", CamphorTextView.class);
        target.tvDissatisfiedTitle = Utils.findRequiredViewAsType(source, ShopComponentIds.tv_dissatisfied_title, "field 'tvDissatisfiedTitle'", TextView.class);
        target.llContainerWriteAnonymouslyReview = Utils.findRequiredViewAsType(source, ShopComponentIds.ll_container_write_anonymously_review, "field 'llContainerWriteAnonymouslyReview'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReviewSubmitAdapter.ItemHolder target = this.target;
        // Unbinding is allowed once per binding. A second call finds target already null and
        // throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that this object no longer refers to the holder.
        this.target = null;

        // Dropping each view reference lets the item layout be released even while the holder
        // object itself is still reachable.
        target.ivOrder = null;
        target.itemTitle = null;
        target.itemType = null;
        target.itemRating = null;
        target.topReview = null;
        target.mReviewDissatisfiedLayout = null;
        target.mUnhappyProduct = null;
        target.mUnhappyDelivery = null;
        target.mUnhappyService = null;
        target.mEmptyUnhappyTips = null;
        target.mSuperView = null;
        target.mReviewContentLayout = null;
        target.etReviewContent = null;
        target.mEmptyReviewContent = null;
        target.writeAnonymouslyVg = null;
        target.mWriteAnonymouslyText = null;
        target.writeAnonymousQuestionView = null;
        target.mGridView = null;
        target.tvReviewHint = null;
        target.tvDissatisfiedTitle = null;
        target.llContainerWriteAnonymouslyReview = null;
    }
}
