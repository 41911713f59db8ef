/*
 * View binding for layout cart_dialog_tradein. inflate builds the layout and bind looks up six
 * views by id. The collapse_card view is bound in turn as a CartInsuranceProtocolBinding, so the
 * checkbox and its text come from inside that card. getRoot returns the LinearLayout root, and a
 * missing view makes bind throw.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mi.global.shop.R;

/** View binding of layout cart_dialog_tradein (the insurance bottom sheet of the cart). */
public final class CartDialogTradeinBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView actionText;
    public final ImageView ivDialogInsuranceClose;
    public final RecyclerView recyclerView;
    /**
     * A nested binding whose root is the collapse_card view.
     */
    public final CartInsuranceProtocolBinding collapseCard;
    public final TextView titleText;
    public final TextView subtitleText;

    private CartDialogTradeinBinding(LinearLayout rootView, TextView actionText,
            ImageView ivDialogInsuranceClose, RecyclerView recyclerView,
            CartInsuranceProtocolBinding collapseCard, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.ivDialogInsuranceClose = ivDialogInsuranceClose;
        this.recyclerView = recyclerView;
        this.collapseCard = collapseCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CartDialogTradeinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CartDialogTradeinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root, which bind needs; when
        // attachToParent is true the root is added afterwards, and parent must be non-null.
        View root = inflater.inflate(R.layout.cart_dialog_tradein, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view by its id; a missing one is reported by its resource name. */
    public static CartDialogTradeinBinding bind(View rootView) {
        // Order matters: views[k] fills the k-th argument below, with views[3] handed to the
        // nested binding.
        int[] ids = {R.id.action_text, R.id.iv_dialog_insurance_close, R.id.recycler_view,
                R.id.collapse_card, R.id.title_text, R.id.subtitle_text};
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            views[k] = rootView.findViewById(ids[k]);
            if (views[k] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[k]));
            }
        }
        // CartInsuranceProtocolBinding.bind casts collapse_card to LinearLayout and throws if its
        // checkbox or text is missing inside it.
        return new CartDialogTradeinBinding((LinearLayout) rootView, (TextView) views[0],
                (ImageView) views[1], (RecyclerView) views[2],
                CartInsuranceProtocolBinding.bind(views[3]), (TextView) views[4], (TextView) views[5]);
    }
}
