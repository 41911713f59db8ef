/*
 * Binds the recycler_item layout, a ConstraintLayout root holding an image, a nested RecyclerView
 * and four CamphorTextView labels, and checks that each child exists before building the object.
 * inflate creates the view tree and delegates to bind. bind throws NullPointerException with the
 * resource name of the first child it cannot find. The RecyclerView is only located here; no
 * adapter or layout manager is set on it.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.R;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class RecyclerItemBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ImageView image;
    public final RecyclerView recyclerView;
    public final CamphorTextView title;
    public final CamphorTextView subtitle;
    public final CamphorTextView price;
    public final CamphorTextView originalPrice;

    /**
     * Private, so every instance passes through bind's null checks.
     */
    private RecyclerItemBinding(ConstraintLayout root, ImageView image, RecyclerView recyclerView,
                                CamphorTextView title, CamphorTextView subtitle, CamphorTextView price,
                                CamphorTextView originalPrice) {
        this.root = root;
        this.image = image;
        this.recyclerView = recyclerView;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
        this.originalPrice = originalPrice;
    }

    public static RecyclerItemBinding bind(View view) {
        final int id = R.id.recycler_item_image;
        // Searches below view; if view is not a ViewGroup this yields null, which ends in the
        // exception below.
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        final int recyclerId = R.id.recycler_item_list;
        // The variable's type RecyclerView fixes the cast, so a different view type under this id
        // throws ClassCastException at the assignment.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, recyclerId);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(recyclerId));
        }

        final int titleId = R.id.recycler_item_title;
        CamphorTextView title = ViewBindings.findChildViewById(view, titleId);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(titleId));
        }

        final int subtitleId = R.id.recycler_item_subtitle;
        CamphorTextView subtitle = ViewBindings.findChildViewById(view, subtitleId);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(subtitleId));
        }

        final int priceId = R.id.recycler_item_price;
        CamphorTextView price = ViewBindings.findChildViewById(view, priceId);
        if (price == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(priceId));
        }

        final int originalPriceId = R.id.recycler_item_original_price;
        CamphorTextView originalPrice = ViewBindings.findChildViewById(view, originalPriceId);
        if (originalPrice == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(originalPriceId));
        }

        // view is cast only now, after all six children were found.
        return new RecyclerItemBinding((ConstraintLayout) view, image, recyclerView, title, subtitle, price, originalPrice);
    }

    public static RecyclerItemBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static RecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added below, so root holds the layout's own root
        // rather than parent.
        View root = inflater.inflate(R.layout.recycler_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
