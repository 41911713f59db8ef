package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mi.global.shopcomponents.R;
import com.xiaomi.elementcell.font.CamphorTextView;

/**
 * Holds the views of an item with an image and a content column. contentLayout is a child
 * LinearLayout distinct from the root, and every child is required.
 */
public final class ImageContentItemBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout contentLayout;
    public final ImageView imageView;
    private final LinearLayout rootView;
    public final CamphorTextView priceView;
    public final CamphorTextView subtitleView;
    public final CamphorTextView titleView;

    private ImageContentItemBinding(LinearLayout linearLayout, ImageView imageView2, LinearLayout linearLayout2, CamphorTextView camphorTextView, CamphorTextView camphorTextView2, CamphorTextView camphorTextView3) {
        this.rootView = linearLayout;
        this.imageView = imageView2;
        this.contentLayout = linearLayout2;
        this.titleView = camphorTextView;
        this.subtitleView = camphorTextView2;
        this.priceView = camphorTextView3;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * This class offers only bind, so the caller inflates the layout and passes its root in.
     */
    public static ImageContentItemBinding bind(View view) {
        // The order is image, content layout, title, subtitle, price. i is set before each lookup,
        // so the error message names the first missing ID.
        int i = R.id.imageContentImage;
        ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (imageView2 != null) {
            i = R.id.imageContentLayout;
            LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.imageContentTitle;
                CamphorTextView camphorTextView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (camphorTextView != null) {
                    i = R.id.imageContentSubtitle;
                    CamphorTextView camphorTextView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (camphorTextView2 != null) {
                        i = R.id.imageContentPrice;
                        CamphorTextView camphorTextView3 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (camphorTextView3 != null) {
                            // The root must be a LinearLayout, otherwise this cast throws
                            // ClassCastException.
                            return new ImageContentItemBinding((LinearLayout) view, imageView2, linearLayout, camphorTextView, camphorTextView2, camphorTextView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
