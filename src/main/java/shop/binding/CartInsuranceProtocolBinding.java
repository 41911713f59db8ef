/*
 * View binding for layout cart_insurance_protocol, the agreement checkbox and its collapsing text.
 * Here it is only reached through bind, which CartDialogTradeinBinding calls on its collapse_card
 * view. That view must be a LinearLayout holding both children.
 */
package shop.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.mi.global.shop.R;
import com.mi.global.shopcomponents.tradeinv3.view.CollapseTextView;

/** View binding of layout cart_insurance_protocol: the agreement checkbox and its text. */
public final class CartInsuranceProtocolBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CheckBox cbDialogInsuranceProtocol;
    public final CollapseTextView collapseText;

    private CartInsuranceProtocolBinding(LinearLayout rootView, CheckBox cbDialogInsuranceProtocol,
            CollapseTextView collapseText) {
        this.rootView = rootView;
        this.cbDialogInsuranceProtocol = cbDialogInsuranceProtocol;
        this.collapseText = collapseText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Finds each view by its id; a missing one is reported by its resource name. */
    public static CartInsuranceProtocolBinding bind(View rootView) {
        // The checkbox id comes first and the text id second, matching the order of the casts
        // below; a missing id throws with its resource name.
        int[] ids = {R.id.cb_dialog_insurance_protocol, R.id.collapse_text};
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            views[k] = rootView.findViewById(ids[k]);
            if (views[k] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[k]));
            }
        }
        // The root view is cast to LinearLayout, so binding any other kind of view throws a
        // ClassCastException.
        return new CartInsuranceProtocolBinding((LinearLayout) rootView, (CheckBox) views[0],
                (CollapseTextView) views[1]);
    }
}
