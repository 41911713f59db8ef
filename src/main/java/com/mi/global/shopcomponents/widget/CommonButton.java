/*
 * A button built by inflating a layout that holds a text view inside a container, then styling
 * both from XML attributes. These set the text color, the upper-cased text, the pixel text size,
 * and a StateListDrawable of three GradientDrawables for the normal, pressed and disabled looks.
 * The container carries that background, so the enabled state set on the button is mirrored onto
 * it. Callers can later change text, color and typeface through the setters, which all go to the
 * inner text view. A corner radius attribute is required, and inflation fails with a
 * RuntimeException without one.
 */
package com.mi.global.shopcomponents.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.CommonButtonAttrs;
import com.mi.global.shopcomponents.ViewIds;
import com.xiaomi.elementcell.font.CamphorTextView;

public class CommonButton extends FrameLayout {
    /**
     * Assigned in initView, which each constructor calls before any setter can run.
     */
    private CamphorTextView textView;
    private ViewGroup container;

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /** The container holds the state background, so it takes the enabled state too. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        container.setEnabled(enabled);
    }

    @SuppressLint("NewApi")
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Any padding given to the frame itself through XML is dropped before the content is
        // added.
        setPadding(0, 0, 0, 0);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so it is not attached yet; it is added as a child only after
        // all styling is done.
        View rootView = inflater.inflate(LayoutIds.common_button, null, false);
        View buttonText = rootView.findViewById(ViewIds.common_button_text);
        textView = (CamphorTextView) buttonText;
        container = rootView.findViewById(ViewIds.common_button_container);
        TypedArray array = getContext()
                .obtainStyledAttributes(attrs, CommonButtonAttrs.CommonButton, defStyleAttr, 0);
        try {
            // Each attribute is applied only when its string form is non-empty, which serves as
            // the test for whether it was set. An unset textColor leaves the layout's own color in
            // place.
            if (!TextUtils.isEmpty(array.getString(CommonButtonAttrs.CommonButton_textColor))) {
                textView.setTextColor(array.getColor(CommonButtonAttrs.CommonButton_textColor, Color.rgb(255, 255, 255)));
            }
            if (!TextUtils.isEmpty(array.getString(CommonButtonAttrs.CommonButton_text))) {
                String content = array.getString(CommonButtonAttrs.CommonButton_text);
                textView.setText(content.toUpperCase());
            }
            // The default of 14 is used as raw pixels because the size is applied with
            // COMPLEX_UNIT_PX. A set textSize comes back from getDimension already converted to
            // pixels, so 14sp at a scale of 3 gives 42.
            float textSize = 14;
            if (!TextUtils.isEmpty(array.getString(CommonButtonAttrs.CommonButton_textSize))) {
                textSize = array.getDimension(CommonButtonAttrs.CommonButton_textSize, 14);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


            GradientDrawable normalDrawable = new GradientDrawable();
            GradientDrawable pressedDrawable = new GradientDrawable();
            GradientDrawable disabledDrawable = new GradientDrawable();
            int strokeSize = 0;

            if (!TextUtils.isEmpty(array.getString(CommonButtonAttrs.CommonButton_strokeWidth))) {
                int strokeWidth = array.getDimensionPixelOffset(CommonButtonAttrs.CommonButton_strokeWidth, 0);
                float strokeWidth2 = array.getDimension(CommonButtonAttrs.CommonButton_strokeWidth, 0);
                strokeSize = array.getDimensionPixelSize(CommonButtonAttrs.CommonButton_strokeWidth, 0);
            }
            // Without a positive width, no stroke is drawn in any state, even when stroke colors
            // are given.
            if (strokeSize > 0) {
                if (!TextUtils.isEmpty(array.getString(CommonButtonAttrs.CommonButton_strokeColor))) {
                    normalDrawable.setStroke(strokeSize, array.getColor(CommonButtonAttrs.CommonButton_strokeColor, 0));
                }
                if (!TextUtils.isEmpty(array.getString(CommonButtonAttrs.CommonButton_pressedStrokeColor))) {
                    pressedDrawable.setStroke(strokeSize, array.getColor(CommonButtonAttrs.CommonButton_pressedStrokeColor, 0));
                }
                if (!TextUtils.isEmpty(array.getString(CommonButtonAttrs.CommonButton_disabledStrokeColor))) {
                    disabledDrawable.setStroke(strokeSize, array.getColor(CommonButtonAttrs.CommonButton_disabledStrokeColor, 0));
                }
            }

            if (!TextUtils.isEmpty(array.getString(CommonButtonAttrs.CommonButton_backgroundColor))) {
                normalDrawable.setColor(array.getColor(CommonButtonAttrs.CommonButton_backgroundColor, 0));
            }
            if (!TextUtils.isEmpty(array.getString(CommonButtonAttrs.CommonButton_pressedBackgroundColor))) {
                pressedDrawable.setColor(array.getColor(CommonButtonAttrs.CommonButton_pressedBackgroundColor, 0));
            }
            if (!TextUtils.isEmpty(array.getString(CommonButtonAttrs.CommonButton_disabledBackgroundColor))) {
                disabledDrawable.setColor(array.getColor(CommonButtonAttrs.CommonButton_disabledBackgroundColor, 0));
            }

            // A single radius rounds all four corners. Otherwise both left and right radii must be
            // set: the left one shapes the left corners and the right one the right corners. For
            // example, left 8px and right 0 gives a shape rounded only on the left.
            if (!TextUtils.isEmpty(array.getString(CommonButtonAttrs.CommonButton_cornersRadius))) {
                normalDrawable.setCornerRadius(array.getDimensionPixelOffset(CommonButtonAttrs.CommonButton_cornersRadius, 0));
                pressedDrawable.setCornerRadius(array.getDimensionPixelOffset(CommonButtonAttrs.CommonButton_cornersRadius, 0));
                disabledDrawable.setCornerRadius(array.getDimensionPixelOffset(CommonButtonAttrs.CommonButton_cornersRadius, 0));
            } else if (!TextUtils.isEmpty(array.getString(CommonButtonAttrs.CommonButton_cornersLeftRadius)) &&
                    !TextUtils.isEmpty(array.getString(CommonButtonAttrs.CommonButton_cornersRightRadius))) {
                float leftRadius = array.getDimensionPixelSize(CommonButtonAttrs.CommonButton_cornersLeftRadius, 0);
                float rightRadius = array.getDimensionPixelSize(CommonButtonAttrs.CommonButton_cornersRightRadius, 0);
                // top-left, top-right, bottom-right, bottom-left (x and y radius each)
                final float[] radii = {leftRadius, leftRadius, rightRadius, rightRadius,
                        rightRadius, rightRadius, leftRadius, leftRadius};
                normalDrawable.setCornerRadii(radii);
                pressedDrawable.setCornerRadii(radii);
                disabledDrawable.setCornerRadii(radii);
            } else {
                throw new RuntimeException("Must be set Radius, just add cb_corners_radius or add " +
                        "cb_corners_left_radius and cb_corners_right_radius");
            }

            StateListDrawable drawable = new StateListDrawable();

            // A StateListDrawable uses the first state set that matches, so pressed wins over
            // disabled. The empty set matches every state and must stay last as the fallback.
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            drawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
            drawable.addState(new int[]{}, normalDrawable);


            container.setBackground(drawable);
            boolean mEnabled = true;
            if (!TextUtils.isEmpty(array.getString(CommonButtonAttrs.CommonButton_enabled))) {
                mEnabled = array.getBoolean(CommonButtonAttrs.CommonButton_enabled, true);
            }
            // Runs after container is assigned, because the overridden setEnabled also updates the
            // container.
            setEnabled(mEnabled);
            // Clickable so the frame itself receives and handles taps.
            setClickable(true);
            addView(rootView);
        } finally {
            // The TypedArray is recycled even when the missing-radius exception is thrown.
            array.recycle();
        }
    }

}
