/*
 * Holds the views of a LinearLayout screen with a text input, two icons, a loading indicator, a
 * recycler view, three text views and a divider. inflate creates the layout from
 * LayoutIds.tradeInList and hands its root to bind, which looks up each of the eleven children by
 * id in a fixed order. The first lookup that returns null ends the search and raises a
 * NullPointerException naming that id's resource. As a result, a binding exists only when every
 * view was found. The final fields then point at views of that one inflated tree.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.tradeinv3.view.TradeInAutoHeightRecyclerView;
import com.mi.global.shopcomponents.widget.avi.AVLoadingIndicatorView;
import com.xiaomi.elementcell.font.CamphorEditTextView;
import com.xiaomi.elementcell.font.CamphorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TradeInListBinding implements ViewBinding {
    /**
     * Not looked up by id: it is the view passed to bind, cast to LinearLayout, and getRoot
     * returns it.
     */
    private final LinearLayout root;
    public final CamphorEditTextView input;
    public final FrameLayout inputContainer;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final LinearLayout contentLayout;
    public final AVLoadingIndicatorView loadingIndicator;
    public final TradeInAutoHeightRecyclerView recyclerView;
    public final CamphorTextView primaryText;
    public final CamphorTextView secondaryText;
    public final CamphorTextView tertiaryText;
    /**
     * Typed as plain View, so its lookup needs no cast and a view of any class with that id is
     * accepted.
     */
    public final View divider;

    private TradeInListBinding(LinearLayout root, CamphorEditTextView input, FrameLayout inputContainer,
            ImageView primaryIcon, ImageView secondaryIcon, LinearLayout contentLayout,
            AVLoadingIndicatorView loadingIndicator, TradeInAutoHeightRecyclerView recyclerView,
            CamphorTextView primaryText, CamphorTextView secondaryText, CamphorTextView tertiaryText, View divider) {
        this.root = root;
        this.input = input;
        this.inputContainer = inputContainer;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.contentLayout = contentLayout;
        this.loadingIndicator = loadingIndicator;
        this.recyclerView = recyclerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.divider = divider;
    }

    public static TradeInListBinding bind(View view) {
        // id always holds the view being looked up, so a failure reports the missing one
        int id = ShopComponentIds.tradeInInput;
        // Each cast assumes the id maps to the declared class; a view of another class throws
        // ClassCastException rather than the missing-view error.
        CamphorEditTextView input = (CamphorEditTextView) ViewBindings.findChildViewById(view, id);
        if (input != null) {
            id = ShopComponentIds.tradeInInputContainer;
            FrameLayout inputContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (inputContainer != null) {
                id = ShopComponentIds.tradeInPrimaryIcon;
                ImageView primaryIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (primaryIcon != null) {
                    id = ShopComponentIds.tradeInSecondaryIcon;
                    ImageView secondaryIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (secondaryIcon != null) {
                        id = ShopComponentIds.tradeInContentLayout;
                        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (contentLayout != null) {
                            id = ShopComponentIds.tradeInLoadingIndicator;
                            AVLoadingIndicatorView loadingIndicator =
                                    (AVLoadingIndicatorView) ViewBindings.findChildViewById(view, id);
                            if (loadingIndicator != null) {
                                id = ShopComponentIds.tradeInRecyclerView;
                                TradeInAutoHeightRecyclerView recyclerView =
                                        (TradeInAutoHeightRecyclerView) ViewBindings.findChildViewById(view, id);
                                if (recyclerView != null) {
                                    id = ShopComponentIds.tradeInPrimaryText;
                                    CamphorTextView primaryText =
                                            (CamphorTextView) ViewBindings.findChildViewById(view, id);
                                    if (primaryText != null) {
                                        id = ShopComponentIds.tradeInSecondaryText;
                                        CamphorTextView secondaryText =
                                                (CamphorTextView) ViewBindings.findChildViewById(view, id);
                                        if (secondaryText != null) {
                                            id = ShopComponentIds.tradeInTertiaryText;
                                            CamphorTextView tertiaryText =
                                                    (CamphorTextView) ViewBindings.findChildViewById(view, id);
                                            if (tertiaryText != null) {
                                                id = ShopComponentIds.tradeInDivider;
                                                View divider = ViewBindings.findChildViewById(view, id);
                                                if (divider != null) {
                                                    // Reached only when all eleven lookups succeeded;
                                                    // the root cast requires the layout's top view to be
                                                    // a LinearLayout.
                                                    return new TradeInListBinding((LinearLayout) view, input,
                                                            inputContainer, primaryIcon, secondaryIcon, contentLayout,
                                                            loadingIndicator, recyclerView, primaryText,
                                                            secondaryText, tertiaryText, divider);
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
        // Only reached on a null lookup, with id left at that view's id. For example, if only the
        // recycler view is missing, the six lookups before it succeed and id is
        // tradeInRecyclerView. The three text views and the divider are then never looked up.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static TradeInListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so parent only supplies layout params;
        // attaching is done separately below.
        View root = inflater.inflate(LayoutIds.tradeInList, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind receives the inflated root, not parent, so lookups stay inside this layout even
        // when it is attached.
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
