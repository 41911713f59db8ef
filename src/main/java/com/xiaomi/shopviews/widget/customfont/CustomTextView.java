/*
 * A text view that applies the shared custom font in each constructor, after the superclass has
 * processed its attributes, so FontLoader sees any bold style those attributes set.
 */
package com.xiaomi.shopviews.widget.customfont;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {
    private static final String TAG = "CustomTextView";

    public CustomTextView(Context context) {
        super(context);
        FontLoader.applyFont(this, context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontLoader.applyFont(this, context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontLoader.applyFont(this, context);
    }
}
