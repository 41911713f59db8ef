/*
 * Binds a product card whose root is an ExposureCardView and collects its children into public
 * final fields: two images, an energy-label layout, a marketing tag and four CamphorTextView
 * texts. Only bind creates instances. It looks up the eight children one after another in a fixed
 * order, then either returns a binding with all of them non-null or throws NullPointerException
 * naming the first absent id. There is no inflate method, so the caller inflates the layout and
 * passes its root in.
 */
package shop.binding;

import android.view.View;
import android.widget.ImageView;

import com.mi.global.shopcomponents.ShopComponentIds;
import com.xiaomi.adapter.layout.EnergyLabelAndDurabilityLayout;
import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.view.MarketingTagTotal;
import com.xiaomi.exposure.view.ExposureCardView;

public final class ExposureCardBinding2 implements androidx.viewbinding.ViewBinding {
    public final EnergyLabelAndDurabilityLayout energyLabel;
    public final CamphorTextView footerText;
    public final MarketingTagTotal marketingTag;
    public final ImageView primaryImage;
    public final CamphorTextView priceText;
    /**
     * The bound root. getRoot() returns it already typed as ExposureCardView.
     */
    private final ExposureCardView rootView;
    public final ImageView secondaryImage;
    public final CamphorTextView subtitleText;
    public final CamphorTextView titleText;

    /**
     * Private, because every reference reaching it has passed bind's null checks, so none of the
     * public fields is ever null.
     */
    private ExposureCardBinding2(ExposureCardView rootView, ImageView primaryImage, ImageView secondaryImage, EnergyLabelAndDurabilityLayout energyLabel, MarketingTagTotal marketingTag, CamphorTextView titleText, CamphorTextView subtitleText, CamphorTextView priceText, CamphorTextView footerText) {
        this.rootView = rootView;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.energyLabel = energyLabel;
        this.marketingTag = marketingTag;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.footerText = footerText;
    }

    @Override
    public ExposureCardView getRoot() {
        return this.rootView;
    }

    /**
     * The lookup order is primaryImage, secondaryImage, energyLabel, marketingTag, titleText,
     * subtitleText, priceText, footerText. Each nested if continues only on a hit, so a miss skips
     * every later lookup. A child that exists under the right id but has another class fails its
     * cast with ClassCastException rather than reaching the NullPointerException below. The two
     * images share a class, as do the four texts, so swapped ids within either group bind without
     * error.
     */
    public static ExposureCardBinding2 bind(View view) {
        int id = ShopComponentIds.exposurePrimaryImage;
        ImageView primaryImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (primaryImage != null) {
            id = ShopComponentIds.exposureSecondaryImage;
            ImageView secondaryImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (secondaryImage != null) {
                id = ShopComponentIds.exposureEnergyLabel;
                EnergyLabelAndDurabilityLayout energyLabel = (EnergyLabelAndDurabilityLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (energyLabel != null) {
                    id = ShopComponentIds.exposureMarketingTag;
                    MarketingTagTotal marketingTag = (MarketingTagTotal) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (marketingTag != null) {
                        id = ShopComponentIds.exposureTitleText;
                        CamphorTextView titleText = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            id = ShopComponentIds.exposureSubtitleText;
                            CamphorTextView subtitleText = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (subtitleText != null) {
                                id = ShopComponentIds.exposurePriceText;
                                CamphorTextView priceText = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (priceText != null) {
                                    id = ShopComponentIds.exposureFooterText;
                                    CamphorTextView footerText = (CamphorTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (footerText != null) {
                                        // Casting the root to ExposureCardView throws
                                        // ClassCastException when bind is handed a view of another
                                        // class.
                                        return new ExposureCardBinding2((ExposureCardView) view, primaryImage, secondaryImage, energyLabel, marketingTag, titleText, subtitleText, priceText, footerText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a miss. id was set just before the failed lookup, so the message
        // names that child. For example, if the first six children are found, the message names
        // exposurePriceText.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
