/*
 * Holds typed references to the checkbox, the image and seven text views of the
 * checkable_product_item layout, whose root must be a LinearLayout. The inflate overloads inflate
 * that layout without letting the inflater attach it, optionally add it to a parent, and then pass
 * the root to bind. bind fetches each child by ID in a fixed order. It either returns a fully
 * populated instance or throws, naming the first absent ID.
 */
package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.R;

public final class CheckableProductItemBinding implements androidx.viewbinding.ViewBinding {
    public final CheckBox checkBox;
    public final SimpleDraweeView imageView;
    /**
     * The LinearLayout passed to bind, under which the children were found. getRoot returns it,
     * and it is not one of the looked-up children.
     */
    private final LinearLayout rootView;
    public final TextView discountView;
    public final TextView originalPriceView;
    public final TextView priceView;
    public final TextView stockView;
    public final TextView subtitleView;
    public final TextView tagView;
    public final TextView titleView;

    /**
     * Seven TextView parameters sit side by side, so the argument order in bind is the only thing
     * linking each ID to its field. Swapping two of them compiles without error.
     */
    private CheckableProductItemBinding(LinearLayout rootView, CheckBox checkBox, SimpleDraweeView imageView, TextView titleView, TextView subtitleView, TextView priceView, TextView originalPriceView, TextView discountView, TextView stockView, TextView tagView) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.originalPriceView = originalPriceView;
        this.discountView = discountView;
        this.stockView = stockView;
        this.tagView = tagView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CheckableProductItemBinding bind(View view) {
        // The lookup order is checkbox, image, title, subtitle, price, original price, discount,
        // stock, tag. The first null result stops binding. Because id is updated before each
        // lookup, the exception names that ID.
        int id = R.id.productCheckBox;
        CheckBox checkBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = R.id.productImage;
            SimpleDraweeView imageView = (SimpleDraweeView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.productTitle;
                TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (titleView != null) {
                    id = R.id.productSubtitle;
                    TextView subtitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (subtitleView != null) {
                        id = R.id.productPrice;
                        TextView priceView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (priceView != null) {
                            id = R.id.productOriginalPrice;
                            TextView originalPriceView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (originalPriceView != null) {
                                id = R.id.productDiscount;
                                TextView discountView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (discountView != null) {
                                    id = R.id.productStock;
                                    TextView stockView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (stockView != null) {
                                        id = R.id.productTag;
                                        TextView tagView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (tagView != null) {
                                            // The root is cast only after all nine children were
                                            // found. A root that is not a LinearLayout fails here
                                            // with ClassCastException instead of the message
                                            // below.
                                            return new CheckableProductItemBinding((LinearLayout) view, checkBox, imageView, titleView, subtitleView, priceView, originalPriceView, discountView, stockView, tagView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: when productCheckBox through productPrice are present but productOriginalPrice
        // is absent, id was last set to R.id.productOriginalPrice and the message names that
        // entry. productDiscount and the later IDs are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CheckableProductItemBinding inflate(LayoutInflater inflater) {
        // Passing no parent means the root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    public static CheckableProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. The false argument makes inflate return the item
        // root, so bind receives that root.
        View root = inflater.inflate(R.layout.checkable_product_item, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The view is added before bind
            // runs, so it stays in parent even if bind throws.
            parent.addView(root);
        }
        return bind(root);
    }
}
