package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mi.global.shopcomponents.R;
import com.xiaomi.elementcell.font.CamphorTextView;

/**
 * Holds the views of the image_text_item_2 layout. Its root must be a LinearLayout, and all five
 * child fields are set once in bind and are never null afterwards.
 */
public final class ImageTextItemBinding2 implements androidx.viewbinding.ViewBinding {
    private final LinearLayout root;
    public final ImageView imageView;
    public final CamphorTextView subtitleView;
    public final CamphorTextView tagView;
    public final CamphorTextView titleView;
    public final CamphorTextView priceView;

    /**
     * Only bind calls this. The argument order is image, title, subtitle, price, tag, which is not
     * the field declaration order.
     */
    private ImageTextItemBinding2(LinearLayout root, ImageView imageView, CamphorTextView titleView, CamphorTextView subtitleView, CamphorTextView priceView, CamphorTextView tagView) {
        this.root = root;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.tagView = tagView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static ImageTextItemBinding2 bind(View view) {
        // id is reassigned before each lookup. When a lookup returns null, the exception below then
        // names the ID that was not found. Lookups stop at the first null, so only one missing ID
        // is reported even if several are absent.
        int id = R.id.imageTextImage;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.imageTextTitle;
            CamphorTextView titleView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                id = R.id.imageTextSubtitle;
                CamphorTextView subtitleView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (subtitleView != null) {
                    id = R.id.imageTextPrice;
                    CamphorTextView priceView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (priceView != null) {
                        id = R.id.imageTextTag;
                        CamphorTextView tagView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (tagView != null) {
                            // The root cast throws ClassCastException rather than the
                            // NullPointerException below if the root view is not a LinearLayout.
                            return new ImageTextItemBinding2((LinearLayout) view, imageView, titleView, subtitleView, priceView, tagView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ImageTextItemBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageTextItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater, and attaching is done with addView instead. This
        // way bind always gets the inflated root rather than the parent. With attachToParent true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.image_text_item_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
