/*
 * Finds the eighteen views that a product-result row needs inside its inflated item view, stores
 * them in the holder's fields, and releases them on unbind. All lookups run once, in the
 * constructor. A layout missing any of these ids therefore fails when the holder is created, not
 * later while data is bound. unbind drops its reference to the holder before clearing the holder's
 * fields, so the same binding object cannot be released twice.
 */
package com.mi.global.shopcomponents.search.newresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.widget.ProductCommentRatingView;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.view.MarketingTagTotal;
import com.xiaomi.elementcell.view.ShadowLayout;

public class SubResultAdapter$ProductItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It is non-null between construction and the first unbind call.
     */
    private SubResultAdapter.ProductItemViewHolder target;

    /**
     * source is the row's root view, and every id below is searched inside it. The quoted field
     * text is used only in the exception message when a lookup fails.
     */
    public SubResultAdapter$ProductItemViewHolder_ViewBinding(SubResultAdapter.ProductItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // found is not of the given class. Each line is therefore a hard requirement on the item
        // layout.
        target.rootView = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdRootView, "field 'rootView'", LinearLayout.class);
        target.productImg = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdProductImg, "field 'productImg'", SimpleDraweeView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdTitleTv, "field 'titleTv'", CamphorTextView.class);
        target.specificationTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdSpecificationTv, "field 'specificationTv'", CamphorTextView.class);
        target.fromTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdFromTv, "field 'fromTv'", CamphorTextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdPriceTv, "field 'priceTv'", CamphorTextView.class);
        target.fromTvRight = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdFromTvRight, "field 'fromTvRight'", CamphorTextView.class);
        target.priceOriginalTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdPriceOriginalTv, "field 'priceOriginalTv'", CamphorTextView.class);
        target.noStoreTv = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdNoStoreTv, "field 'noStoreTv'", CamphorTextView.class);
        // The id must resolve to an EnergyLabelAndDurabilityLayout or a subclass of it, or the
        // type check fails at this point.
        target.bundleEnergyLabels = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdBundleEnergyLabels, "field 'bundleEnergyLabels'", EnergyLabelAndDurabilityLayout.class);
        target.tags = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdTags, "field 'tags'", LinearLayout.class);
        target.marketingTagTotal = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdMarketingTagTotal, "field 'marketingTagTotal'", MarketingTagTotal.class);
        target.stageInfo = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdStageInfo, "field 'stageInfo'", CamphorTextView.class);
        target.giftImageView = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdGiftImageView, "field 'giftImageView'", ImageView.class);
        target.giftShadow = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdGiftShadow, "field 'giftShadow'", ShadowLayout.class);
        target.productCommentInfo = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdProductCommentInfo, "field 'productCommentInfo'", LinearLayout.class);
        target.productListComment = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdProductListComment, "field 'productListComment'", CamphorTextView.class);
        target.productListCommentStars = Utils.findRequiredViewAsType(source, ShopComponentIds.resIdProductListCommentStars, "field 'productListCommentStars'", ProductCommentRatingView.class);
    }

    @Override
    public void unbind() {
        SubResultAdapter.ProductItemViewHolder target = this.target;
        // Copying this.target into a local lets the null check detect a repeated unbind. The field
        // is cleared before the holder's fields, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the row's views.
        target.rootView = null;
        target.productImg = null;
        target.titleTv = null;
        target.specificationTv = null;
        target.fromTv = null;
        target.priceTv = null;
        target.fromTvRight = null;
        target.priceOriginalTv = null;
        target.noStoreTv = null;
        target.bundleEnergyLabels = null;
        target.tags = null;
        target.marketingTagTotal = null;
        target.stageInfo = null;
        target.giftImageView = null;
        target.giftShadow = null;
        target.productCommentInfo = null;
        target.productListComment = null;
        target.productListCommentStars = null;
    }
}
