/*
 * Holds typed references to the five required children of a checkable label row whose root is a
 * LinearLayout. Only bind creates instances: it looks up each child by id in the order name,
 * image, price, original price, tag, and throws on the first one absent. Every field of a returned
 * binding is therefore non-null. CartLayoutBinding calls bind to wrap its included label view.
 */
package shop.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.cartv3.holder.labels.CheckableImageView;
import com.xiaomi.elementcell.font.CamphorTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckableLabelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CamphorTextView nameView;
    @NonNull
    public final CheckableImageView checkableImage;
    @NonNull
    public final CamphorTextView priceView;
    @NonNull
    public final CamphorTextView originalPriceView;
    @NonNull
    public final CamphorTextView tagView;

    private CheckableLabelBinding(@NonNull LinearLayout rootView, @NonNull CamphorTextView nameView,
                                  @NonNull CheckableImageView checkableImage, @NonNull CamphorTextView priceView,
                                  @NonNull CamphorTextView originalPriceView, @NonNull CamphorTextView tagView) {
        this.rootView = rootView;
        this.nameView = nameView;
        this.checkableImage = checkableImage;
        this.priceView = priceView;
        this.originalPriceView = originalPriceView;
        this.tagView = tagView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckableLabelBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the lookup in progress, so a break reports that id; a missing price
        // view, for example, is reported as checkablePrice after the name and image were already
        // found.
        missingId:
        {
            id = ShopComponentIds.checkableName;
            CamphorTextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = ShopComponentIds.checkableImage;
            CheckableImageView checkableImage = ViewBindings.findChildViewById(rootView, id);
            if (checkableImage == null) {
                break missingId;
            }

            id = ShopComponentIds.checkablePrice;
            CamphorTextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = ShopComponentIds.checkableOriginalPrice;
            CamphorTextView originalPriceView = ViewBindings.findChildViewById(rootView, id);
            if (originalPriceView == null) {
                break missingId;
            }

            id = ShopComponentIds.checkableTag;
            CamphorTextView tagView = ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }

            // The unchecked cast makes a root that is not a LinearLayout fail with
            // ClassCastException, and only after all five lookups succeed.
            return new CheckableLabelBinding((LinearLayout) rootView, nameView, checkableImage,
                    priceView, originalPriceView, tagView);
        }
        // Resolves the numeric id to its resource name so the message says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
