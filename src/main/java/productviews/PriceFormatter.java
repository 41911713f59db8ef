/*
 * Static helpers that turn a product item's price strings into styled text and set the visibility
 * of the price, market price and qi label views. A price counts as valid when it is non-empty and
 * not "0", and a market price is shown struck through only when it is valid and differs from the
 * price. The three bind variants differ in whether the price is bold and whether a market price
 * with no discount is set GONE or INVISIBLE.
 */
package productviews;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.base.utils.TopAlignSuperscriptSpan;
import com.xiaomi.shopviews.model.HomeSectionItem;

public abstract class PriceFormatter {

    public static boolean isValidPrice(String price) {
        // Only the exact string "0" is rejected, so "0.0" or "00" still count as valid.
        return !TextUtils.isEmpty(price) && !price.equals("0");
    }

    public static boolean isDiscounted(String price, String marketPrice) {
        // For example, price "99" with market "129" gives true, while market "99" or market "0"
        // gives false.
        return !TextUtils.equals(price, marketPrice) && isValidPrice(marketPrice);
    }

    public static SpannableString strikeThrough(String price) {
        SpannableString result = new SpannableString("?" + price);
        // The span starts at index 1 so the leading prefix character is not struck; for "129" it
        // covers the three digits.
        result.setSpan(new StrikethroughSpan(), 1, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    public static SpannableString buildPriceSpan(String price) {
        SpannableString result = new SpannableString("?" + price);
        // Only the prefix character at index 0 gets the superscript span, with factor 0.35; the
        // digits keep their normal layout.
        result.setSpan(
                new TopAlignSuperscriptSpan((float) 0.35), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    public static void bindPrices(TextView price, TextView marketPrice, TextView qiText, HomeSectionItem item) {
        // A null view or a null item makes the call do nothing, leaving the views exactly as an
        // earlier bind left them.
        if (price == null || marketPrice == null || qiText == null || item == null)
            return;

        if (isValidPrice(item.mProductPrice)) {
            SpannableString priceSpan = buildPriceSpan(item.mProductPrice);
            // Bold covers both the prefix and the digits, and is applied on top of the superscript
            // span that buildPriceSpan already set.
            priceSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, priceSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            price.setText(priceSpan);
            if (item.showPriceQi) {
                qiText.setVisibility(View.VISIBLE);
            } else {
                qiText.setVisibility(View.GONE);
            }
            if (isDiscounted(item.mProductPrice, item.mProductMarketPrice)) {
                marketPrice.setVisibility(View.VISIBLE);
                marketPrice.setText(strikeThrough(item.mProductMarketPrice));
            } else {
                marketPrice.setVisibility(View.GONE);
            }
        } else {
            // With no valid price, all three views keep their space as INVISIBLE rather than GONE,
            // so the surrounding layout does not shift.
            price.setText("");
            qiText.setVisibility(View.INVISIBLE);
            marketPrice.setVisibility(View.INVISIBLE);
        }
    }

    public static void bindPricesInColor(TextView price, TextView marketPrice, TextView qiText, HomeSectionItem item, int color) {
        // The price and qi views must be non-null here, because their colours are set before
        // bindPrices runs its null check.
        price.setTextColor(color);
        qiText.setTextColor(color);
        bindPrices(price, marketPrice, qiText, item);
    }

    public static void bindPricesHidingMarket(TextView price, TextView marketPrice, TextView qiText, HomeSectionItem item) {
        if (price == null || marketPrice == null || qiText == null || item == null)
            return;

        if (isValidPrice(item.mProductPrice)) {
            price.setText(buildPriceSpan(item.mProductPrice));
            if (item.showPriceQi) {
                qiText.setVisibility(View.VISIBLE);
            } else {
                qiText.setVisibility(View.GONE);
            }
            if (isDiscounted(item.mProductPrice, item.mProductMarketPrice)) {
                marketPrice.setVisibility(View.VISIBLE);
                marketPrice.setText(strikeThrough(item.mProductMarketPrice));
            } else {
                // Unlike bindPrices, a market price with no discount stays INVISIBLE, so it still
                // takes up its space.
                marketPrice.setVisibility(View.INVISIBLE);
            }
        } else {
            price.setText("");
            qiText.setVisibility(View.INVISIBLE);
            marketPrice.setVisibility(View.INVISIBLE);
        }
    }

    public static void bindPricesGoneMarket(TextView price, TextView marketPrice, TextView qiText, HomeSectionItem item) {
        if (price == null || marketPrice == null || qiText == null || item == null)
            return;

        if (isValidPrice(item.mProductPrice)) {
            // Behaves like bindPricesHidingMarket, except that a market price with no discount is
            // set GONE.
            price.setText(buildPriceSpan(item.mProductPrice));
            if (item.showPriceQi) {
                qiText.setVisibility(View.VISIBLE);
            } else {
                qiText.setVisibility(View.GONE);
            }
            if (isDiscounted(item.mProductPrice, item.mProductMarketPrice)) {
                marketPrice.setVisibility(View.VISIBLE);
                marketPrice.setText(strikeThrough(item.mProductMarketPrice));
            } else {
                marketPrice.setVisibility(View.GONE);
            }
        } else {
            price.setText("");
            qiText.setVisibility(View.INVISIBLE);
            marketPrice.setVisibility(View.INVISIBLE);
        }
    }
}
