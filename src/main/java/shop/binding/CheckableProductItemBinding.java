package shop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mi.global.shopcomponents.R;

/**
 * Holds the views of checkable_product_item: a CheckBox, a SimpleDraweeView and seven TextViews
 * under a LinearLayout root. All nine children are required.
 */
public final class CheckableProductItemBinding implements androidx.viewbinding.ViewBinding {
    public final CheckBox checkBox;
    public final SimpleDraweeView imageView;
    private final LinearLayout rootView;
    public final TextView discountView;
    public final TextView originalPriceView;
    public final TextView priceView;
    public final TextView stockView;
    public final TextView subtitleView;
    public final TextView tagView;
    public final TextView titleView;

    /**
     * Only bind calls this. Arguments follow the lookup order in bind, not the field declaration
     * order.
     */
    private CheckableProductItemBinding(LinearLayout rootView2, CheckBox checkBox2, SimpleDraweeView imageView2, TextView titleView2, TextView subtitleView2, TextView priceView2, TextView originalPriceView2, TextView discountView2, TextView stockView2, TextView tagView2) {
        this.rootView = rootView2;
        this.checkBox = checkBox2;
        this.imageView = imageView2;
        this.titleView = titleView2;
        this.subtitleView = subtitleView2;
        this.priceView = priceView2;
        this.originalPriceView = originalPriceView2;
        this.discountView = discountView2;
        this.stockView = stockView2;
        this.tagView = tagView2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CheckableProductItemBinding bind(View view) {
        // The lookup order is checkbox, image, title, subtitle, price, original price, discount,
        // stock, tag. The first null result stops binding. Because i is updated before each
        // lookup, the exception names that ID.
        int i = R.id.productCheckBox;
        CheckBox checkBox2 = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
        if (checkBox2 != null) {
            i = R.id.productImage;
            SimpleDraweeView imageView2 = (SimpleDraweeView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.productTitle;
                TextView titleView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                if (titleView2 != null) {
                    i = R.id.productSubtitle;
                    TextView subtitleView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                    if (subtitleView2 != null) {
                        i = R.id.productPrice;
                        TextView priceView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                        if (priceView2 != null) {
                            i = R.id.productOriginalPrice;
                            TextView originalPriceView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                            if (originalPriceView2 != null) {
                                i = R.id.productDiscount;
                                TextView discountView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                if (discountView2 != null) {
                                    i = R.id.productStock;
                                    TextView stockView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                    if (stockView2 != null) {
                                        i = R.id.productTag;
                                        TextView tagView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
                                        if (tagView2 != null) {
                                            // The root cast throws ClassCastException if the
                                            // layout root is not a LinearLayout.
                                            return new CheckableProductItemBinding((LinearLayout) view, checkBox2, imageView2, titleView2, subtitleView2, priceView2, originalPriceView2, discountView2, stockView2, tagView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static CheckableProductItemBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes from the XML unapplied.
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static CheckableProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView so that bind receives the item view itself. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.checkable_product_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
