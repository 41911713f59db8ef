/*
 * Binds a cart summary layout. A static bind method looks up two included sub-layouts and
 * twenty-four child views by id in a fixed order, then hands them to a private constructor that
 * stores them in final fields. The two sub-layouts are bound at once through their own binding
 * classes, so headerBinding and footerBinding hold bindings rather than views. The first id that
 * finds nothing ends the lookup and is reported by resource name in a NullPointerException. Many
 * ids are shared with CartItemBinding, but the fields they fill here mostly carry ordinal names
 * such as textOne.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.cartv3.CartProductLabelsLayout;
import com.mi.global.shopcomponents.cartv3.holder.labels.CheckableImageView;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CartSummaryBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as the ExposureConstraintLayout that bind cast it to.
     */
    @NonNull
    private final ExposureConstraintLayout root;

    /**
     * A binding for the subtree under id p1, built by LinearImageBinding.bind inside this class's
     * bind. The views of that subtree are reached through it, not through fields here.
     */
    @NonNull
    public final LinearImageBinding headerBinding;

    /**
     * Same as headerBinding, but for the v1 subtree, bound with ImageTextItemBinding.
     */
    @NonNull
    public final ImageTextItemBinding footerBinding;

    /**
     * Like every view field here, it is assigned once in the constructor from bind's lookup and
     * never reassigned. Later changes to the view tree are not tracked.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final EnergyLabelAndDurabilityLayout energyLabelLayout;

    @NonNull
    public final CartProductLabelsLayout productLabelsLayout;

    @NonNull
    public final ImageView imageOne;

    /**
     * Typed as CheckableImageView, unlike the other images. The view under W6 must be that class
     * or a subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final CheckableImageView ivMainProductCheck;

    @NonNull
    public final ImageView ivMainProductDelete;

    /**
     * Filled from r9, like CartItemBinding's layoutOne. Together with contentLayout, it is one of
     * two field names that mean the same view in both classes; textFour does not.
     */
    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final LinearLayout layoutThree;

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

    @NonNull
    public final CamphorTextView textEleven;

    /**
     * Filled from Rl, the id that CartItemBinding stores in extraPriceView. The view
     * CartItemBinding calls tvSmallProductOriPrice (Ql) is textEleven here.
     */
    @NonNull
    public final CamphorTextView tvSmallProductOriPrice2;

    @NonNull
    public final CamphorTextView textThirteen;

    @NonNull
    public final CamphorTextView textFourteen;

    @NonNull
    public final CamphorTextView textFifteen;


    /**
     * Private, so only bind constructs. Runs of same-typed parameters (three LinearLayouts,
     * fifteen CamphorTextViews) mean a misordered argument in bind still compiles and puts a view
     * in the wrong field.
     */
    private CartSummaryBinding(@NonNull ExposureConstraintLayout rootView,
                               @NonNull LinearImageBinding headerBinding,
                               @NonNull ImageTextItemBinding footerBinding,
                               @NonNull ConstraintLayout contentLayout,
                               @NonNull EnergyLabelAndDurabilityLayout energyLabelLayout,
                               @NonNull CartProductLabelsLayout productLabelsLayout,
                               @NonNull ImageView imageOne,
                               @NonNull CheckableImageView ivMainProductCheck,
                               @NonNull ImageView ivMainProductDelete,
                               @NonNull LinearLayout layoutOne,
                               @NonNull LinearLayout layoutTwo,
                               @NonNull LinearLayout layoutThree,
                               @NonNull CamphorTextView textOne,
                               @NonNull CamphorTextView textTwo,
                               @NonNull CamphorTextView textThree,
                               @NonNull CamphorTextView textFour,
                               @NonNull CamphorTextView textFive,
                               @NonNull CamphorTextView textSix,
                               @NonNull CamphorTextView textSeven,
                               @NonNull CamphorTextView textEight,
                               @NonNull CamphorTextView textNine,
                               @NonNull CamphorTextView textTen,
                               @NonNull CamphorTextView textEleven,
                               @NonNull CamphorTextView tvSmallProductOriPrice2,
                               @NonNull CamphorTextView textThirteen,
                               @NonNull CamphorTextView textFourteen,
                               @NonNull CamphorTextView textFifteen) {
        this.root = rootView;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.contentLayout = contentLayout;
        this.energyLabelLayout = energyLabelLayout;
        this.productLabelsLayout = productLabelsLayout;
        this.imageOne = imageOne;
        this.ivMainProductCheck = ivMainProductCheck;
        this.ivMainProductDelete = ivMainProductDelete;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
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
        this.textEleven = textEleven;
        this.tvSmallProductOriPrice2 = tvSmallProductOriPrice2;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.textFifteen = textFifteen;
    }

    @Override
    @NonNull
    public ExposureConstraintLayout getRoot() {
        return root;
    }

    
    /**
     * rootView must be an ExposureConstraintLayout whose descendants carry every id below.
     */
    @NonNull
    public static CartSummaryBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // Same labeled-block scheme as the other bind methods: each break jumps past the return to
        // the throw, with id still set to the lookup that failed.
        missingId: {
            // p1 and v1 come first, so a missing header or footer is reported before any direct
            // child is checked.
            id = ShopComponentIds.p1;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            // The header is bound as soon as its view is found, before v1 and the rest are
            // checked. Any exception from LinearImageBinding.bind leaves this method at once,
            // unchanged.
            LinearImageBinding binding = LinearImageBinding.bind(headerBinding);

            id = ShopComponentIds.v1;
            View footerBinding = ViewBindings.findChildViewById(rootView, id);
            if (footerBinding == null) {
                break missingId;
            }
            // The same holds for the footer: an exception from ImageTextItemBinding.bind
            // propagates before the remaining ids are looked up.
            ImageTextItemBinding binding1 = ImageTextItemBinding.bind(footerBinding);

            // From here, B1, R2, m3, V6 and X6 match the ids CartItemBinding reads, in the same
            // order, with W6 inserted between V6 and X6.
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

            id = ShopComponentIds.W6;
            CheckableImageView ivMainProductCheck = (CheckableImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMainProductCheck == null) {
                break missingId;
            }

            id = ShopComponentIds.X6;
            ImageView ivMainProductDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMainProductDelete == null) {
                break missingId;
            }

            id = ShopComponentIds.r9;
            LinearLayout layoutOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }

            // O9 and P9 follow r9 here. CartItemBinding reads K9 after r9 instead, and this class
            // never looks up K9.
            id = ShopComponentIds.O9;
            LinearLayout layoutTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = ShopComponentIds.P9;
            LinearLayout layoutThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutThree == null) {
                break missingId;
            }

            id = ShopComponentIds.Qg;
            CamphorTextView textOne = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            // Rg fills textTwo here, while CartItemBinding stores it in tvQuantity.
            id = ShopComponentIds.Rg;
            CamphorTextView textTwo = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = ShopComponentIds.Sg;
            CamphorTextView textThree = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            // textFour comes from lj, but CartItemBinding's field of the same name comes from mj,
            // which lands in textFive below.
            id = ShopComponentIds.lj;
            CamphorTextView textFour = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = ShopComponentIds.mj;
            CamphorTextView textFive = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = ShopComponentIds.nj;
            CamphorTextView textSix = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = ShopComponentIds.oj;
            CamphorTextView textSeven = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textSeven == null) {
                break missingId;
            }

            id = ShopComponentIds.pj;
            CamphorTextView textEight = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textEight == null) {
                break missingId;
            }

            id = ShopComponentIds.qj;
            CamphorTextView textNine = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textNine == null) {
                break missingId;
            }

            // vl, Vl and am are looked up only by this class, so CartItemBinding.bind never checks
            // for them.
            id = ShopComponentIds.vl;
            CamphorTextView textTen = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTen == null) {
                break missingId;
            }

            id = ShopComponentIds.Ql;
            CamphorTextView textEleven = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textEleven == null) {
                break missingId;
            }

            id = ShopComponentIds.Rl;
            CamphorTextView tvSmallProductOriPrice2 = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSmallProductOriPrice2 == null) {
                break missingId;
            }

            // Sl, the last id shared with CartItemBinding, fills textThirteen here and
            // tvEarnestLabel there.
            id = ShopComponentIds.Sl;
            CamphorTextView textThirteen = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textThirteen == null) {
                break missingId;
            }

            id = ShopComponentIds.Vl;
            CamphorTextView textFourteen = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textFourteen == null) {
                break missingId;
            }

            id = ShopComponentIds.am;
            CamphorTextView textFifteen = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (textFifteen == null) {
                break missingId;
            }

            // binding and binding1 are the header and footer bindings built above. The root cast
            // comes last, so a wrong root type fails only once every child has been found.
            return new CartSummaryBinding((ExposureConstraintLayout) rootView, binding, binding1,
                    contentLayout, energyLabelLayout, productLabelsLayout, imageOne, ivMainProductCheck,
                    ivMainProductDelete, layoutOne, layoutTwo, layoutThree, textOne, textTwo, textThree,
                    textFour, textFive, textSix, textSeven, textEight, textNine, textTen, textEleven,
                    tvSmallProductOriPrice2, textThirteen, textFourteen, textFifteen);
        }
        // Turns the failing id into its package:type/entry resource name. An id that is not a
        // resource makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
