/*
 * An edit text that draws a prefix string before the user's input and shifts the text start right
 * to make room for it. The prefix is empty unless set, or loaded from resources under the India
 * country config. onMeasure stores the prefix bounds, getCompoundPaddingLeft widens the left
 * padding by that width plus 10 px, and onDraw paints the prefix at the original padding on the
 * text baseline.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.xiaomi.elementcell.font.CamphorEditTextView;

import app.util3.CountryConfig;

/*
 * A edit with countryCode prepping when user inputting phone number
 */

public class PhoneNumberEdit extends CamphorEditTextView {
    /**
     * Must stay non-null, since onMeasure reads its length.
     */
    private String mPrefix = "";
    private Rect mPrefixRect = new Rect();

    public PhoneNumberEdit(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (CountryConfig.isIndia()) {
            mPrefix = ShopApp.getInstance().getString(ShopResourceIds.phonePrefix);
        }
    }

    public void setPrefix(String prefix) {
        // The new prefix only changes the padding at the next measure pass; this setter does not
        // request one.
        mPrefix = prefix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The prefix is drawn at the unwidened padding, so it sits in the extra space that
        // getCompoundPaddingLeft adds.
        canvas.drawText(mPrefix, super.getCompoundPaddingLeft(), getBaseline(), getPaint());
    }

    @Override
    public int getCompoundPaddingLeft() {
        // mPrefixRect is empty until the first onMeasure, so before then only 10 px are added.
        return super.getCompoundPaddingLeft() + mPrefixRect.width() + 10;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getPaint().getTextBounds(mPrefix, 0, mPrefix.length(), mPrefixRect);
        // Adding a space's width keeps typed text from touching the prefix; prefix bounds of 40 px
        // plus an 8 px space give 58 px of extra padding with the 10.
        mPrefixRect.right += getPaint().measureText(" ");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
