/*
 * Data-binding base class for the coupon list layout: it holds three texts, a title, a guideline
 * and the coupon list. A subclass finds these views and passes them to the constructor, which
 * hands the binding component, root and field count to ViewDataBinding.
 */
package shop.binding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.widget.recyclerview.NestedRecyclerView;

/**
 * Data-binding base for the coupon list layout: its texts, the guideline and the coupon list.
 * CouponListBinding finds the views and hands them in.
 */
public abstract class BaseCouponListBinding extends ViewDataBinding {
    public final CamphorTextView couponListLabel;
    public final CamphorTextView couponListPrimaryText;
    public final CamphorTextView couponListSecondaryText;
    public final CamphorTextView couponListTitle;
    public final Guideline couponListGuideline;
    public final NestedRecyclerView couponListRecyclerView;

    /**
     * Each field is set once from its argument in the same order, so label goes to couponListLabel
     * and recyclerView goes to couponListRecyclerView.
     */
    protected BaseCouponListBinding(Object bindingComponent, View root, int localFieldCount,
                                    CamphorTextView label, CamphorTextView primaryText,
                                    CamphorTextView secondaryText, CamphorTextView title,
                                    Guideline guideline, NestedRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.couponListLabel = label;
        this.couponListPrimaryText = primaryText;
        this.couponListSecondaryText = secondaryText;
        this.couponListTitle = title;
        this.couponListGuideline = guideline;
        this.couponListRecyclerView = recyclerView;
    }
}
