/*
 * Binds the image, a nested content LinearLayout and three text views of a layout whose root is a
 * LinearLayout. Only bind is offered, so callers must inflate the view themselves and pass its
 * root in. bind checks each child in turn and returns an instance only when all five were found.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mi.global.shopcomponents.R;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class ImageContentItemBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout contentLayout;
    public final ImageView imageView;
    /**
     * The root passed to bind. It is distinct from contentLayout, which is a child found by ID.
     */
    private final LinearLayout rootView;
    public final CamphorTextView priceView;
    public final CamphorTextView subtitleView;
    public final CamphorTextView titleView;

    /**
     * Three CamphorTextView parameters follow one another, so the argument order in bind alone
     * decides which view becomes the title, subtitle or price.
     */
    private ImageContentItemBinding(LinearLayout rootView, ImageView imageView, LinearLayout contentLayout, CamphorTextView titleView, CamphorTextView subtitleView, CamphorTextView priceView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ImageContentItemBinding bind(View view) {
        // The order is image, content layout, title, subtitle, price. id is set before each lookup,
        // so the error message names the first missing ID.
        int id = R.id.imageContentImage;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.imageContentLayout;
            LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = R.id.imageContentTitle;
                CamphorTextView titleView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (titleView != null) {
                    id = R.id.imageContentSubtitle;
                    CamphorTextView subtitleView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (subtitleView != null) {
                        id = R.id.imageContentPrice;
                        CamphorTextView priceView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (priceView != null) {
                            // The root cast is attempted only after all five lookups succeed.
                            return new ImageContentItemBinding((LinearLayout) view, imageView, contentLayout, titleView, subtitleView, priceView);
                        }
                    }
                }
            }
        }
        // Example: with the image, content layout and title present but imageContentSubtitle
        // absent, id holds R.id.imageContentSubtitle and the message names it. The price is never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
