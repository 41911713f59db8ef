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
    private ImageTextItemBinding2(LinearLayout linearLayout, ImageView imageView2, CamphorTextView camphorTextView, CamphorTextView camphorTextView2, CamphorTextView camphorTextView3, CamphorTextView camphorTextView4) {
        this.root = linearLayout;
        this.imageView = imageView2;
        this.titleView = camphorTextView;
        this.subtitleView = camphorTextView2;
        this.priceView = camphorTextView3;
        this.tagView = camphorTextView4;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static ImageTextItemBinding2 bind(View view) {
        // i is reassigned before each lookup. When a lookup returns null, the exception below then
        // names the ID that was not found. Lookups stop at the first null, so only one missing ID
        // is reported even if several are absent.
        int i = R.id.imageTextImage;
        ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (imageView2 != null) {
            i = R.id.imageTextTitle;
            CamphorTextView camphorTextView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (camphorTextView != null) {
                i = R.id.imageTextSubtitle;
                CamphorTextView camphorTextView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (camphorTextView2 != null) {
                    i = R.id.imageTextPrice;
                    CamphorTextView camphorTextView3 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (camphorTextView3 != null) {
                        i = R.id.imageTextTag;
                        CamphorTextView camphorTextView4 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (camphorTextView4 != null) {
                            // The root cast throws ClassCastException rather than the
                            // NullPointerException below if the root view is not a LinearLayout.
                            return new ImageTextItemBinding2((LinearLayout) view, imageView2, camphorTextView, camphorTextView2, camphorTextView3, camphorTextView4);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ImageTextItemBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ImageTextItemBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // false is always passed to the inflater, and attaching is done with addView instead. This
        // way bind always gets the inflated root rather than the parent. With z true, viewGroup
        // must be non-null.
        View inflate = layoutInflater.inflate(R.layout.image_text_item_2, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
