package shop.binding;

import android.view.View;
import android.widget.ImageView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.view.MarketingTagTotal;
import com.xiaomi.exposure.view.ExposureCardView;

/**
 * Holds the eight required children of an ExposureCardView root. Every field is set once in the
 * constructor and is non-null once bind returns.
 */
public final class ExposureCardBinding2 implements androidx.viewbinding.ViewBinding {
    public final EnergyLabelAndDurabilityLayout energyLabel;
    public final CamphorTextView footerText;
    public final MarketingTagTotal marketingTag;
    public final ImageView primaryImage;
    public final CamphorTextView priceText;
    private final ExposureCardView rootView;
    public final ImageView secondaryImage;
    public final CamphorTextView subtitleText;
    public final CamphorTextView titleText;

    /**
     * Arguments are positional, and four of them share the CamphorTextView type. bind must pass
     * title, subtitle, price and footer in exactly this order; a swap still compiles but points a
     * field at the wrong view.
     */
    private ExposureCardBinding2(ExposureCardView exposureCardView, ImageView imageView, ImageView imageView2, EnergyLabelAndDurabilityLayout energyLabelAndDurabilityLayout, MarketingTagTotal marketingTagTotal, CamphorTextView camphorTextView, CamphorTextView camphorTextView2, CamphorTextView camphorTextView3, CamphorTextView camphorTextView4) {
        this.rootView = exposureCardView;
        this.primaryImage = imageView;
        this.secondaryImage = imageView2;
        this.energyLabel = energyLabelAndDurabilityLayout;
        this.marketingTag = marketingTagTotal;
        this.titleText = camphorTextView;
        this.subtitleText = camphorTextView2;
        this.priceText = camphorTextView3;
        this.footerText = camphorTextView4;
    }

    @Override
    public ExposureCardView getRoot() {
        return this.rootView;
    }

    /**
     * Checks the children in a fixed order and builds the binding only if all eight are non-null,
     * so a partly filled instance is never returned. The root is cast to ExposureCardView, so any
     * other root type fails with ClassCastException.
     */
    public static ExposureCardBinding2 bind(View view) {
        int id = ShopComponentIds.exposurePrimaryImage;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ShopComponentIds.exposureSecondaryImage;
            ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = ShopComponentIds.exposureEnergyLabel;
                EnergyLabelAndDurabilityLayout energyLabelAndDurabilityLayout = (EnergyLabelAndDurabilityLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (energyLabelAndDurabilityLayout != null) {
                    id = ShopComponentIds.exposureMarketingTag;
                    MarketingTagTotal marketingTagTotal = (MarketingTagTotal) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (marketingTagTotal != null) {
                        id = ShopComponentIds.exposureTitleText;
                        CamphorTextView camphorTextView = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (camphorTextView != null) {
                            id = ShopComponentIds.exposureSubtitleText;
                            CamphorTextView camphorTextView2 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (camphorTextView2 != null) {
                                id = ShopComponentIds.exposurePriceText;
                                CamphorTextView camphorTextView3 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (camphorTextView3 != null) {
                                    id = ShopComponentIds.exposureFooterText;
                                    CamphorTextView camphorTextView4 = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (camphorTextView4 != null) {
                                        return new ExposureCardBinding2((ExposureCardView) view, imageView, imageView2, energyLabelAndDurabilityLayout, marketingTagTotal, camphorTextView, camphorTextView2, camphorTextView3, camphorTextView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null. id still holds that child's id, so the message names the
        // first missing view in check order.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
