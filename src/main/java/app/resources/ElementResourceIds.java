package app.resources;

import com.mi.global.shop.R;

/**
 * Resources that the cart's product rows read.
 */
public final class ElementResourceIds {

    /** Spoken before the struck-through market price. */
    public static final int marketPriceLabel = R.string.market_price_label;

    private ElementResourceIds() {
    }
}
