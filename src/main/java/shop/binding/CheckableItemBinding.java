/*
 * Binds a checkable product row whose root is an ExposureConstraintLayout, resolving nineteen
 * required children by id in a fixed order and keeping each in a final field. bind is the only
 * code that calls the private constructor: it walks the lookups inside a labelled block, leaves
 * the block at the first null, and turns the id held at that moment into a NullPointerException
 * naming the missing resource. One child, the included item, is wrapped in its own
 * LinearImageBinding instead of being stored as a plain view.
 */
package shop.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

public final class CheckableItemBinding implements ViewBinding {
    private final ExposureConstraintLayout rootView;

    public final CheckBox checkBox;

    /**
     * A binding of an included layout rather than a view; its children are reached through it.
     */
    public final LinearImageBinding includedItem;

    /**
     * Bound to the layoutPost id.
     */
    public final ConstraintLayout layoutContent;

    public final EnergyLabelAndDurabilityLayout energyLayout;

    public final ImageView imageLeft;

    public final ImageView imageRight;

    /**
     * linearLeft and linearRight take the llTopLeft and llTopRight ids.
     */
    public final LinearLayout linearLeft;

    public final LinearLayout linearRight;

    public final CamphorTextView textOne;

    public final CamphorTextView textTwo;

    public final CamphorTextView textThree;

    public final CamphorTextView textFour;

    public final CamphorTextView textFive;

    public final CamphorTextView textSix;

    /**
     * Bound to the textSeven id and passed as the seventh text argument, between textSix and
     * textEight.
     */
    public final CamphorTextView tvSmallProductMarketPrice;

    public final CamphorTextView textEight;

    public final CamphorTextView textNine;

    public final CamphorTextView textTen;

    public final CamphorTextView textEleven;

    private CheckableItemBinding(ExposureConstraintLayout rootView, CheckBox checkBox,
            LinearImageBinding includedItem, ConstraintLayout layoutContent,
            EnergyLabelAndDurabilityLayout energyLayout, ImageView imageLeft, ImageView imageRight,
            LinearLayout linearLeft, LinearLayout linearRight, CamphorTextView textOne,
            CamphorTextView textTwo, CamphorTextView textThree, CamphorTextView textFour,
            CamphorTextView textFive, CamphorTextView textSix, CamphorTextView tvSmallProductMarketPrice,
            CamphorTextView textEight, CamphorTextView textNine, CamphorTextView textTen,
            CamphorTextView textEleven) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.includedItem = includedItem;
        this.layoutContent = layoutContent;
        this.energyLayout = energyLayout;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.linearLeft = linearLeft;
        this.linearRight = linearRight;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.tvSmallProductMarketPrice = tvSmallProductMarketPrice;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
    }

    /**
     * Returns the root typed as ExposureConstraintLayout, the type bind casts it to.
     */
    @Override
    public ExposureConstraintLayout getRoot( ) {
        return rootView;
    }

    /**
     * rootView must be the inflated row; ViewBindings.findChildViewById searches the views beneath
     * rootView, so the root's own id is never checked here.
     */
    public static CheckableItemBinding bind(View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        // break missingId skips the return and lands on the error lines after the block, with id
        // still set to the lookup that failed.
        missingId: {
            id = ShopComponentIds.cbProductSelect;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ShopComponentIds.viewItemProduct;
            View viewItemProduct = ViewBindings.findChildViewById(rootView, id);
            if (viewItemProduct == null) {
                break missingId;
            }
            // The included view is first null-checked like the others and then handed to
            // LinearImageBinding.bind; anything that call throws propagates as it is, without the
            // missing-id message below.
            LinearImageBinding includedItem = LinearImageBinding.bind(viewItemProduct);

            id = ShopComponentIds.layoutPost;
            ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = ShopComponentIds.layout_energy;
            EnergyLabelAndDurabilityLayout energyLayout = ViewBindings.findChildViewById(rootView, id);
            if (energyLayout == null) {
                break missingId;
            }

            // Images and linear layouts are looked up left before right, so with both images
            // absent the report names image_left.
            id = ShopComponentIds.image_left;
            ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
            if (imageLeft == null) {
                break missingId;
            }

            id = ShopComponentIds.image_right;
            ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
            if (imageRight == null) {
                break missingId;
            }

            id = ShopComponentIds.llTopLeft;
            LinearLayout linearLeft = ViewBindings.findChildViewById(rootView, id);
            if (linearLeft == null) {
                break missingId;
            }

            id = ShopComponentIds.llTopRight;
            LinearLayout linearRight = ViewBindings.findChildViewById(rootView, id);
            if (linearRight == null) {
                break missingId;
            }

            // Eleven text lookups follow in order; for example, if textThree is absent, textOne
            // and textTwo are found, id stays at ShopComponentIds.textThree and the exception
            // names that resource, whatever else is also missing.
            id = ShopComponentIds.textOne;
            CamphorTextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = ShopComponentIds.textTwo;
            CamphorTextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = ShopComponentIds.textThree;
            CamphorTextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = ShopComponentIds.textFour;
            CamphorTextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = ShopComponentIds.textFive;
            CamphorTextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = ShopComponentIds.textSix;
            CamphorTextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            id = ShopComponentIds.textSeven;
            CamphorTextView tvSmallProductMarketPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvSmallProductMarketPrice == null) {
                break missingId;
            }

            id = ShopComponentIds.textEight;
            CamphorTextView textEight = ViewBindings.findChildViewById(rootView, id);
            if (textEight == null) {
                break missingId;
            }

            id = ShopComponentIds.textNine;
            CamphorTextView textNine = ViewBindings.findChildViewById(rootView, id);
            if (textNine == null) {
                break missingId;
            }

            id = ShopComponentIds.textTen;
            CamphorTextView textTen = ViewBindings.findChildViewById(rootView, id);
            if (textTen == null) {
                break missingId;
            }

            id = ShopComponentIds.textEleven;
            CamphorTextView textEleven = ViewBindings.findChildViewById(rootView, id);
            if (textEleven == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast throws ClassCastException unless
            // the root is an ExposureConstraintLayout.
            return new CheckableItemBinding((ExposureConstraintLayout) rootView, checkBox,
                    includedItem, layoutContent, energyLayout, imageLeft, imageRight, linearLeft,
                    linearRight, textOne, textTwo, textThree, textFour, textFive, textSix,
                    tvSmallProductMarketPrice, textEight, textNine, textTen, textEleven);
        }
        // getResourceName turns the numeric id into its full resource name for the message, and
        // throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported, since lookups stop there; supplying it may expose
        // the next missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
