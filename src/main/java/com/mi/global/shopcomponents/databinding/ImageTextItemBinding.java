/*
 * Binds the image_text_item layout to typed fields: two images, two dots, two prices and a bottom
 * line. inflate builds the view tree without attaching it during inflation. bind then resolves
 * seven child views by ID in a fixed order and wraps them together with the ConstraintLayout root.
 * The first ID that is not found stops the lookup and is named in a NullPointerException, so every
 * ID listed in bind must exist in the layout.
 */
package com.mi.global.shopcomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;

public final class ImageTextItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDot1;

    @NonNull
    public final ImageView ivDot2;

    @NonNull
    public final ImageView ivImage1;

    @NonNull
    public final ImageView ivImage2;

    @NonNull
    public final TextView tvPrice1;

    @NonNull
    public final TextView tvPrice2;

    @NonNull
    public final View viewBottomLine;

    private ImageTextItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDot1,
            @NonNull ImageView ivDot2, @NonNull ImageView ivImage1, @NonNull ImageView ivImage2,
            @NonNull TextView tvPrice1, @NonNull TextView tvPrice2, @NonNull View viewBottomLine) {
        this.rootView = rootView;
        this.ivDot1 = ivDot1;
        this.ivDot2 = ivDot2;
        this.ivImage1 = ivImage1;
        this.ivImage2 = ivImage2;
        this.tvPrice1 = tvPrice1;
        this.tvPrice2 = tvPrice2;
        this.viewBottomLine = viewBottomLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added below only when attachToParent is true; parent
        // must then be non-null, since addView is called on it.
        View root = inflater.inflate(LayoutRes.image_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out so the error can name its ID.
        int id;
        // id is reassigned before each search, so after a break it holds the missing ID. For
        // example, a layout without iv_image2 fails after ivDot1, ivDot2 and ivImage1 were found,
        // and the error names iv_image2.
        missingId: {
            id = IdRes.iv_dot1;
            ImageView ivDot1 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot1 == null) {
                break missingId;
            }

            id = IdRes.iv_dot2;
            ImageView ivDot2 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot2 == null) {
                break missingId;
            }

            id = IdRes.iv_image1;
            ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
            if (ivImage1 == null) {
                break missingId;
            }

            id = IdRes.iv_image2;
            ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
            if (ivImage2 == null) {
                break missingId;
            }

            id = IdRes.tv_price1;
            // Any TextView subclass under tv_price1 passes, but a non-text view throws
            // ClassCastException at this assignment.
            TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice1 == null) {
                break missingId;
            }

            id = IdRes.tv_price2;
            TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice2 == null) {
                break missingId;
            }

            id = IdRes.view_bottom_line;
            View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomLine == null) {
                break missingId;
            }

            // Arguments are positional and several share a type, so swapping ivImage1 and ivImage2
            // here would still compile.
            return new ImageTextItemBinding((ConstraintLayout) rootView, ivDot1, ivDot2, ivImage1,
                    ivImage2, tvPrice1, tvPrice2, viewBottomLine);
        }
        // Reached only after a break; the message carries the resource name of the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
