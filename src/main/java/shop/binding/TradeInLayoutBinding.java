/*
 * Binds the trade-in LinearLayout with its image, width layout, list and text. inflate creates the
 * layout and passes the root to bind, which looks up the four children in that order and throws
 * naming the first missing id. No binding is created with a null field.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.tradeinv3.view.ConstraintWidthLayout;
import com.xiaomi.elementcell.font.CamphorTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for the trade-in layout. getRoot() returns the root LinearLayout.
 */
public final class TradeInLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintWidthLayout widthLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CamphorTextView textView;

    private TradeInLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
                                 @NonNull ConstraintWidthLayout widthLayout, @NonNull RecyclerView recyclerView,
                                 @NonNull CamphorTextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.widthLayout = widthLayout;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TradeInLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // This class has only this three-argument overload, so callers always supply a parent
        // argument, which may be null.
        View root = inflater.inflate(LayoutIds.tradeInLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TradeInLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Storing each id before its lookup lets the break report exactly which view was absent;
        // with tradeInRecycler missing, the image and width layout are found and the text lookup
        // is skipped.
        missingId:
        {
            id = ShopComponentIds.tradeInImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ShopComponentIds.tradeInWidthLayout;
            // The field type is ConstraintWidthLayout, so a view of another type at this id fails
            // with ClassCastException on assignment rather than with a missing-id error.
            ConstraintWidthLayout widthLayout = ViewBindings.findChildViewById(rootView, id);
            if (widthLayout == null) {
                break missingId;
            }

            id = ShopComponentIds.tradeInRecycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ShopComponentIds.tradeInText;
            CamphorTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast, and only after all four lookups
            // succeed.
            return new TradeInLayoutBinding((LinearLayout) rootView, imageView, widthLayout, recyclerView, textView);
        }
        // getResourceName gives the id's full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
