package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

/**
 * Binding for a LinearLayout root holding two images and one text. All three fields are non-null
 * once bind returns.
 */
public final class LinearImageBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView ivCountMinus;
    public final ImageView ivCountPlus;
    private final LinearLayout rootView;
    public final CamphorTextView textView;

    private LinearImageBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, CamphorTextView camphorTextView) {
        this.rootView = linearLayout;
        this.ivCountMinus = imageView;
        this.ivCountPlus = imageView2;
        this.textView = camphorTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up ivCountMinus, then ivCountPlus, then the text. The first null stops the chain, and id
     * names that child in the exception. Both images share a type, so swapped ids are not caught.
     */
    public static LinearImageBinding bind(View view) {
        int id = ShopComponentIds.linearImageOne;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ShopComponentIds.linearImageTwo;
            ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = ShopComponentIds.linearImageText;
                CamphorTextView camphorTextView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (camphorTextView != null) {
                    return new LinearImageBinding((LinearLayout) view, imageView, imageView2, camphorTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
