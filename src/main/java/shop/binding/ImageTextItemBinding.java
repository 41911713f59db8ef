/*
 * Holds the views of a LinearLayout item with two images and two text views. bind looks each child
 * up by id in a fixed order and stops at the first one not found, throwing with that id's resource
 * name. When all four exist, it wraps them with the passed view as root. bind takes a view that is
 * already inflated; the class does not inflate the layout itself.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextItemBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    public final CamphorTextView titleText;
    public final CamphorTextView subtitleText;

    private ImageTextItemBinding(LinearLayout root, ImageView primaryImage, ImageView secondaryImage,
            CamphorTextView titleText, CamphorTextView subtitleText) {
        this.root = root;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static ImageTextItemBinding bind(View view) {
        // id always holds the view being looked up, so a failure reports the missing one
        int id = ShopComponentIds.imageTextItemPrimaryImage;
        ImageView primaryImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (primaryImage != null) {
            id = ShopComponentIds.imageTextItemSecondaryImage;
            ImageView secondaryImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (secondaryImage != null) {
                id = ShopComponentIds.imageTextItemPrimaryText;
                CamphorTextView titleText = (CamphorTextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ShopComponentIds.imageTextItemSecondaryText;
                    CamphorTextView subtitleText = (CamphorTextView) ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        // The passed view itself becomes root, so it must be a LinearLayout or
                        // this cast throws ClassCastException.
                        return new ImageTextItemBinding((LinearLayout) view, primaryImage, secondaryImage,
                                titleText, subtitleText);
                    }
                }
            }
        }
        // Reached only after a lookup returns null, with id still set to that lookup. For example,
        // if both text views are missing, id is imageTextItemPrimaryText, since the subtitle is
        // never looked up.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
