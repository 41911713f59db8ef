/*
 * Gives an AppCompatEditText one of three bundled Lato font assets at construction. Each
 * constructor runs init after the superclass has processed its attributes, so the current
 * typeface's style decides which asset is used. Loaded fonts are cached per instance behind weak
 * references and reused while still reachable. Detaching the field from its window clears those
 * references, so a later lookup would load the asset again.
 */
package com.mi.global.shopcomponents.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.ref.WeakReference;

public class CustomEditTextView extends AppCompatEditText {

    private static final String fontRegularPath = "fonts/Lato-Regular.ttf";
    private static final String fontBoldPath = "fonts/Lato-Bold.ttf";
    private static final String fontItalicPath = "fonts/Lato-Italic.ttf";

    /**
     * Weak caches, one per font path, owned by this view instance; a cached Typeface can be
     * collected once nothing else holds it.
     */
    private WeakReference<Typeface> mTypefaceRegularRef;
    private WeakReference<Typeface> mTypefaceBoldRef;
    private WeakReference<Typeface> mTypefaceItalicRef;


    public CustomEditTextView(Context context) {
        super(context);
        init();
    }

    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 自定义字体。
    private Typeface getTypefaceFromAsset(Context context, String filename) {
        // The switch maps each path constant to its cache field; a matching path always yields a
        // Typeface, either cached or freshly loaded.
        Typeface result = null;
        switch (filename) {
            case fontRegularPath:
                result = (mTypefaceRegularRef != null ? mTypefaceRegularRef.get() : null);
                // A null here covers never loaded, garbage collected, and cleared in
                // onDetachedFromWindow; each case reloads from assets and stores a new reference.
                if (result == null) {
                    result = Typeface.createFromAsset(context.getAssets(), filename);
                    mTypefaceRegularRef = new WeakReference<>(result);
                }
                break;
            case fontBoldPath:
                result = (mTypefaceBoldRef != null ? mTypefaceBoldRef.get() : null);
                if (result == null) {
                    result = Typeface.createFromAsset(context.getAssets(), filename);
                    mTypefaceBoldRef = new WeakReference<>(result);
                }
                break;
            case fontItalicPath:
                result = (mTypefaceItalicRef != null ? mTypefaceItalicRef.get() : null);
                if (result == null) {
                    result = Typeface.createFromAsset(context.getAssets(), filename);
                    mTypefaceItalicRef = new WeakReference<>(result);
                }
                break;
            // A path outside the three constants leaves result null; init never passes one.
            default:
                break;
        }
        return result;
    }

    private void init() {
        // 获取Typeface
        Typeface tf = getTypeface();

        // No typeface from attributes or theme means the regular asset is used.
        if (tf == null) {
            setTypeface(getTypefaceFromAsset(getContext(), fontRegularPath));
        }
        if (tf != null) {
            // Only an exact ITALIC or BOLD style is mapped; BOLD_ITALIC (value 3) matches neither
            // 2 nor 1 and gets the regular font.
            if (tf.getStyle() == Typeface.ITALIC) {
                setTypeface(getTypefaceFromAsset(getContext(), fontItalicPath));
            } else if (tf.getStyle() == Typeface.BOLD) {
                setTypeface(getTypefaceFromAsset(getContext(), fontBoldPath));
            }else  {
                setTypeface(getTypefaceFromAsset(getContext(), fontRegularPath));
            }
        }
    }

    private void clearTypeface(WeakReference<Typeface> mTypefaceRef) {
        if (mTypefaceRef != null) {
            mTypefaceRef.clear();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after the superclass detach; clearing the weak caches leaves the typeface already
        // applied to the field in place.
        clearTypeface(mTypefaceRegularRef);
        clearTypeface(mTypefaceBoldRef);
        clearTypeface(mTypefaceItalicRef);
    }
}
