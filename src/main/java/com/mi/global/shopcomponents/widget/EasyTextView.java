/*
 * A text view that shows product prices, pairing a current price with a struck-through original
 * price in one spannable string. It also turns null or empty text into an empty string for every
 * setText call routed through it.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mi.global.shopcomponents.ColorIds;
import com.mi.global.shopcomponents.newmodel.home.NewHomeBlockInfoItem;
import com.xiaomi.elementcell.font.CamphorTextView;
import app.util3.LocaleUtils;
import pricing.format.PriceFormatter;
import app.resources.StringRes;

public class EasyTextView extends CamphorTextView {

    public EasyTextView(Context context) {
        super(context);
    }

    public EasyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrize(NewHomeBlockInfoItem item) {
        // Both prices are shown only when each is present and the product price does not end with
        // the full price. For formatted strings 799 and 999, the text becomes "799 999" and the
        // spans run from index 4 to 7, covering only the full price.
        if (null != item.mProductPrice && null != item.mFullPrice && !item.mProductPrice.endsWith(item.mFullPrice)) {
            // mTProductPrice and mTFullPrice are used as given when non-empty; otherwise the raw
            // price is formatted.
            String price = TextUtils.isEmpty(item.mTProductPrice) ? LocaleUtils.formatPriceString(item.mProductPrice) : item.mTProductPrice;
            String fullPrice = TextUtils.isEmpty(item.mTFullPrice) ? LocaleUtils.formatPriceString(item.mFullPrice) : item.mTFullPrice;
            SpannableString text = new SpannableString(price + " " + fullPrice);
            text.setSpan(new StrikethroughSpan(), price.length()+1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(ColorIds.originalPrice)), price.length()+1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(text);
        } else {
            setText(TextUtils.isEmpty(item.mTProductPrice) ? LocaleUtils.formatPriceString(item.mProductPrice) : item.mTProductPrice);
        }
    }

    public void setPrizeV2(String price, String fullPrice, int suffixSize, boolean isDQ) {
        // A missing price, a missing full price or equal prices show just the price, raw when isDQ
        // is set and formatted otherwise.
        if (TextUtils.isEmpty(price) || TextUtils.equals(price, fullPrice) || TextUtils.isEmpty(fullPrice)) {
            if (isDQ) {
                setText(price);
            } else {
                setText(LocaleUtils.formatPriceString(price));
            }
            return;
        }

        String priceStr = price;
        fullPrice = isDQ ? PriceFormatter.localize(getContext(), fullPrice) : PriceFormatter.localize(getContext(), LocaleUtils.formatPriceString(fullPrice));
        priceStr = isDQ ? priceStr : LocaleUtils.formatPriceString(priceStr);

        SpannableString text = new SpannableString(priceStr + " " + fullPrice);
        text.setSpan(new StrikethroughSpan(), priceStr.length() + 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan takes suffixSize in pixels here and resizes only the original price.
        text.setSpan(new AbsoluteSizeSpan(suffixSize), priceStr.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(ColorIds.full_price)), priceStr.length() + 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(text);

        // The spoken description names the original price between the two values, read as the
        // price, the original-price label, then the full price.
        String preString = priceStr + ", " + getContext().getString(StringRes.originalPrice) + ", ";
        setContentDescription(preString + fullPrice);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null or empty input is turned into an empty string before it reaches TextView.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
            return;
        }
        super.setText(text, type);
    }
}
