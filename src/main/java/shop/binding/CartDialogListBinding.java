/*
 * View binding for layout cart_dialog_list. inflate builds the layout, then bind looks up five
 * views by id and stores them in public fields next to the LinearLayout root that getRoot returns.
 * A missing view makes bind throw rather than return a partial binding.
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

/** View binding of layout cart_dialog_list: the views that its callers use, by id. */
public final class CartDialogListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView originalPrice;
    public final TextView subtitle;
    public final ImageView ivDialogBargainClose;
    public final RecyclerView recyclerView;
    public final TextView title;

    /**
     * Only bind calls this, after every view has been found.
     */
    private CartDialogListBinding(LinearLayout rootView, TextView originalPrice, TextView subtitle, ImageView ivDialogBargainClose, RecyclerView recyclerView, TextView title) {
        this.rootView = rootView;
        this.originalPrice = originalPrice;
        this.subtitle = subtitle;
        this.ivDialogBargainClose = ivDialogBargainClose;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CartDialogListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CartDialogListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root rather than the parent, so it
        // can be bound; when attachToParent is true, the root is added afterwards and parent must
        // then be non-null.
        View root = inflater.inflate(R.layout.cart_dialog_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds each view by its id; a missing one is reported by its resource name. */
    public static CartDialogListBinding bind(View rootView) {
        // The k-th id fills the k-th view argument, so originalPrice holds tv_dialog_title and
        // title holds tv_dialog_confirm; any reordering here moves views between fields.
        int[] ids = {R.id.tv_dialog_title, R.id.tv_dialog_subtitle, R.id.iv_dialog_bargain_close, R.id.rv_dialog_list, R.id.tv_dialog_confirm};
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            views[k] = rootView.findViewById(ids[k]);
            if (views[k] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[k]));
            }
        }
        // The root must be a LinearLayout and each view must match its cast, or a
        // ClassCastException is thrown.
        return new CartDialogListBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1], (ImageView) views[2], (RecyclerView) views[3], (TextView) views[4]);
    }
}
