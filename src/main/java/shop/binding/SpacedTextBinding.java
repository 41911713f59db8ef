/*
 * Binds the spaced_text layout, a ConstraintLayout root with an image, a Space and three
 * CamphorTextView labels; each child is found by id and each is required. The inflate methods
 * inflate the layout unattached, add it to a parent if asked, and call bind. bind throws a
 * NullPointerException naming the first child it cannot find.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.R;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class SpacedTextBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ImageView image;
    /**
     * A Space draws nothing, but it is still required, so removing it from the layout makes bind
     * throw.
     */
    public final Space spacer;
    public final CamphorTextView labelFirst;
    public final CamphorTextView labelSecond;
    public final CamphorTextView labelThird;

    private SpacedTextBinding(ConstraintLayout root, ImageView image, Space spacer,
                              CamphorTextView labelFirst, CamphorTextView labelSecond, CamphorTextView labelThird) {
        this.root = root;
        this.image = image;
        this.spacer = spacer;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
    }

    /**
     * Checks run image, spacer, then the three labels in order; for a layout lacking both spacer
     * and labelSecond, the message names spacer.
     */
    public static SpacedTextBinding bind(View view) {
        final int imageId = R.id.spaced_text_image;
        ImageView image = ViewBindings.findChildViewById(view, imageId);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(imageId));
        }

        final int spacerId = R.id.spaced_text_spacer;
        Space spacer = ViewBindings.findChildViewById(view, spacerId);
        if (spacer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(spacerId));
        }

        final int labelFirstId = R.id.spaced_text_label_first;
        CamphorTextView labelFirst = ViewBindings.findChildViewById(view, labelFirstId);
        if (labelFirst == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(labelFirstId));
        }

        final int labelSecondId = R.id.spaced_text_label_second;
        CamphorTextView labelSecond = ViewBindings.findChildViewById(view, labelSecondId);
        if (labelSecond == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(labelSecondId));
        }

        final int labelThirdId = R.id.spaced_text_label_third;
        CamphorTextView labelThird = ViewBindings.findChildViewById(view, labelThirdId);
        if (labelThird == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(labelThirdId));
        }

        // This cast throws ClassCastException if the view is not a ConstraintLayout.
        return new SpacedTextBinding((ConstraintLayout) view, image, spacer, labelFirst, labelSecond, labelThird);
    }

    public static SpacedTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SpacedTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the returned view is the layout root; attaching, if
        // asked, follows.
        View root = inflater.inflate(R.layout.spaced_text, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // This is the view bind received, never the parent passed to inflate.
        return root;
    }
}
