/*
 * Binds a LinearLayout that holds three divider views and returns them as plain View fields. bind
 * finds them by id in the order one, two, three, and a missing divider makes it throw
 * NullPointerException naming that divider.
 */
package shop.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.mi.global.shopcomponents.ShopComponentIds;

public final class ThreeDividerBinding implements androidx.viewbinding.ViewBinding {
    public final View dividerOne;
    public final View dividerThree;
    public final View dividerTwo;
    private final LinearLayout rootView;

    private ThreeDividerBinding(LinearLayout rootView, View dividerOne, View dividerTwo, View dividerThree) {
        this.rootView = rootView;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The children are kept as View, so no cast on them can fail. Only the root cast to
     * LinearLayout can throw ClassCastException.
     */
    public static ThreeDividerBinding bind(View view) {
        int id = ShopComponentIds.threeDividerOne;
        View dividerOne = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (dividerOne != null) {
            id = ShopComponentIds.threeDividerTwo;
            View dividerTwo = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (dividerTwo != null) {
                id = ShopComponentIds.threeDividerThree;
                View dividerThree = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (dividerThree != null) {
                    return new ThreeDividerBinding((LinearLayout) view, dividerOne, dividerTwo, dividerThree);
                }
            }
        }
        // Example: if dividers one and two are found but three is not, id equals threeDividerThree
        // here and that resource name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
