package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.tradeinv3.view.TradeInConstraintHeightRecyclerView;
import com.xiaomi.elementcell.font.CamphorTextView;

/**
 * Binding for a LinearLayout root with sixteen required children: a title, two images, four
 * section layouts, a scroll view, three recyclers, four texts and a divider. All are assigned once
 * and are non-null after bind returns.
 */
public final class TradeInBinding implements androidx.viewbinding.ViewBinding {
    public final View divider;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final TradeInConstraintHeightRecyclerView recyclerOne;
    public final TradeInConstraintHeightRecyclerView recyclerThree;
    public final TradeInConstraintHeightRecyclerView recyclerTwo;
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
     * Argument order differs from field declaration order. Five CamphorTextViews, four section
     * LinearLayouts, three recyclers and two ImageViews share types. A positional swap still
     * compiles and silently points a field at the wrong child, so keep this list aligned with the
     * call in bind.
     */
    private TradeInBinding(LinearLayout linearLayout, CamphorTextView camphorTextView, ImageView imageView, ImageView imageView2, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, NestedScrollView nestedScrollView, TradeInConstraintHeightRecyclerView tradeInConstraintHeightRecyclerView, TradeInConstraintHeightRecyclerView tradeInConstraintHeightRecyclerView2, TradeInConstraintHeightRecyclerView tradeInConstraintHeightRecyclerView3, CamphorTextView camphorTextView2, CamphorTextView camphorTextView3, CamphorTextView camphorTextView4, CamphorTextView camphorTextView5, View view) {
        this.rootView = linearLayout;
        this.titleText = camphorTextView;
        this.imageLeft = imageView;
        this.imageRight = imageView2;
        this.sectionOne = linearLayout2;
        this.sectionTwo = linearLayout3;
        this.sectionThree = linearLayout4;
        this.sectionFour = linearLayout5;
        this.scrollView = nestedScrollView;
        this.recyclerOne = tradeInConstraintHeightRecyclerView;
        this.recyclerTwo = tradeInConstraintHeightRecyclerView2;
        this.recyclerThree = tradeInConstraintHeightRecyclerView3;
        this.textOne = camphorTextView2;
        this.textTwo = camphorTextView3;
        this.textThree = camphorTextView4;
        this.textFour = camphorTextView5;
        this.divider = view;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * All sixteen lookups must succeed. Any null abandons the whole binding, so no partially
     * filled instance is ever returned.
     */
    public static TradeInBinding bind(View view) {
        // id is reassigned before each lookup so the final throw can name the child that failed.
        // When several children are missing, moving a lookup changes which id is reported.
        int id = ShopComponentIds.tradeInTitleText;
        CamphorTextView camphorTextView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (camphorTextView != null) {
            id = ShopComponentIds.tradeInImageLeft;
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = ShopComponentIds.tradeInImageRight;
                ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (imageView2 != null) {
                    id = ShopComponentIds.tradeInSectionOne;
                    LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (linearLayout != null) {
                        id = ShopComponentIds.tradeInSectionTwo;
                        LinearLayout linearLayout2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (linearLayout2 != null) {
                            id = ShopComponentIds.tradeInSectionThree;
                            LinearLayout linearLayout3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (linearLayout3 != null) {
                                id = ShopComponentIds.tradeInSectionFour;
                                LinearLayout linearLayout4 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (linearLayout4 != null) {
                                    id = ShopComponentIds.tradeInScrollView;
                                    NestedScrollView nestedScrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (nestedScrollView != null) {
                                        id = ShopComponentIds.tradeInRecyclerOne;
                                        TradeInConstraintHeightRecyclerView tradeInConstraintHeightRecyclerView = (TradeInConstraintHeightRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (tradeInConstraintHeightRecyclerView != null) {
                                            id = ShopComponentIds.tradeInRecyclerTwo;
                                            TradeInConstraintHeightRecyclerView tradeInConstraintHeightRecyclerView2 = (TradeInConstraintHeightRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (tradeInConstraintHeightRecyclerView2 != null) {
                                                id = ShopComponentIds.tradeInRecyclerThree;
                                                TradeInConstraintHeightRecyclerView tradeInConstraintHeightRecyclerView3 = (TradeInConstraintHeightRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (tradeInConstraintHeightRecyclerView3 != null) {
                                                    id = ShopComponentIds.tradeInTextOne;
                                                    CamphorTextView camphorTextView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (camphorTextView2 != null) {
                                                        id = ShopComponentIds.tradeInTextTwo;
                                                        CamphorTextView camphorTextView3 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (camphorTextView3 != null) {
                                                            id = ShopComponentIds.tradeInTextThree;
                                                            CamphorTextView camphorTextView4 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (camphorTextView4 != null) {
                                                                id = ShopComponentIds.tradeInTextFour;
                                                                CamphorTextView camphorTextView5 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                if (camphorTextView5 != null) {
                                                                    // The divider is kept as a plain View with no cast,
                                                                    // so any view type under this id is accepted.
                                                                    id = ShopComponentIds.tradeInDivider;
                                                                    View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                                    if (dividerView != null) {
                                                                        // The root itself is cast to LinearLayout here. A
                                                                        // different root type fails with ClassCastException
                                                                        // rather than with the missing-view exception.
                                                                        return new TradeInBinding((LinearLayout) view, camphorTextView, imageView, imageView2, linearLayout, linearLayout2, linearLayout3, linearLayout4, nestedScrollView, tradeInConstraintHeightRecyclerView, tradeInConstraintHeightRecyclerView2, tradeInConstraintHeightRecyclerView3, camphorTextView2, camphorTextView3, camphorTextView4, camphorTextView5, dividerView);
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
        // Only reached on a null result. getResourceName turns the id into its resource name and
        // throws Resources.NotFoundException if the id has none, which replaces this message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
