/*
 * Builds a TypefaceSpan from a Typeface object for use in styled text.
 */
package app.slide;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public abstract class SpanFactory {
    public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
