/*
 * Wraps the drawee_item layout, a LinearLayout root holding one SimpleDraweeView, in a binding
 * object. inflate produces the view tree, and bind fetches the image child, returning the pair or
 * throwing when the child is absent.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.R;

public final class DraweeItemBinding implements androidx.viewbinding.ViewBinding {
    public final SimpleDraweeView imageView;
    private final LinearLayout rootView;

    private DraweeItemBinding(LinearLayout rootView, SimpleDraweeView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DraweeItemBinding bind(View view) {
        int id = R.id.draweeImage;
        SimpleDraweeView imageView = (SimpleDraweeView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            // The root is cast only after the image was found. A root that is not a LinearLayout
            // throws ClassCastException here.
            return new DraweeItemBinding((LinearLayout) view, imageView);
        }
        // There is only one lookup, so when this throws, id always names draweeImage.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DraweeItemBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static DraweeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so bind receives the item root. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.drawee_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
