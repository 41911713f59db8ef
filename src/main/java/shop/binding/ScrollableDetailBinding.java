/*
 * Binds an already inflated scrollable detail layout. bind looks up seven required children by id
 * and wraps them, with the root, in public final fields. The class has no inflate method, so the
 * view tree must come from elsewhere and be passed to bind. The ConstraintLayout root is stored
 * twice, as root and as contentLayout. Any child that cannot be found throws a
 * NullPointerException naming its resource.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.R;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class ScrollableDetailBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final CamphorTextView primaryText;
    public final CamphorTextView secondaryText;
    public final ImageView image;
    public final LinearLayout container;
    /**
     * Not looked up by id; bind fills it from the root view.
     */
    public final ConstraintLayout contentLayout;
    public final ScrollView scrollView;
    public final CamphorTextView footerText;
    public final View divider;

    private ScrollableDetailBinding(ConstraintLayout root, CamphorTextView primaryText, CamphorTextView secondaryText,
                                    ImageView image, LinearLayout container, ConstraintLayout contentLayout,
                                    ScrollView scrollView, CamphorTextView footerText, View divider) {
        this.root = root;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.image = image;
        this.container = container;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.footerText = footerText;
        this.divider = divider;
    }

    /**
     * Order matters for failures: the first four lookups run before the root cast, so a root that
     * is not a ConstraintLayout fails with ClassCastException only after all four succeed.
     */
    public static ScrollableDetailBinding bind(View view) {
        final int primaryTextId = R.id.scrollable_detail_primary_text;
        CamphorTextView primaryText = ViewBindings.findChildViewById(view, primaryTextId);
        if (primaryText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(primaryTextId));
        }

        final int secondaryTextId = R.id.scrollable_detail_secondary_text;
        CamphorTextView secondaryText = ViewBindings.findChildViewById(view, secondaryTextId);
        if (secondaryText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(secondaryTextId));
        }

        final int imageId = R.id.scrollable_detail_image;
        ImageView image = ViewBindings.findChildViewById(view, imageId);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(imageId));
        }

        final int containerId = R.id.scrollable_detail_container;
        LinearLayout container = ViewBindings.findChildViewById(view, containerId);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(containerId));
        }

        // The root view doubles as the content layout
        ConstraintLayout root = (ConstraintLayout) view;

        final int scrollViewId = R.id.scrollable_detail_scroll_view;
        // This is a platform ScrollView, unlike the NestedScrollView in TradeInDetailBinding; a
        // view of another type under this id fails the cast at assignment.
        ScrollView scrollView = ViewBindings.findChildViewById(view, scrollViewId);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(scrollViewId));
        }

        final int footerTextId = R.id.scrollable_detail_footer_text;
        CamphorTextView footerText = ViewBindings.findChildViewById(view, footerTextId);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(footerTextId));
        }

        final int dividerId = R.id.scrollable_detail_divider;
        // Typed as plain View, so any view under this id passes; only its absence fails.
        View divider = ViewBindings.findChildViewById(view, dividerId);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(dividerId));
        }

        // root fills both the root and the contentLayout positions, so getRoot() and contentLayout
        // return the same instance.
        return new ScrollableDetailBinding(root, primaryText, secondaryText, image, container, root, scrollView, footerText, divider);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the view passed to bind, cast to ConstraintLayout.
        return root;
    }
}
