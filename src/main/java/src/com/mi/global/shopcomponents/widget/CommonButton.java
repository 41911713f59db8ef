/*
 * Builds a rounded, state-colored button from XML attributes: both constructors run
 * applyAttributes, which inflates a child layout, styles its text view and container, and then
 * adds it as this view's only child. The container gets a StateListDrawable with pressed, disabled
 * and default shapes, each with its own fill and optional stroke, all sharing one set of corner
 * radii. The titleView and buttonContainer fields are set during that inflation, and every public
 * method works through them. setEnabled passes the enabled state down to the container so that its
 * background can react.
 */
package com.mi.global.shopcomponents.widget;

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

import com.mi.global.shopcomponents.ShopComponentIds;
import com.mi.global.shopcomponents.LayoutIds;
import com.xiaomi.elementcell.font.CamphorTextView;
import styleable.StyleableAttrs;

public class CommonButton extends FrameLayout {
	/**
	 * Both fields point into the inflated child layout and are assigned before any attribute is
	 * applied, so setEnabled can already reach the container during construction.
	 */
	private CamphorTextView titleView;
	private ViewGroup buttonContainer;

	public CommonButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context,attrs,0);
	}


	public CommonButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(context,attrs,defStyle);
	}

	/**
	 * Each optional attribute is read only when its raw string is non-empty, so an attribute left
	 * out of the XML keeps the widget's default instead of picking up the getter's fallback value.
	 */
	private void applyAttributes(Context context, AttributeSet attrs, int defStyle){
		setPadding(0, 0 ,0, 0);
		final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent and attached only at the end through addView,
		// after all styling is done.
		final View button = inflater.inflate(LayoutIds.commonButton, null, false);
		titleView = (CamphorTextView)button.findViewById(ShopComponentIds.commonButtonText);
		buttonContainer = (ViewGroup) button.findViewById(ShopComponentIds.commonButtonContainer);
		final TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.commonButton, defStyle, 0);
		try {
			String colorString = a.getString(
			StyleableAttrs.textColor);
			if (!TextUtils.isEmpty(colorString)) {
				titleView.setTextColor(a.getColor(StyleableAttrs.textColor, Color.rgb(0xff, 0xff, 0xff)));
			}
			String titleString = a.getString(StyleableAttrs.text);
			if (!TextUtils.isEmpty(titleString)) {
				String title = a.getString(StyleableAttrs.text);
				// Text set from XML is upper-cased, but the public setText methods show their text
				// as given.
				titleView.setText(title.toUpperCase());
			}
			String textSizeString = a.getString(StyleableAttrs.textSize);
			// The value is applied in pixels, so the fallback 14 means 14 px, while a value from
			// XML has already been converted to pixels by getDimension.
			float textSize = 14;
			if (!TextUtils.isEmpty(textSizeString)) {
				 textSize = a.getDimension(StyleableAttrs.textSize, 14);
			}
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


			StateListDrawable background = new StateListDrawable();
			GradientDrawable enableForm = new GradientDrawable();
			GradientDrawable pressedForm = new GradientDrawable();
			GradientDrawable disableForm = new GradientDrawable();
			int borderWidth = 0;
			String widthString = a.getString(StyleableAttrs.borderWidth);
			if (!TextUtils.isEmpty(widthString)) {
				borderWidth = a.getDimensionPixelSize(
						StyleableAttrs.borderWidth,
						0);
			}
			// Strokes are applied only when the width is positive, and each state's stroke also
			// needs its own color attribute, so a state without a color stays unstroked.
			if(borderWidth>0){

				String string ;
				string = a.getString(StyleableAttrs.normalBorderColor);
				if (!TextUtils.isEmpty(string))
					enableForm.setStroke(borderWidth, a.getColor(
							StyleableAttrs.normalBorderColor,0));

				string = a.getString(StyleableAttrs.pressedBorderColor);
				if (!TextUtils.isEmpty(string))
					pressedForm.setStroke(borderWidth, a.getColor(
							StyleableAttrs.pressedBorderColor,0));
				string = a.getString(StyleableAttrs.disabledBorderColor);
				if (!TextUtils.isEmpty(string))
					disableForm.setStroke(borderWidth, a.getColor(
							StyleableAttrs.disabledBorderColor,0));
			}

			String string ;
			string = a.getString(StyleableAttrs.normalColor);
			if (!TextUtils.isEmpty(string))
				enableForm.setColor(a.getColor(
						StyleableAttrs.normalColor,0));
			string = a.getString(StyleableAttrs.pressedColor);
			if (!TextUtils.isEmpty(string))
				pressedForm.setColor(a.getColor(
						StyleableAttrs.pressedColor,0));
			string = a.getString(StyleableAttrs.disabledColor);
			if (!TextUtils.isEmpty(string))
				disableForm.setColor(a.getColor(StyleableAttrs.disabledColor,0));

			// A single cornersRadius applies to every corner and every state; otherwise both the
			// left and right radii are required.
			string = a.getString(StyleableAttrs.cornersRadius);
			if(!TextUtils.isEmpty(string)){
				enableForm.setCornerRadius(a.getDimensionPixelOffset(StyleableAttrs.cornersRadius, 0));
				pressedForm.setCornerRadius(a.getDimensionPixelOffset(StyleableAttrs.cornersRadius, 0));
				disableForm.setCornerRadius(a.getDimensionPixelOffset(StyleableAttrs.cornersRadius, 0));
			} else{
				boolean left = TextUtils.isEmpty(a.getString(StyleableAttrs.cornersLeftRadius));
				boolean right = TextUtils.isEmpty(a.getString(StyleableAttrs.cornersRightRadius));
				// Setting only one side, or neither, fails construction with a RuntimeException.
				if(left || right){
					throw new RuntimeException("Must be set Radius, just add cb_corners_radius or add cb_corners_left_radius and cb_corners_right_radius");
				}
				int radiusLeft = a.getDimensionPixelSize(StyleableAttrs.cornersLeftRadius, 0);
				int radiusRight = a.getDimensionPixelSize(StyleableAttrs.cornersRightRadius, 0);
				// GradientDrawable takes x,y pairs for top-left, top-right, bottom-right and
				// bottom-left, so left=8 and right=0 gives {8,8,0,0,0,0,8,8}: rounded on the left
				// and square on the right.
				float[] radius = new float[]{radiusLeft,radiusLeft,radiusRight,radiusRight,radiusRight,radiusRight,radiusLeft,radiusLeft};
				enableForm.setCornerRadii(radius);
				pressedForm.setCornerRadii(radius);
				disableForm.setCornerRadii(radius);

			}


			// A StateListDrawable uses the first entry that matches, so the empty state set must
			// come last or it would hide the pressed and disabled shapes.
			background.addState(new int[] { android.R.attr.state_pressed},  pressedForm);
			background.addState(new int[] { -android.R.attr.state_enabled },  disableForm);
			background.addState(new int[] {  },  enableForm);
			buttonContainer.setBackground(background);
			String enableString = a.getString(
					StyleableAttrs.enabled);
			boolean enable = true;
			if(!TextUtils.isEmpty(enableString))
				enable = a.getBoolean(StyleableAttrs.enabled,true);
			// The enabled value defaults to true and goes through the override below, which also
			// reaches buttonContainer.
			setEnabled(enable);
			setClickable(true);
			addView(button);
		} finally {
			// The TypedArray is recycled in finally, so it is released even when the
			// missing-radius exception is thrown.
			a.recycle();
		}
	}

	/**
	 * Get the button text
	 *
	 * @return The text displayed.
	 */
	public CharSequence getText() {
		return titleView.getText();
	}

	/**
	 * Set the button text
	 *
	 */
	public void setText(String s) {
		// The text is shown as given, with no upper-casing.
		titleView.setText(s);
	}

	public void setTextColor(int color) {
		titleView.setTextColor(color);
	}

	public void setTypeface(Typeface typeface) {
		titleView.setTypeface(typeface);
	}

	/** The container holds the state background, so it takes the enabled state too. */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		buttonContainer.setEnabled(enabled);
	}

	/**
	 * Set the button text
	 *
	 */
	public void setText(int s) {
		// s is a string resource id.
		titleView.setText(s);
	}
}
