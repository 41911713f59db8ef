/*
 * Binds a LinearLayout row that holds two ImageViews and a CamphorTextView, exposing them as
 * public final fields. bind is the only factory and succeeds only when all three children exist.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public final class LinearImageBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView ivCountMinus;
    public final ImageView ivCountPlus;
    /**
     * Private. getRoot() hands it out typed as LinearLayout.
     */
    private final LinearLayout rootView;
    public final CamphorTextView textView;

    /**
     * Reached only from bind, after all three lookups have returned non-null.
     */
    private LinearImageBinding(LinearLayout rootView, ImageView ivCountMinus, ImageView ivCountPlus, CamphorTextView textView) {
        this.rootView = rootView;
        this.ivCountMinus = ivCountMinus;
        this.ivCountPlus = ivCountPlus;
        this.textView = textView;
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
        ImageView ivCountMinus = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (ivCountMinus != null) {
            id = ShopComponentIds.linearImageTwo;
            ImageView ivCountPlus = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (ivCountPlus != null) {
                id = ShopComponentIds.linearImageText;
                CamphorTextView textView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // The root cast throws ClassCastException if the bound view is not a
                    // LinearLayout. The text lookup's cast does the same for a child of the wrong
                    // class.
                    return new LinearImageBinding((LinearLayout) view, ivCountMinus, ivCountPlus, textView);
                }
            }
        }
        // getResourceName can itself throw Resources.NotFoundException when id is not a known
        // resource, which replaces the intended message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
