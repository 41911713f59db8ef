/*
 * Gives typed, public final access to the eighteen views of a product detail layout, so code
 * holding the binding reads fields instead of searching the view tree. The class is abstract and
 * its constructor protected, so a subclass must find the views and pass them in; DetailBindingImpl
 * does this by casting entries of a bindings array. Every field is assigned once in the
 * constructor and never changes afterward.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.mi.global.shopcomponents.widget.ProductCommentRatingView;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.view.MarketingTagTotal;
import com.xiaomi.elementcell.view.ShadowLayout;
import com.xiaomi.exposure.view.ExposureConstraintLayout;

/**
 * ViewDataBinding keeps the root view, the binding component and the rebind scheduling; this class
 * adds only the view fields.
 */
public abstract class AbstractDetailBinding extends ViewDataBinding {
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final MarketingTagTotal marketingTag;
    public final EnergyLabelAndDurabilityLayout energyLabel;
    public final ShadowLayout shadowLayout;
    /**
     * In DetailBindingImpl this field receives slot 0 of the bindings array, the one slot with no
     * id entry in its table.
     */
    public final ExposureConstraintLayout exposureLayout;
    public final ProductCommentRatingView ratingView;
    /**
     * The ten CamphorTextView fields share one type, so the compiler cannot catch two of them
     * swapped in a constructor call; a subclass must pass them in exactly the parameter order.
     */
    public final CamphorTextView priceLabel;
    public final CamphorTextView originalPriceLabel;
    public final CamphorTextView discountLabel;
    public final CamphorTextView stockLabel;
    public final CamphorTextView shippingLabel;
    public final CamphorTextView badgeLabel;
    public final CamphorTextView subtitleLabel;
    public final CamphorTextView descriptionLabel;
    public final CamphorTextView footnoteLabel;

    /**
     * localFieldCount is the number of observable fields the base class tracks, and
     * DetailBindingImpl passes 0. No argument is checked for null, so a null view is stored as
     * null.
     */
    protected AbstractDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                    ImageView leftImage,
                                    ImageView rightImage,
                                    LinearLayout leftContainer,
                                    LinearLayout rightContainer,
                                    MarketingTagTotal marketingTag,
                                    EnergyLabelAndDurabilityLayout energyLabel,
                                    ShadowLayout shadowLayout,
                                    ExposureConstraintLayout exposureLayout,
                                    ProductCommentRatingView ratingView,
                                    CamphorTextView priceLabel,
                                    CamphorTextView originalPriceLabel,
                                    CamphorTextView discountLabel,
                                    CamphorTextView stockLabel,
                                    CamphorTextView shippingLabel,
                                    CamphorTextView badgeLabel,
                                    CamphorTextView subtitleLabel,
                                    CamphorTextView descriptionLabel,
                                    CamphorTextView footnoteLabel) {
        super(bindingComponent, root, localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.marketingTag = marketingTag;
        this.energyLabel = energyLabel;
        this.shadowLayout = shadowLayout;
        this.exposureLayout = exposureLayout;
        this.ratingView = ratingView;
        this.priceLabel = priceLabel;
        this.originalPriceLabel = originalPriceLabel;
        this.discountLabel = discountLabel;
        this.stockLabel = stockLabel;
        this.shippingLabel = shippingLabel;
        this.badgeLabel = badgeLabel;
        this.subtitleLabel = subtitleLabel;
        this.descriptionLabel = descriptionLabel;
        this.footnoteLabel = footnoteLabel;
    }
}
