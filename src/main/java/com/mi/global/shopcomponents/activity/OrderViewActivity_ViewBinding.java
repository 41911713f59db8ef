/*
 * Wires OrderViewActivity's view fields to the views in source. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which throws an exception naming the field if the id is
 * missing or the view is not of the given class. The layout must therefore contain all of these
 * ids with matching types. The lookups run in order, so a failure leaves the fields after it
 * unassigned.
 */
package com.mi.global.shopcomponents.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomTextView;

public class OrderViewActivity_ViewBinding implements Unbinder {

    public OrderViewActivity_ViewBinding(OrderViewActivity activity, View source) {

        // Notice area: the tip text, its container, a tag label and the shadow layout.
        activity.showTips = Utils.findRequiredViewAsType(source, IdRes.show_tips, "field 'showTips'", CustomTextView.class);
        activity.llNotice = Utils.findRequiredViewAsType(source, IdRes.ll_notice, "field 'llNotice'", LinearLayout.class);
        activity.showTag = Utils.findRequiredViewAsType(source, IdRes.show_tag, "field 'showTag'", CustomTextView.class);
        activity.tipsShadow = Utils.findRequiredViewAsType(source, IdRes.tips_shadow, "field 'tipsShadow'", LinearLayout.class);
        // The exchange coupon, card coupon and tcs rows each follow the same pattern: a divider, a
        // LinearLayout group and a value view. The dividers are typed as CustomTextView, so the
        // layout must declare them with that class.
        activity.exchangeDividerView = Utils.findRequiredViewAsType(source, IdRes.exchange_divider_view, "field 'exchangeDividerView'", CustomTextView.class);
        activity.exchangeCouponGroup = Utils.findRequiredViewAsType(source, IdRes.exchange_coupon_group, "field 'exchangeCouponGroup'", LinearLayout.class);
        activity.exchangeCouponView = Utils.findRequiredViewAsType(source, IdRes.exchange_coupon_view, "field 'exchangeCouponView'", CustomTextView.class);
        activity.cardDividerView = Utils.findRequiredViewAsType(source, IdRes.card_divider_view, "field 'cardDividerView'", CustomTextView.class);
        activity.cardCouponGroup = Utils.findRequiredViewAsType(source, IdRes.card_coupon_group, "field 'cardCouponGroup'", LinearLayout.class);
        activity.cardCouponView = Utils.findRequiredViewAsType(source, IdRes.card_coupon_view, "field 'cardCouponView'", CustomTextView.class);
        activity.tcsDividerView = Utils.findRequiredViewAsType(source, IdRes.tcs_divider_view, "field 'tcsDividerView'", CustomTextView.class);
        activity.tcsGroup = Utils.findRequiredViewAsType(source, IdRes.tcs_group, "field 'tcsGroup'", LinearLayout.class);
        activity.tcsTaxView = Utils.findRequiredViewAsType(source, IdRes.tcs_tax_view, "field 'tcsTaxView'", CustomTextView.class);
        activity.ivTcsQuestion = Utils.findRequiredViewAsType(source, IdRes.iv_tcs_question, "field 'ivTcsQuestion'", ImageView.class);
        activity.addressGroupLayout = Utils.findRequiredViewAsType(source, IdRes.address_group_layout, "field 'addressGroupLayout'", LinearLayout.class);
        activity.addressDividerView = Utils.findRequiredViewAsType(source, IdRes.address_divider_view, "field 'addressDividerView'", CustomTextView.class);
        // Pre-buy process views come in a and b variants: a has a title and tips, while b also
        // adds bPresaleTime.
        activity.preBuyProcessLayout = Utils.findRequiredViewAsType(source, IdRes.pre_buy_process_layout, "field 'preBuyProcessLayout'", LinearLayout.class);
        activity.aPresaleTitle = Utils.findRequiredViewAsType(source, IdRes.a_presale_title, "field 'aPresaleTitle'", CustomTextView.class);
        activity.bPresaleTitle = Utils.findRequiredViewAsType(source, IdRes.b_presale_title, "field 'bPresaleTitle'", CustomTextView.class);
        activity.aPresaleTips = Utils.findRequiredViewAsType(source, IdRes.a_presale_tips, "field 'aPresaleTips'", CustomTextView.class);
        activity.bPresaleTips = Utils.findRequiredViewAsType(source, IdRes.b_presale_tips, "field 'bPresaleTips'", CustomTextView.class);
        activity.bPresaleTime = Utils.findRequiredViewAsType(source, IdRes.b_presale_time, "field 'bPresaleTime'", CustomTextView.class);
        // Reservation row: review text, price and a line, all of them CustomTextView.
        activity.reservationLayout = Utils.findRequiredViewAsType(source, IdRes.reservation_layout, "field 'reservationLayout'", LinearLayout.class);
        activity.reservationReview = Utils.findRequiredViewAsType(source, IdRes.reservation_review, "field 'reservationReview'", CustomTextView.class);
        activity.reservationPrice = Utils.findRequiredViewAsType(source, IdRes.reservation_price, "field 'reservationPrice'", CustomTextView.class);
        activity.reservationLine = Utils.findRequiredViewAsType(source, IdRes.reservation_line, "field 'reservationLine'", CustomTextView.class);
        activity.changAddress = Utils.findRequiredViewAsType(source, IdRes.chang_address, "field 'changAddress'", CustomTextView.class);
        // Bound as an ImageView, so a differently typed view under online_help_entrance fails the
        // cast check.
        activity.onlineHelpEntrance = Utils.findRequiredViewAsType(source, IdRes.online_help_entrance, "field 'onlineHelpEntrance'", ImageView.class);
        // Both are bound as ViewStub, not as their inflated layouts. Once a stub is inflated it is
        // replaced in the hierarchy, so these fields still point at the stub rather than at the
        // inflated view.
        activity.groupbuyOrderviewDivier = Utils.findRequiredViewAsType(source, IdRes.groupbuy_orderview_divier, "field 'groupbuyOrderviewDivier'", ViewStub.class);
        activity.groupbuyOrderview = Utils.findRequiredViewAsType(source, IdRes.groupbuy_orderview, "field 'groupbuyOrderview'", ViewStub.class);
    }

    /**
     * Fields stay assigned; nothing is released here.
     */
    @Override
    public void unbind() {

    }
}
