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
    private final ConstraintLayout rootView;
    public final TextView textPrimary;
    public final TextView textSecondary;
    public final TextView textTertiary;

    private ConstraintTextBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.textPrimary = textView;
        this.textSecondary = textView2;
        this.textTertiary = textView3;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into layout params.
     */
    public static ConstraintTextBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached and adds the view afterwards, so bind receives the inflated root rather
     * than the parent. viewGroup may be null only when attachToParent is false; otherwise addView
     * throws NullPointerException.
     */
    public static ConstraintTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(LayoutIds.constraintText, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * All four children must be present, and the root must be a ConstraintLayout. The first null
     * aborts the chain, and id still names that child in the exception.
     */
    public static ConstraintTextBinding bind(View view) {
        int id = ShopComponentIds.constraintTextImage;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ShopComponentIds.constraintTextPrimary;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = ShopComponentIds.constraintTextSecondary;
                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = ShopComponentIds.constraintTextTertiary;
                    TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        return new ConstraintTextBinding((ConstraintLayout) view, imageView, textView, textView2, textView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
