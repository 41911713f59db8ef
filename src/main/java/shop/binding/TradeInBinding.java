/*
 * Binds a trade-in screen rooted in a LinearLayout, sixteen children in all: a title, two images,
 * four LinearLayout sections, a NestedScrollView, three TradeInConstraintHeightRecyclerView lists,
 * four text views and a divider. bind fetches each child by id in a fixed order, one nested if per
 * child, and builds the binding only when every lookup succeeded. The first miss ends the chain,
 * so later children are never looked up. The method then throws NullPointerException, and its
 * message carries that child's resource name.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.tradeinv3.view.TradeInConstraintHeightRecyclerView;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class TradeInBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Kept as a plain View, so its lookup has no cast that could fail.
     */
    public final View divider;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    /**
     * The three lists share one class, so a layout that swaps their ids still binds, with each
     * field pointing at the wrong list.
     */
    public final TradeInConstraintHeightRecyclerView recyclerOne;
    public final TradeInConstraintHeightRecyclerView recyclerThree;
    public final TradeInConstraintHeightRecyclerView recyclerTwo;
    /**
     * Private, and reached through getRoot() with its LinearLayout type.
     */
    private final LinearLayout rootView;
    public final NestedScrollView scrollView;
    public final LinearLayout sectionFour;
    public final LinearLayout sectionOne;
    public final LinearLayout sectionThree;
    public final LinearLayout sectionTwo;
    public final CamphorTextView textFour;
    public final CamphorTextView textOne;
    public final CamphorTextView textThree;
    public final CamphorTextView textTwo;
    public final CamphorTextView titleText;

    /**
     * Private, so bind is the only caller. The parameters follow the lookup order (title, images,
     * sections, scroll view, lists, texts, divider), not the field declaration order, so when
     * adding a child, update the lookup chain, this signature and the return call together.
     */
    private TradeInBinding(LinearLayout rootView, CamphorTextView titleText, ImageView imageLeft, ImageView imageRight, LinearLayout sectionOne, LinearLayout sectionTwo, LinearLayout sectionThree, LinearLayout sectionFour, NestedScrollView scrollView, TradeInConstraintHeightRecyclerView recyclerOne, TradeInConstraintHeightRecyclerView recyclerTwo, TradeInConstraintHeightRecyclerView recyclerThree, CamphorTextView textOne, CamphorTextView textTwo, CamphorTextView textThree, CamphorTextView textFour, View divider) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.scrollView = scrollView;
        this.recyclerOne = recyclerOne;
        this.recyclerTwo = recyclerTwo;
        this.recyclerThree = recyclerThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.divider = divider;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each step assigns id before calling findChildViewById, so on failure id names the child that
     * was missing. A child found under the right id but not of the cast type throws
     * ClassCastException instead of the NullPointerException at the end. A new required child
     * needs one more id assignment, lookup and nested if, plus a constructor argument.
     */
    public static TradeInBinding bind(View view) {
        int id = ShopComponentIds.tradeInTitleText;
        CamphorTextView titleText = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ShopComponentIds.tradeInImageLeft;
            ImageView imageLeft = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (imageLeft != null) {
                id = ShopComponentIds.tradeInImageRight;
                ImageView imageRight = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (imageRight != null) {
                    id = ShopComponentIds.tradeInSectionOne;
                    // The four sections share the LinearLayout type, so, as with the lists,
                    // swapped ids among them go unnoticed.
                    LinearLayout sectionOne = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (sectionOne != null) {
                        id = ShopComponentIds.tradeInSectionTwo;
                        LinearLayout sectionTwo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (sectionTwo != null) {
                            id = ShopComponentIds.tradeInSectionThree;
                            LinearLayout sectionThree = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (sectionThree != null) {
                                id = ShopComponentIds.tradeInSectionFour;
                                LinearLayout sectionFour = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (sectionFour != null) {
                                    id = ShopComponentIds.tradeInScrollView;
                                    // Every child, this scroll view included, is searched from the
                                    // root view, so moving the lists or texts inside or outside
                                    // the scroll view does not change how they are found.
                                    NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (scrollView != null) {
                                        id = ShopComponentIds.tradeInRecyclerOne;
                                        TradeInConstraintHeightRecyclerView recyclerOne = (TradeInConstraintHeightRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (recyclerOne != null) {
                                            id = ShopComponentIds.tradeInRecyclerTwo;
                                            TradeInConstraintHeightRecyclerView recyclerTwo = (TradeInConstraintHeightRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (recyclerTwo != null) {
                                                id = ShopComponentIds.tradeInRecyclerThree;
                                                TradeInConstraintHeightRecyclerView recyclerThree = (TradeInConstraintHeightRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (recyclerThree != null) {
                                                    id = ShopComponentIds.tradeInTextOne;
                                                    CamphorTextView textOne = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (textOne != null) {
                                                        id = ShopComponentIds.tradeInTextTwo;
                                                        CamphorTextView textTwo = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (textTwo != null) {
                                                            id = ShopComponentIds.tradeInTextThree;
                                                            CamphorTextView textThree = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (textThree != null) {
                                                                id = ShopComponentIds.tradeInTextFour;
                                                                CamphorTextView textFour = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (textFour != null) {
                                                                    id = ShopComponentIds.tradeInDivider;
                                                                    View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                    if (divider != null) {
                                                                        // All sixteen lookups succeeded. Casting the root to
                                                                        // LinearLayout throws ClassCastException if bind was
                                                                        // given a view of another class.
                                                                        return new TradeInBinding((LinearLayout) view, titleText, imageLeft, imageRight, sectionOne, sectionTwo, sectionThree, sectionFour, scrollView, recyclerOne, recyclerTwo, recyclerThree, textOne, textTwo, textThree, textFour, divider);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with the title, both images and all four sections found but no scroll view, id
        // is tradeInScrollView and the message names it, while the lists, texts and divider were
        // never searched. getResourceName throws Resources.NotFoundException if id is not a known
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
