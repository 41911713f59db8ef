/*
 * Binds a frame layout holding two images and a title text, either from a fresh inflation or from
 * an existing view; inflate feeds its result into bind, which looks up the three children by id in
 * turn and reports the first missing one by resource name.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class FrameImageBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView imageStart;

    public final ImageView imageEnd;

    public final CamphorTextView titleText;

    private FrameImageBinding(FrameLayout rootView, ImageView imageStart, ImageView imageEnd,
            CamphorTextView titleText) {
        this.rootView = rootView;
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot( ) {
        return rootView;
    }

    public static FrameImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached and, when asked, added to parent afterwards, so the binding always
        // wraps the inflated root; parent must then be non-null.
        View root = inflater.inflate(LayoutIds.frame_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameImageBinding bind(View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        missingId: {
            // imageStart, imageEnd and titleText take the image_tip, image_latest and textType ids
            // in that order; with image_latest and textType both absent, the report names
            // image_latest.
            id = ShopComponentIds.image_tip;
            ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
            if (imageStart == null) {
                break missingId;
            }

            id = ShopComponentIds.image_latest;
            ImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
            if (imageEnd == null) {
                break missingId;
            }

            id = ShopComponentIds.textType;
            CamphorTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new FrameImageBinding((FrameLayout) rootView, imageStart, imageEnd, titleText);
        }
        // getResourceName throws Resources.NotFoundException for an id not in the resources;
        // otherwise its name completes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
