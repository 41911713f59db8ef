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

/**
 * Holds the views of a cart item layout whose root is an ExposureConstraintLayout. Every field is
 * set once in the constructor and is non-null after bind returns.
 */
public final class CartItemBinding implements ViewBinding {
    @NonNull
    private final ExposureConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final EnergyLabelAndDurabilityLayout energyLabelLayout;

    @NonNull
    public final CartProductLabelsLayout productLabelsLayout;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final CamphorTextView textOne;

    @NonNull
    public final CamphorTextView textTwo;

    @NonNull
    public final CamphorTextView textThree;

    @NonNull
    public final CamphorTextView textFour;

    @NonNull
    public final CamphorTextView textFive;

    @NonNull
    public final CamphorTextView textSix;

    @NonNull
    public final CamphorTextView textSeven;

    @NonNull
    public final CamphorTextView textEight;

    @NonNull
    public final CamphorTextView textNine;

    @NonNull
    public final CamphorTextView textTen;


    private CartItemBinding(@NonNull ExposureConstraintLayout rootView,
                            @NonNull ConstraintLayout contentLayout,
                            @NonNull EnergyLabelAndDurabilityLayout energyLabelLayout,
                            @NonNull CartProductLabelsLayout productLabelsLayout,
                            @NonNull ImageView imageOne,
                            @NonNull ImageView imageTwo,
                            @NonNull LinearLayout layoutOne,
                            @NonNull LinearLayout layoutTwo,
                            @NonNull CamphorTextView textOne,
                            @NonNull CamphorTextView textTwo,
                            @NonNull CamphorTextView textThree,
                            @NonNull CamphorTextView textFour,
                            @NonNull CamphorTextView textFive,
                            @NonNull CamphorTextView textSix,
                            @NonNull CamphorTextView textSeven,
                            @NonNull CamphorTextView textEight,
                            @NonNull CamphorTextView textNine,
                            @NonNull CamphorTextView textTen) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.energyLabelLayout = energyLabelLayout;
        this.productLabelsLayout = productLabelsLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
    }

    /**
     * Returns the same root view that bind was given.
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
        // The throw below is reached only by a break from this block. A complete lookup returns
        // from inside it.
        missingId: {
            // Keep each id assignment before its lookup. The message names whatever id holds when
            // break runs.
            id = ShopComponentIds.B1;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ShopComponentIds.R2;
            EnergyLabelAndDurabilityLayout energyLabelLayout = (EnergyLabelAndDurabilityLayout) ViewBindings.findChildViewById(rootView, id);
            if (energyLabelLayout == null) {
                break missingId;
            }

            id = ShopComponentIds.m3;
            CartProductLabelsLayout productLabelsLayout = (CartProductLabelsLayout) ViewBindings.findChildViewById(rootView, id);
            if (productLabelsLayout == null) {
                break missingId;
            }

            id = ShopComponentIds.V6;
            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = ShopComponentIds.X6;
            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = ShopComponentIds.r9;
            LinearLayout layoutOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            id = ShopComponentIds.K9;
            LinearLayout layoutTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            // Several ids here are also read by CartSummaryBinding but land in differently
            // numbered fields there. For example, Rg is textOne here and textTwo there.
            id = ShopComponentIds.Rg;
            CamphorTextView textOne = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = ShopComponentIds.Ti;
            CamphorTextView textTwo = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = ShopComponentIds.Ui;
            CamphorTextView textThree = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = ShopComponentIds.mj;
            CamphorTextView textFour = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = ShopComponentIds.oj;
            CamphorTextView textFive = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = ShopComponentIds.pj;
            CamphorTextView textSix = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = ShopComponentIds.qj;
            CamphorTextView textSeven = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textSeven == null) {
                break missingId;
            }

            id = ShopComponentIds.Ql;
            CamphorTextView textEight = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textEight == null) {
                break missingId;
            }

            id = ShopComponentIds.Rl;
            CamphorTextView textNine = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textNine == null) {
                break missingId;
            }

            id = ShopComponentIds.Sl;
            CamphorTextView textTen = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTen == null) {
                break missingId;
            }

            return new CartItemBinding((ExposureConstraintLayout) rootView, contentLayout,
                    energyLabelLayout, productLabelsLayout, imageOne, imageTwo, layoutOne, layoutTwo,
                    textOne, textTwo, textThree, textFour, textFive, textSix, textSeven, textEight,
                    textNine, textTen);
        }
        // getResourceName throws Resources.NotFoundException if id has no resource entry. That
        // exception then replaces the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
