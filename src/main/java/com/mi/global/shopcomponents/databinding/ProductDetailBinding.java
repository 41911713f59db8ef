/*
 * Wraps an already inflated product-detail view tree in typed references. Unlike the other
 * bindings it offers only bind, so the caller must supply the FrameLayout root itself. bind
 * resolves 34 child views by ID in a fixed order and passes all of them to the private
 * constructor, which keeps 19 as public fields next to the root. Every one of the 34 must be
 * present for bind to succeed, whether or not it ends up in a field. The first missing one raises
 * a NullPointerException naming its resource.
 */
package com.mi.global.shopcomponents.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomEditTextView;
import com.mi.global.shopcomponents.widget.CustomTextView;

public final class ProductDetailBinding implements ViewBinding {
    /**
     * This is the view getRoot returns; bind casts the passed view to FrameLayout, so a root of
     * any other class throws ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView costTos;

    @NonNull
    public final ImageView couponIcon;

    /**
     * frameTags and frameTags2 are FrameLayouts, while the frame_tags1 view that bind also
     * requires is a LinearLayout.
     */
    @NonNull
    public final FrameLayout frameTags;

    @NonNull
    public final FrameLayout frameTags2;

    @NonNull
    public final FrameLayout frameWashSign;

    @NonNull
    public final ImageView itemImageSignList;

    /**
     * A FrameLayout container, whereas itemImageSignTrMiti below is a single ImageView.
     */
    @NonNull
    public final FrameLayout itemImageSignTr;

    @NonNull
    public final ImageView itemImageSignTrMiti;

    @NonNull
    public final ImageView iwtSign;

    /**
     * Typed as a FrameLayout, not a text view.
     */
    @NonNull
    public final FrameLayout iwtTxt;

    @NonNull
    public final ImageView realPriceMint;

    @NonNull
    public final CustomTextView saleOutTxt;

    @NonNull
    public final CustomTextView showPriceCsl;

    @NonNull
    public final CustomTextView showPriceMiti;

    @NonNull
    public final CustomTextView productSellingPoint;

    @NonNull
    public final CustomTextView productSellingPointMiti;

    @NonNull
    public final CustomTextView showPriceDesc;

    @NonNull
    public final CustomTextView showPriceSymbolCsl;

    /**
     * The only plain TextView field; every other text field is a CustomTextView, so code using
     * CustomTextView-only methods cannot treat strikePrice the same way.
     */
    @NonNull
    public final TextView strikePrice;

    /**
     * Receives every view bind finds, in a fixed positional order; only those assigned below are
     * kept, and the rest serve just bind's presence check.
     */
    private ProductDetailBinding(@NonNull FrameLayout rootView, @NonNull CustomEditTextView couponCode,
            @NonNull ImageView costTos, @NonNull ImageView couponIcon,
            @NonNull SimpleDraweeView directPaySlash, @NonNull SimpleDraweeView directPaySlash1,
            @NonNull SimpleDraweeView directPaySlash2, @NonNull LinearLayout earningLayout,
            @NonNull FrameLayout frameTags, @NonNull LinearLayout frameTags1,
            @NonNull SimpleDraweeView freeTradeSign, @NonNull SimpleDraweeView frontImage,
            @NonNull SimpleDraweeView herEffectImage, @NonNull FrameLayout frameTags2,
            @NonNull FrameLayout frameWashSign, @NonNull SimpleDraweeView icProductLabel,
            @NonNull SimpleDraweeView itemImageSignBl, @NonNull SimpleDraweeView itemImageSignBr,
            @NonNull ImageView itemImageSignList, @NonNull FrameLayout itemImageSignTr,
            @NonNull ImageView itemImageSignTrMiti, @NonNull ImageView iwtSign,
            @NonNull FrameLayout iwtTxt, @NonNull RelativeLayout realPrice,
            @NonNull ImageView realPriceMint, @NonNull CustomTextView saleOutTxt,
            @NonNull CustomTextView showPriceCsl, @NonNull CustomTextView showPriceMiti,
            @NonNull LinearLayout showPromotionTag, @NonNull CustomTextView productSellingPoint,
            @NonNull LinearLayout productSellingPointCsl,
            @NonNull CustomTextView productSellingPointMiti, @NonNull CustomTextView showPriceDesc,
            @NonNull CustomTextView showPriceSymbolCsl, @NonNull TextView strikePrice) {
        // Each field is assigned exactly once, so these references stay fixed for the binding's
        // lifetime even though the views they point to are mutable.
        this.rootView = rootView;
        this.costTos = costTos;
        this.couponIcon = couponIcon;
        this.frameTags = frameTags;
        this.frameTags2 = frameTags2;
        this.frameWashSign = frameWashSign;
        this.itemImageSignList = itemImageSignList;
        this.itemImageSignTr = itemImageSignTr;
        this.itemImageSignTrMiti = itemImageSignTrMiti;
        this.iwtSign = iwtSign;
        this.iwtTxt = iwtTxt;
        this.realPriceMint = realPriceMint;
        this.saleOutTxt = saleOutTxt;
        this.showPriceCsl = showPriceCsl;
        this.showPriceMiti = showPriceMiti;
        this.productSellingPoint = productSellingPoint;
        this.productSellingPointMiti = productSellingPointMiti;
        this.showPriceDesc = showPriceDesc;
        this.showPriceSymbolCsl = showPriceSymbolCsl;
        this.strikePrice = strikePrice;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout passed to bind, the same view under which the fields were found.
        return rootView;
    }

