/*
 * Shows one pager tab title as a single centered, ellipsized line. onSelected and onDeselected
 * swap between the selected and normal colors and between bold and medium weight, while onEnter
 * and onLeave scale the view between the minimum scale and full size as paging progresses. The
 * getContent methods locate the drawn text inside the padded view. Both colors stay 0 until their
 * setters are called.
 */
package com.xiaomi.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;

import app.pager.PagerTitleView;

import com.xiaomi.elementcell.font.CamphorTextView;
import com.xiaomi.elementcell.font.FontManager;

import display.DimenUtils;

public class CamphorPagerTitleView extends CamphorTextView implements PagerTitleView {

    private int mColorSelected;
    private int mColorNormal;
    private float mMinScaleFactor = 0.9f;

    public CamphorPagerTitleView(Context context) {
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        int padding = DimenUtils.dpToPx(context, 10.0);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        // Text height comes from the font's top-to-bottom metrics rather than the actual glyphs,
        // and the result is relative to this view's own top, not its parent.
        return (int) (getHeight() / 2 + textHeight / 2);
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        String text = "";
        // Multi-line text is measured by its longest line in characters, not in pixels; for
        // "AB\nLonger" only "Longer" is measured. Empty text gives a zero width, so left and right
        // both fall on the center.
        if(getText().toString().contains("\n")){
            String[] paragraphs = getText().toString().split("\\n");
            for(String paragraph : paragraphs){
                if(paragraph.length() > text.length()) text = paragraph;
            }
        }else{
            text = getText().toString();
        }
        getPaint().getTextBounds(text, 0, text.length(), bound);
        int textWidth = bound.width();
        // Adds getLeft, so unlike getContentTop and getContentBottom this is in the parent's
        // coordinates: with left 100, width 200 and text width 80, it returns 160.
        return getLeft() + getWidth() / 2 - textWidth / 2;
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String text = "";
        if(getText().toString().contains("\n")){
            String[] paragraphs = getText().toString().split("\\n");
            for(String paragraph : paragraphs){
                if(paragraph.length() > text.length()) text = paragraph;
            }
        }else{
            text = getText().toString();
        }
        getPaint().getTextBounds(text, 0, text.length(), bound);
        int textWidth = bound.width();
        return getLeft() + getWidth() / 2 + textWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - textHeight / 2);
    }

    public float getMinScale() {
        return mMinScaleFactor;
    }

    public int getNormalColor() {
        return mColorNormal;
    }

    public int getSelectedColor() {
        return mColorSelected;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mColorNormal);
        setFontWeight(FontManager.FontWeight.MEDIUM);
        setSelected(false);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Interpolates from the minimum scale up to 1: with min 0.9 and enterPercent 0.5, the
        // scale is 0.95.
        setScaleX(mMinScaleFactor + (1.0f - mMinScaleFactor) * enterPercent);
        setScaleY(mMinScaleFactor + (1.0f - mMinScaleFactor) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Mirrors onEnter, shrinking from 1 toward the minimum: leavePercent 0.5 with min 0.9 also
        // gives 0.95.
        setScaleX(1.0f + (mMinScaleFactor - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScaleFactor - 1.0f) * leavePercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mColorSelected);
        setFontWeight(FontManager.FontWeight.BOLD);
        setSelected(true);
    }

    public void setMinScale(float minScale) {
        mMinScaleFactor = minScale;
    }

    public void setNormalColor(int normalColor) {
        mColorNormal = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mColorSelected = selectedColor;
    }
}
