package app.resources;

import com.mi.global.shop.R;

/**
 * Colours that the app's helpers and adapters read.
 */
public final class ColorRes {
    /** Tappable text inside a sentence. */
    public static final int linkText = R.color.link_text;
    /** The three text weights: main text, secondary text and hints. */
    public static final int primary = R.color.text_primary_color;
    public static final int secondary = R.color.text_secondary_color;
    public static final int tertiary = R.color.text_tertiary_color;
    /** Background of an image that has not loaded yet. */
    public static final int placeholder = R.color.image_placeholder_color;
}