    /**
     * Takes a view that is already inflated; it does no inflation and never attaches anything.
     */
    @NonNull
    public static ProductDetailBinding bind(@NonNull View rootView) {
        // A missing view breaks out so the error can name its ID.
        int id;
        missingId: {
            // coupon_code is searched first, so a layout lacking it fails with coupon_code named
            // before any other view is checked. It is looked up as a CustomEditTextView, an
            // editable type unlike the other text views.
            id = IdRes.coupon_code;
            CustomEditTextView couponCode = ViewBindings.findChildViewById(rootView, id);
            if (couponCode == null) {
                break missingId;
            }

            id = IdRes.cost_tos;
            // findChildViewById is generic over the result type, so a view of another class under
            // cost_tos throws ClassCastException here rather than taking the missing-ID path.
            ImageView costTos = ViewBindings.findChildViewById(rootView, id);
            if (costTos == null) {
                break missingId;
            }

            id = IdRes.coupon_icon;
            ImageView couponIcon = ViewBindings.findChildViewById(rootView, id);
            if (couponIcon == null) {
                break missingId;
            }

            // The three direct_pay_slash views are separate SimpleDraweeView lookups, and each one
            // must exist on its own.
            id = IdRes.direct_pay_slash;
            SimpleDraweeView directPaySlash = ViewBindings.findChildViewById(rootView, id);
            if (directPaySlash == null) {
                break missingId;
            }

            id = IdRes.direct_pay_slash1;
            SimpleDraweeView directPaySlash1 = ViewBindings.findChildViewById(rootView, id);
            if (directPaySlash1 == null) {
                break missingId;
            }

            id = IdRes.direct_pay_slash2;
            SimpleDraweeView directPaySlash2 = ViewBindings.findChildViewById(rootView, id);
            if (directPaySlash2 == null) {
                break missingId;
            }

            // earning_layout must be a LinearLayout; the constructor takes it though no field
            // exposes it.
            id = IdRes.earning_layout;
            LinearLayout earningLayout = ViewBindings.findChildViewById(rootView, id);
            if (earningLayout == null) {
                break missingId;
            }

            id = IdRes.frame_tags;
            FrameLayout frameTags = ViewBindings.findChildViewById(rootView, id);
            if (frameTags == null) {
                break missingId;
            }

            // frame_tags1 is looked up as a LinearLayout, unlike frame_tags and frame_tags2; if
            // the layout gives it another class, bind throws ClassCastException.
            id = IdRes.frame_tags1;
            LinearLayout frameTags1 = ViewBindings.findChildViewById(rootView, id);
            if (frameTags1 == null) {
                break missingId;
            }

            id = IdRes.free_trade_sign;
            SimpleDraweeView freeTradeSign = ViewBindings.findChildViewById(rootView, id);
            if (freeTradeSign == null) {
                break missingId;
            }

            // front_image and her_effect_image are Fresco SimpleDraweeViews.
            id = IdRes.front_image;
            SimpleDraweeView frontImage = ViewBindings.findChildViewById(rootView, id);
            if (frontImage == null) {
                break missingId;
            }

            id = IdRes.her_effect_image;
            SimpleDraweeView herEffectImage = ViewBindings.findChildViewById(rootView, id);
            if (herEffectImage == null) {
                break missingId;
            }

            // frame_tags2 comes after her_effect_image rather than next to frame_tags1, and the
            // reported ID follows this lookup order. For example, with frame_tags2 and
            // frame_wash_sign both absent, the error reports frame_tags2.
            id = IdRes.frame_tags2;
            FrameLayout frameTags2 = ViewBindings.findChildViewById(rootView, id);
            if (frameTags2 == null) {
                break missingId;
            }

            id = IdRes.frame_wash_sign;
            FrameLayout frameWashSign = ViewBindings.findChildViewById(rootView, id);
            if (frameWashSign == null) {
                break missingId;
            }

            // ic_product_label is another SimpleDraweeView; each lookup from here on runs only if
            // all earlier ones succeeded.
            id = IdRes.ic_product_label;
            SimpleDraweeView icProductLabel = ViewBindings.findChildViewById(rootView, id);
            if (icProductLabel == null) {
                break missingId;
            }

            // item_image_sign_bl and item_image_sign_br are SimpleDraweeViews, while
            // item_image_sign_list below is a plain ImageView.
            id = IdRes.item_image_sign_bl;
            SimpleDraweeView itemImageSignBl = ViewBindings.findChildViewById(rootView, id);
            if (itemImageSignBl == null) {
                break missingId;
            }

            id = IdRes.item_image_sign_br;
            SimpleDraweeView itemImageSignBr = ViewBindings.findChildViewById(rootView, id);
            if (itemImageSignBr == null) {
                break missingId;
            }

            id = IdRes.item_image_sign_list;
            ImageView itemImageSignList = ViewBindings.findChildViewById(rootView, id);
            if (itemImageSignList == null) {
                break missingId;
            }

            // item_image_sign_tr is a FrameLayout and item_image_sign_tr_miti is an ImageView, so
            // the two are not interchangeable in the layout.
            id = IdRes.item_image_sign_tr;
            FrameLayout itemImageSignTr = ViewBindings.findChildViewById(rootView, id);
            if (itemImageSignTr == null) {
                break missingId;
            }

            id = IdRes.item_image_sign_tr_miti;
            ImageView itemImageSignTrMiti = ViewBindings.findChildViewById(rootView, id);
            if (itemImageSignTrMiti == null) {
                break missingId;
            }

            id = IdRes.iwt_sign;
            ImageView iwtSign = ViewBindings.findChildViewById(rootView, id);
            if (iwtSign == null) {
                break missingId;
            }

            id = IdRes.iwt_txt;
            FrameLayout iwtTxt = ViewBindings.findChildViewById(rootView, id);
            if (iwtTxt == null) {
                break missingId;
            }

            // real_price is a RelativeLayout and real_price_mint is an ImageView; only the latter
            // is stored in a field.
            id = IdRes.real_price;
            RelativeLayout realPrice = ViewBindings.findChildViewById(rootView, id);
            if (realPrice == null) {
                break missingId;
            }

            id = IdRes.real_price_mint;
            ImageView realPriceMint = ViewBindings.findChildViewById(rootView, id);
            if (realPriceMint == null) {
                break missingId;
            }

            // sale_out_txt through show_price_miti are CustomTextView lookups, and each one found
            // becomes a field.
            id = IdRes.sale_out_txt;
            CustomTextView saleOutTxt = ViewBindings.findChildViewById(rootView, id);
            if (saleOutTxt == null) {
                break missingId;
            }

            id = IdRes.show_price_csl;
            CustomTextView showPriceCsl = ViewBindings.findChildViewById(rootView, id);
            if (showPriceCsl == null) {
                break missingId;
            }

            id = IdRes.show_price_miti;
            CustomTextView showPriceMiti = ViewBindings.findChildViewById(rootView, id);
            if (showPriceMiti == null) {
                break missingId;
            }

            // show_promotion_tag is a LinearLayout; it sits between the price and selling-point
            // lookups, so its position decides which ID is reported when several are absent.
            id = IdRes.show_promotion_tag;
            LinearLayout showPromotionTag = ViewBindings.findChildViewById(rootView, id);
            if (showPromotionTag == null) {
                break missingId;
            }

            id = IdRes.product_selling_point;
            CustomTextView productSellingPoint = ViewBindings.findChildViewById(rootView, id);
            if (productSellingPoint == null) {
                break missingId;
            }

            // product_selling_point_csl is a LinearLayout, placed between two CustomTextView
            // lookups of similar name.
            id = IdRes.product_selling_point_csl;
            LinearLayout productSellingPointCsl = ViewBindings.findChildViewById(rootView, id);
            if (productSellingPointCsl == null) {
                break missingId;
            }

            id = IdRes.product_selling_point_miti;
            CustomTextView productSellingPointMiti = ViewBindings.findChildViewById(rootView, id);
            if (productSellingPointMiti == null) {
                break missingId;
            }

            id = IdRes.show_price_desc;
            CustomTextView showPriceDesc = ViewBindings.findChildViewById(rootView, id);
            if (showPriceDesc == null) {
                break missingId;
            }

            id = IdRes.show_price_symbol_csl;
            CustomTextView showPriceSymbolCsl = ViewBindings.findChildViewById(rootView, id);
            if (showPriceSymbolCsl == null) {
                break missingId;
            }

            // strike_price is the last check; reaching the return means all 34 lookups found a
            // view of a compatible class.
            id = IdRes.strike_price;
            TextView strikePrice = ViewBindings.findChildViewById(rootView, id);
            if (strikePrice == null) {
                break missingId;
            }

            // Arguments are positional and many share a type, such as the SimpleDraweeView and
            // FrameLayout runs. A misplaced argument still compiles and binds the wrong view, so
            // this order must match the constructor's parameter list.
            return new ProductDetailBinding((FrameLayout) rootView, couponCode, costTos, couponIcon,
                    directPaySlash, directPaySlash1, directPaySlash2, earningLayout, frameTags,
                    frameTags1, freeTradeSign, frontImage, herEffectImage, frameTags2,
                    frameWashSign, icProductLabel, itemImageSignBl, itemImageSignBr,
                    itemImageSignList, itemImageSignTr, itemImageSignTrMiti, iwtSign, iwtTxt,
                    realPrice, realPriceMint, saleOutTxt, showPriceCsl, showPriceMiti,
                    showPromotionTag, productSellingPoint, productSellingPointCsl,
                    productSellingPointMiti, showPriceDesc, showPriceSymbolCsl, strikePrice);
        }
        // id still holds the value set just before the failed search, so the message names the
        // first missing view in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
