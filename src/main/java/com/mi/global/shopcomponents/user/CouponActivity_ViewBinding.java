/*
 * Looks up seventeen views of a coupon screen by resource id in the given source view and stores
 * each one in a field of the target CouponActivity. Binding happens entirely in the constructor,
 * so the target's view fields are usable only after this object is built against an inflated
 * layout.
 */
package com.mi.global.shopcomponents.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.widget.CustomEditTextView;
import com.mi.global.shopcomponents.widget.CustomTextView;

/**
 * Implements the ButterKnife Unbinder contract so a caller can keep this binding and call unbind
 * later.
 */
public class CouponActivity_ViewBinding implements Unbinder {
    /**
     * Every id below must exist in source with a compatible type; lookups run in this order, so a
     * missing or mismatched view throws and leaves all later fields unassigned.
     */
    public CouponActivity_ViewBinding(CouponActivity target, View source) {
        // The quoted field name is passed only to label the error ButterKnife raises when the view
        // is absent or of the wrong type.
        target.userCouponList = Utils.findRequiredViewAsType(source, IdRes.user_coupon_list, "field 'userCouponList'", ListView.class);
        target.btnProceedCoupon = Utils.findRequiredViewAsType(source, IdRes.btn_proceed_coupon, "field 'btnProceedCoupon'", CustomTextView.class);
        target.layoutProceedCoupon = Utils.findRequiredViewAsType(source, IdRes.layout_proceed_coupon, "field 'layoutProceedCoupon'", FrameLayout.class);
        target.layoutCouponGroup = Utils.findRequiredViewAsType(source, IdRes.layout_coupon_group, "field 'layoutCouponGroup'", LinearLayout.class);
        target.layoutNoCoupon = Utils.findRequiredViewAsType(source, IdRes.layout_no_coupon, "field 'layoutNoCoupon'", LinearLayout.class);
        // The input field must be a CustomEditTextView in the layout, not a plain EditText, or the
        // typed lookup fails.
        target.etEnterCouponInput = Utils.findRequiredViewAsType(source, IdRes.et_enter_coupon_input, "field 'etEnterCouponInput'", CustomEditTextView.class);
        target.btnApply = Utils.findRequiredViewAsType(source, IdRes.btn_apply, "field 'btnApply'", CustomTextView.class);
        target.tvCouponCode = Utils.findRequiredViewAsType(source, IdRes.tv_coupon_code, "field 'tvCouponCode'", CustomTextView.class);
        target.tvRemove = Utils.findRequiredViewAsType(source, IdRes.tv_remove, "field 'tvRemove'", CustomTextView.class);
        target.layoutCouponCode = Utils.findRequiredViewAsType(source, IdRes.layout_coupon_code, "field 'layoutCouponCode'", RelativeLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, IdRes.btn_cancel, "field 'btnCancel'", CustomTextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, IdRes.btn_confirm, "field 'btnConfirm'", CustomTextView.class);
        target.tvCouponCodeTip = Utils.findRequiredViewAsType(source, IdRes.tv_coupon_code_tip, "field 'tvCouponCodeTip'", CustomTextView.class);
        target.layoutEnterCode = Utils.findRequiredViewAsType(source, IdRes.layout_enter_code, "field 'layoutEnterCode'", LinearLayout.class);
        target.layoutBottomConfirm = Utils.findRequiredViewAsType(source, IdRes.layout_bottom_confirm, "field 'layoutBottomConfirm'", LinearLayout.class);
        // Both dividers are typed as LinearLayout, so the layout must declare these ids as
        // LinearLayout or a subclass of it.
        target.dividerView1 = Utils.findRequiredViewAsType(source, IdRes.divider_view1, "field 'dividerView1'", LinearLayout.class);
        target.dividerView2 = Utils.findRequiredViewAsType(source, IdRes.divider_view2, "field 'dividerView2'", LinearLayout.class);
    }

    // Bound views are left in place; nothing is cleared here.
    @Override
    public void unbind() {
    }
}
