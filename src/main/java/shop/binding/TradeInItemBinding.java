/*
 * Binds a layout made of a check box, a thumbnail, a collapsible text view and three text views
 * under a ConstraintLayout root. inflate builds the view tree and passes its root to bind. bind
 * looks up the six children by id in a fixed order, stops at the first one not found and reports
 * it by resource name; otherwise it stores them through the private constructor.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.tradeinv3.view.CollapseTextView;
import com.xiaomi.elementcell.font.CamphorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TradeInItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final CollapseTextView collapseText;

    @NonNull
    public final CamphorTextView titleText;

    @NonNull
    public final CamphorTextView priceText;

    @NonNull
    public final CamphorTextView detailText;


    /**
     * Private, so only bind creates instances. Three parameters share the type CamphorTextView, so
     * their order in bind's call must match.
     */
    private TradeInItemBinding(@NonNull ConstraintLayout rootView,
                               @NonNull CheckBox checkBox,
                               @NonNull ImageView thumbnail,
                               @NonNull CollapseTextView collapseText,
                               @NonNull CamphorTextView titleText,
                               @NonNull CamphorTextView priceText,
                               @NonNull CamphorTextView detailText) {
        this.root = rootView;
        this.checkBox = checkBox;
        this.thumbnail = thumbnail;
        this.collapseText = collapseText;
        this.titleText = titleText;
        this.priceText = priceText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    
    /**
     * Same labeled-block scheme as the cart bindings: a break skips the return and reaches the
     * throw with id set to the failed lookup. A cast also throws ClassCastException when a found
     * view has another type, before later ids are checked.
     */
    @NonNull
    public static TradeInItemBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = ShopComponentIds.h1;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ShopComponentIds.K6;
            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ShopComponentIds.Gh;
            CollapseTextView collapseText = (CollapseTextView) ViewBindings.findChildViewById(rootView, id);
            if (collapseText == null) {
                break missingId;
            }

            id = ShopComponentIds.yj;
            CamphorTextView titleText = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ShopComponentIds.Zj;
            CamphorTextView priceText = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ShopComponentIds.Bk;
            CamphorTextView detailText = (CamphorTextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // The root cast comes after all lookups, so a root that is not a ConstraintLayout
            // fails only when all six children were found.
            return new TradeInItemBinding((ConstraintLayout) rootView, checkBox, thumbnail,
                    collapseText, titleText, priceText, detailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    
    @NonNull
    public static TradeInItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the call returns the new layout root rather than
        // parent. If a parent is given, it still supplies the layout params.
        View root = inflater.inflate(LayoutIds.g2, parent, false);
        if (attachToParent) {
            // Adds the view by hand when asked; parent must be non-null in that case.
            parent.addView(root);
        }
        // bind receives the inflated root, so a layout missing any required child fails here,
        // possibly after the view has already been added to parent.
        return bind(root);
    }

}
