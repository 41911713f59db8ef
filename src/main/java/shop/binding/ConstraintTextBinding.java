/*
 * Holds typed references to the children of a layout whose root is a ConstraintLayout: one
 * ImageView and three TextViews. A caller can inflate the layout resource and bind it in one call,
 * or bind a view that is already inflated. Binding looks up each child by id in a fixed order. It
 * either returns an instance whose four children are all non-null or throws an exception naming
 * the first child it could not find.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;

public final class ConstraintTextBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView imageView;
    /**
     * Kept private and reached through getRoot(), which returns it typed as ConstraintLayout so
     * callers need no cast.
     */
    private final ConstraintLayout rootView;
    public final TextView textPrimary;
    public final TextView textSecondary;
    public final TextView textTertiary;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     */
    private ConstraintTextBinding(ConstraintLayout rootView, ImageView imageView, TextView textPrimary, TextView textSecondary, TextView textTertiary) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
    }

    /**
     * Same as inflate(inflater, null, false): the view comes back detached, and no parent is
     * available during inflation to supply layout params.
     */
    public static ConstraintTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached and adds the view afterwards, so bind receives the inflated root rather
     * than the parent. parent may be null only when attachToParent is false; otherwise addView
     * throws NullPointerException.
     */
    public static ConstraintTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.constraintText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id before it runs, so when the chain stops, id still holds the missing
     * child. For example, if the image and the primary text are found but the secondary text is
     * not, id is constraintTextSecondary when the throw is reached.
     */
    public static ConstraintTextBinding bind(View view) {
        int id = ShopComponentIds.constraintTextImage;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ShopComponentIds.constraintTextPrimary;
            TextView textPrimary = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (textPrimary != null) {
                id = ShopComponentIds.constraintTextSecondary;
                TextView textSecondary = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (textSecondary != null) {
                    id = ShopComponentIds.constraintTextTertiary;
                    TextView textTertiary = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (textTertiary != null) {
                        // Casting view to ConstraintLayout throws ClassCastException if bind is
                        // given a root of another class.
                        return new ConstraintTextBinding((ConstraintLayout) view, imageView, textPrimary, textSecondary, textTertiary);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message. It throws
        // Resources.NotFoundException itself if the id is not a known resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
