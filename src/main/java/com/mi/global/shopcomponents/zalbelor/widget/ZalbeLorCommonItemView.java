package com.mi.global.shopcomponents.zalbelor.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One labelled input row of the photo-game forms: an icon, a title with a required star, a text
 * input whose hint carries the character limit, and a separator line. The row keeps the field's
 * type, required flag and limit so that the screens can send them with the value.
 */
public class ZalbeLorCommonItemView extends LinearLayout {

    private final ImageView mInfoIconView;
    private final TextView mInfoTitleView;
    private final TextView mStarView;
    private final EditText mInfoInputView;
    private final View mLineView;

    private String mType;
    private boolean mNeedInput;
    private boolean mHasChangedOnce;
    private int maxCharacterNumInput;

    public ZalbeLorCommonItemView(Context context) {
        this(context, null);
    }

    public ZalbeLorCommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, dp(12), pad, 0);
        setBackgroundColor(0xFFF5F5F5); // light, as the forms set it again after their check

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        mInfoIconView = new ImageView(context);
        mInfoIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        header.addView(mInfoIconView, new LayoutParams(dp(20), dp(20)));
        mInfoTitleView = new TextView(context);
        mInfoTitleView.setTextColor(Color.BLACK);
        mInfoTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = dp(8);
        header.addView(mInfoTitleView, titleParams);
        mStarView = new TextView(context);
        mStarView.setText("*");
        mStarView.setTextColor(Color.RED);
        mStarView.setVisibility(GONE);
        header.addView(mStarView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mInfoInputView = new EditText(context);
        mInfoInputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mInfoInputView.setHintTextColor(Color.GRAY);
        mInfoInputView.setBackground(null);
        addView(mInfoInputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mLineView = new View(context);
        mLineView.setBackgroundColor(Color.LTGRAY);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.topMargin = dp(8);
        addView(mLineView, lineParams);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Loads the icon from its url; an empty url clears it. */
    public void setmInfoIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            mInfoIconView.setImageDrawable(null);
            return;
        }
        Glide.with(mInfoIconView).load(url).into(mInfoIconView);
    }

    public void setmInfoTitle(String title) {
        mInfoTitleView.setText(title);
    }

    public String getmInfoTitle() {
        return mInfoTitleView.getText().toString();
    }

    /** Sets the input's hint (the limit text, plus the required suffix when flagged). */
    public void setmInfoInput(String hint) {
        mInfoInputView.setHint(hint);
    }

    /** The text the user entered. */
    public String getmInfoInput() {
        return mInfoInputView.getText().toString();
    }

    public void setmInfoInputText(String text) {
        mInfoInputView.setText(text);
    }

    /** Caps the input at this many characters; 0 or less leaves it unlimited. */
    public void setMaxCharacterNumInput(int max) {
        maxCharacterNumInput = max;
        mInfoInputView.setFilters(max > 0 ? new InputFilter[]{new InputFilter.LengthFilter(max)} : new InputFilter[0]);
    }

    public int getMaxCharacterNumInput() {
        return maxCharacterNumInput;
    }

    public void setStarVisibility(boolean visible) {
        mStarView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setmNeedInput(boolean needInput) {
        mNeedInput = needInput;
    }

    public boolean getmNeedInput() {
        return mNeedInput;
    }

    public void setmType(String type) {
        mType = type;
    }

    public String getmType() {
        return mType;
    }

    public void setmHasChangedOnce(boolean hasChangedOnce) {
        mHasChangedOnce = hasChangedOnce;
    }

    public boolean getmHasChangedOnce() {
        return mHasChangedOnce;
    }

    public void setmInfoTitleColor(int color) {
        mInfoTitleView.setTextColor(color);
    }

    public void setmInfoInputHintColor(int color) {
        mInfoInputView.setHintTextColor(color);
    }

    public void setBackgroud(int color) {
        setBackgroundColor(color);
    }

    public void setLineVisibility(boolean visible) {
        mLineView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The last row of a list shows no separator line. */
    public void setLastItem() {
        setLineVisibility(false);
    }
}
