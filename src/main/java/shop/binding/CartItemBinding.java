/*
 * Binds a cart item layout by looking up its required child views once and keeping them in final
 * fields. The static bind method is the only way to get an instance. It fetches each child by id
 * in a fixed order, casts it to its expected widget type and stops at the first id that finds
 * nothing. On success the private constructor stores the root and every child. When a child is
 * missing, the method turns the id into its resource name and throws. Nothing is cached between
 * calls, so each call to bind walks the view tree again.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.cartv3.CartProductLabelsLayout;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CartItemBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot, typed as the
     * ExposureConstraintLayout that bind cast it to.
     */
    @NonNull
    private final ExposureConstraintLayout root;

    /**
     * Like every view field here, it is assigned once from bind's lookup and never reassigned. A
     * view later replaced in the tree is not reflected here.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final EnergyLabelAndDurabilityLayout energyLayout;

    @NonNull
    public final CartProductLabelsLayout labelsLayout;

    @NonNull
    public final ImageView ivProduct;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final LinearLayout llFeeInfo;

    @NonNull
    public final CamphorTextView tvQuantity;

    @NonNull
    public final CamphorTextView tvCopyright;

    @NonNull
    public final CamphorTextView tvWeee;

    @NonNull
    public final CamphorTextView textFour;

    @NonNull
    public final CamphorTextView tvDiscountPrice;

    @NonNull
    public final CamphorTextView tvDiscountLabel;

    @NonNull
    public final CamphorTextView tvProductName;

    @NonNull
    public final CamphorTextView tvSmallProductOriPrice;

    @NonNull
    public final CamphorTextView extraPriceView;

    @NonNull
    public final CamphorTextView tvEarnestLabel;


    /**
     * Private, so instances come only from bind. Most parameters share the type CamphorTextView,
     * so swapping two arguments in bind's call still compiles and quietly puts the wrong view in a
     * field.
     */
    private CartItemBinding(@NonNull ExposureConstraintLayout rootView,
                            @NonNull ConstraintLayout contentLayout,
                            @NonNull EnergyLabelAndDurabilityLayout energyLayout,
                            @NonNull CartProductLabelsLayout labelsLayout,
                            @NonNull ImageView ivProduct,
                            @NonNull ImageView ivDelete,
                            @NonNull LinearLayout layoutOne,
                            @NonNull LinearLayout llFeeInfo,
                            @NonNull CamphorTextView tvQuantity,
                            @NonNull CamphorTextView tvCopyright,
                            @NonNull CamphorTextView tvWeee,
                            @NonNull CamphorTextView textFour,
                            @NonNull CamphorTextView tvDiscountPrice,
                            @NonNull CamphorTextView tvDiscountLabel,
                            @NonNull CamphorTextView tvProductName,
                            @NonNull CamphorTextView tvSmallProductOriPrice,
                            @NonNull CamphorTextView extraPriceView,
                            @NonNull CamphorTextView tvEarnestLabel) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.energyLayout = energyLayout;
        this.labelsLayout = labelsLayout;
        this.ivProduct = ivProduct;
        this.ivDelete = ivDelete;
        this.layoutOne = layoutOne;
        this.llFeeInfo = llFeeInfo;
        this.tvQuantity = tvQuantity;
        this.tvCopyright = tvCopyright;
        this.tvWeee = tvWeee;
        this.textFour = textFour;
        this.tvDiscountPrice = tvDiscountPrice;
        this.tvDiscountLabel = tvDiscountLabel;
        this.tvProductName = tvProductName;
        this.tvSmallProductOriPrice = tvSmallProductOriPrice;
        this.extraPriceView = extraPriceView;
        this.tvEarnestLabel = tvEarnestLabel;
    }

    /**
     * Narrows ViewBinding's View return type, so callers need no cast to reach the
     * ExposureConstraintLayout.
     */
    @Override
    @NonNull
    public ExposureConstraintLayout getRoot() {
        return root;
    }

    
    /**
     * Throws NullPointerException naming the first id, in the order below, for which findChildViewById gives
     * null. If the root or any found view has another type, it fails with ClassCastException
     * instead.
     */
    @NonNull
    public static CartItemBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // A break from this labeled block skips the return and lands on the throw below, with id
        // still holding the lookup that just failed. The block ends in the return, so it is never
        // left by falling through.
        missingId: {
            // The order of these lookups decides which id is reported when several are missing.
            // For example, a layout lacking both B1 and Sl reports B1.
            id = ShopComponentIds.B1;
            // findChildViewById searches below rootView, not rootView itself. It returns null when
            // rootView is not a ViewGroup, so a bare View fails here at the first id.
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ShopComponentIds.R2;
            EnergyLabelAndDurabilityLayout energyLayout = (EnergyLabelAndDurabilityLayout) ViewBindings.findChildViewById(rootView, id);
            if (energyLayout == null) {
                break missingId;
            }

            id = ShopComponentIds.m3;
            CartProductLabelsLayout labelsLayout = (CartProductLabelsLayout) ViewBindings.findChildViewById(rootView, id);
            if (labelsLayout == null) {
                break missingId;
            }

            id = ShopComponentIds.V6;
            ImageView ivProduct = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivProduct == null) {
                break missingId;
            }

            id = ShopComponentIds.X6;
            ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = ShopComponentIds.r9;
            LinearLayout layoutOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            // K9, Ti and Ui are the ids here that CartSummaryBinding does not look up. A layout
            // that satisfies that class can therefore still fail at these three.
            id = ShopComponentIds.K9;
            LinearLayout llFeeInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llFeeInfo == null) {
                break missingId;
            }

            // Several ids here are also read by CartSummaryBinding but land in differently
            // numbered fields there. For example, Rg is tvQuantity here and tvCopyright there.
            id = ShopComponentIds.Rg;
            CamphorTextView tvQuantity = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvQuantity == null) {
                break missingId;
            }

            id = ShopComponentIds.Ti;
            CamphorTextView tvCopyright = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCopyright == null) {
                break missingId;
            }

            id = ShopComponentIds.Ui;
            CamphorTextView tvWeee = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWeee == null) {
                break missingId;
            }

            // mj lands in textFour here but in textFive in CartSummaryBinding, whose own textFour
            // comes from lj. The same field name in both classes does not mean the same view.
            id = ShopComponentIds.mj;
            CamphorTextView textFour = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = ShopComponentIds.oj;
            CamphorTextView tvDiscountPrice = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountPrice == null) {
                break missingId;
            }

            id = ShopComponentIds.pj;
            CamphorTextView tvDiscountLabel = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountLabel == null) {
                break missingId;
            }

            id = ShopComponentIds.qj;
            CamphorTextView tvProductName = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProductName == null) {
                break missingId;
            }

            // Ql and Rl go to tvSmallProductOriPrice and extraPriceView here. CartSummaryBinding
            // puts Ql in textEleven and Rl in tvSmallProductOriPrice2.
            id = ShopComponentIds.Ql;
            CamphorTextView tvSmallProductOriPrice = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSmallProductOriPrice == null) {
                break missingId;
            }

            id = ShopComponentIds.Rl;
            CamphorTextView extraPriceView = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (extraPriceView == null) {
                break missingId;
            }

            id = ShopComponentIds.Sl;
            CamphorTextView tvEarnestLabel = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEarnestLabel == null) {
                break missingId;
            }

            // The root cast runs only after every child has been found. A root of the wrong type
            // therefore fails with ClassCastException only when all the children are present.
            return new CartItemBinding((ExposureConstraintLayout) rootView, contentLayout,
                    energyLayout, labelsLayout, ivProduct, ivDelete, layoutOne, llFeeInfo,
                    tvQuantity, tvCopyright, tvWeee, textFour, tvDiscountPrice, tvDiscountLabel, tvProductName, tvSmallProductOriPrice,
                    extraPriceView, tvEarnestLabel);
        }
        // getResourceName gives the id in package:type/entry form. An id that is not a resource
        // makes it throw Resources.NotFoundException, which replaces the NullPointerException
        // below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
