/*
 * Binds the item_icons layout. bind finds seven required children under a ConstraintLayout root by
 * id and stores them in public final fields, and the two inflate methods inflate the layout and
 * hand the result to bind. A child that cannot be found ends binding with a NullPointerException
 * naming its resource, so no partly filled binding is returned.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.R;

public final class ItemIconsBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final ImageView iconFourth;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View divider;

    /**
     * Reached only from bind, after every argument has been found non-null.
     */
    private ItemIconsBinding(ConstraintLayout root, ImageView iconFirst, ImageView iconSecond,
                             ImageView iconThird, ImageView iconFourth, TextView titleText,
                             TextView subtitleText, View divider) {
        this.root = root;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }

    /**
     * Lookups run in field order and stop at the first failure, so the message names only that
     * view. findChildViewById is generic, so a view whose type differs from the declared variable
     * fails with ClassCastException at the assignment.
     */
    public static ItemIconsBinding bind(View view) {
        final int iconFirstId = R.id.item_icons_first;
        ImageView iconFirst = ViewBindings.findChildViewById(view, iconFirstId);
        if (iconFirst == null) {
            // getResourceName turns the numeric id into its package:type/entry name for the
            // message.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(iconFirstId));
        }

        final int iconSecondId = R.id.item_icons_second;
        ImageView iconSecond = ViewBindings.findChildViewById(view, iconSecondId);
        if (iconSecond == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(iconSecondId));
        }

        final int iconThirdId = R.id.item_icons_third;
        ImageView iconThird = ViewBindings.findChildViewById(view, iconThirdId);
        if (iconThird == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(iconThirdId));
        }

        final int iconFourthId = R.id.item_icons_fourth;
        ImageView iconFourth = ViewBindings.findChildViewById(view, iconFourthId);
        if (iconFourth == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(iconFourthId));
        }

        final int titleTextId = R.id.item_icons_title;
        TextView titleText = ViewBindings.findChildViewById(view, titleTextId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(titleTextId));
        }

        final int subtitleTextId = R.id.item_icons_subtitle;
        TextView subtitleText = ViewBindings.findChildViewById(view, subtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(subtitleTextId));
        }

        final int dividerId = R.id.item_icons_divider;
        View divider = ViewBindings.findChildViewById(view, dividerId);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(dividerId));
        }

        // The root cast comes last, so a view that is not a ConstraintLayout fails only after all
        // seven children are found.
        return new ItemIconsBinding((ConstraintLayout) view, iconFirst, iconSecond, iconThird,
                iconFourth, titleText, subtitleText, divider);
    }

    public static ItemIconsBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static ItemIconsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here and is done by hand below, because inflate with attach true
        // returns the parent, while bind needs the inflated view.
        View root = inflater.inflate(R.layout.item_icons, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
