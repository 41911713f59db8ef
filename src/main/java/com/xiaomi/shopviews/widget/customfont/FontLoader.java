/*
 * Loads a regular and a bold typeface from the app's font assets into static fields the first time
 * they are needed, then applies one of them to a text view. It chooses bold only when the view's
 * current typeface style is exactly BOLD.
 */
package com.xiaomi.shopviews.widget.customfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

public class FontLoader {

    /**
     * Shared by every view. A load that throws leaves the field null, so the next call tries
     * again.
     */
    public static Typeface latoRegular;
    public static Typeface latoBold;

    public static void applyFont(TextView textView, Context context) {
        try {
            if (latoRegular == null) {
                latoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
            }
            if (latoBold == null) {
                latoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
            }
            Typeface typefaceOld = textView.getTypeface();
            if (typefaceOld == null) {
                textView.setTypeface(latoRegular);
            } else {
                int textStyle = typefaceOld.getStyle();
                // 只有纯粗体使用 Bold 字体，其余样式都使用 Regular
                if (textStyle == Typeface.BOLD) {
                    textView.setTypeface(latoBold);
                } else {
                    textView.setTypeface(latoRegular);
                }
            }
        } catch (Exception e) {
            // Failures are only logged, and the view keeps the typeface it had.
            Log.e(context.getClass().getName(), "Unable to load typeface: " + e.getMessage());
        }
    }
}
