/*
 * A text view that shows a product's price, with an optional struck-through full price after it.
 * setPrize reads the prices from a home block item, and setPrizeV2 takes the prices directly along
 * with a size for the full price. Both build "price fullPrice" and put spans on the part after the
 * space. The setText override turns null or empty text into an empty string.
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
import com.mi.global.shopcomponents.StringIds;
import com.xiaomi.elementcell.font.CamphorTextView;

import pricedisplay.PriceDisplayUtil;

import priceformat.PriceFormatUtil;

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

    public void setPrize(NewHomeBlockInfoItem productInfoResult) {
        // A single price is shown when either price is missing or the product price string ends
        // with the full price, for example "129" and "129".
        if (productInfoResult.mProductPrice == null || productInfoResult.mFullPrice == null
                || productInfoResult.mProductPrice.endsWith(productInfoResult.mFullPrice)) {
            // A non-empty pre-formatted mTProductPrice is used as is; otherwise the raw price goes
            // through PriceFormatUtil.format.
            this.setText(
                TextUtils.isEmpty(productInfoResult.mTProductPrice) ? PriceFormatUtil.format(
                    productInfoResult.mProductPrice)
                    : productInfoResult.mTProductPrice);
        } else {
            String productPrice = TextUtils.isEmpty(productInfoResult.mTProductPrice)
                ? PriceFormatUtil.format(productInfoResult.mProductPrice) : productInfoResult.mTProductPrice;
            String fullPrice = TextUtils.isEmpty(productInfoResult.mTFullPrice)
                ? PriceFormatUtil.format(productInfoResult.mFullPrice) : productInfoResult.mTFullPrice;
            // With productPrice "99" and fullPrice "129", content is "99 129" and the spans cover
            // index 3 to 6, which is only "129".
            String content = productPrice + " " + fullPrice;
            SpannableString ss = new SpannableString(content);
            // The span starts one past the product price, which skips the separating space.
            ss.setSpan(new StrikethroughSpan(), productPrice.length() + 1, ss.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(
                    getContext().getResources().getColor(ColorIds.block_full_price)),
                productPrice.length() + 1, ss.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.setText(ss);
        }
    }

    /**
     * isFormat true means the caller passes prices that are already formatted; sizePx is the text
     * size in pixels for the full price only.
     */
    public void setPrizeV2(String productPrice, String fullPrice, int sizePx, boolean isFormat) {
        if (TextUtils.isEmpty(productPrice) || TextUtils.equals(productPrice, fullPrice)
                || TextUtils.isEmpty(fullPrice)) {
            // A single price is shown when either price is empty or both are equal, and it is
            // formatted unless isFormat is set.
            if (isFormat) {
                this.setText(productPrice);
            } else {
                this.setText(PriceFormatUtil.format(productPrice));
            }
        } else {
            if (isFormat) {
                // Already-formatted prices get only the display formatting for the full price;
                // otherwise both prices are formatted first and the full price is then
                // display-formatted.
                fullPrice = PriceDisplayUtil.format(getContext(), fullPrice);
            } else {
                productPrice = PriceFormatUtil.format(productPrice);
                fullPrice = PriceDisplayUtil.format(getContext(), PriceFormatUtil.format(fullPrice));
            }
            String content = productPrice + " " + fullPrice;
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new StrikethroughSpan(), productPrice.length() + 1, ss.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Size, strikethrough and color all cover the same range, the full price after the
            // space.
            ss.setSpan(new AbsoluteSizeSpan(sizePx), productPrice.length() + 1, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(
                new ForegroundColorSpan(getContext().getResources().getColor(ColorIds.full_price)),
                productPrice.length() + 1, ss.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.setText(ss);
            // Screen readers hear the two prices with the original-price label between them
            // instead of the struck-through text.
            this.setContentDescription(
                productPrice + ", " + getContext().getString(StringIds.original_price) + ", " + fullPrice);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Plain TextView.setText(CharSequence) ends up in this method, so every text set on this
        // view passes through this check.
        if (TextUtils.isEmpty(text)) {
            super.setText("", type);
        } else {
            super.setText(text, type);
        }
    }
}
