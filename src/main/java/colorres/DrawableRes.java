/*
 * Gives drawable ids under the names callers use. Every name except NONE resolves to the same
 * placeholder drawable, so changing that one resource changes all of them.
 */
package colorres;

import com.mi.global.shop.R;

/** The drawable resources that this package's callers name. */
public final class DrawableRes {
    public static final int DEFAULT = R.drawable.placeholder;
    public static final int DEFAULT_IMAGE = R.drawable.placeholder;
    /**
     * 0 is never a valid resource id on Android, so NONE stands for no drawable at all.
     */
    public static final int NONE = 0;
    public static final int PLACEHOLDER = R.drawable.placeholder;
    public static final int defaultImage = R.drawable.placeholder;
    public static final int default_image = R.drawable.placeholder;
    public static final int errorPlaceholder = R.drawable.placeholder;
    public static final int imagePlaceholder = R.drawable.placeholder;
    public static final int placeholder = R.drawable.placeholder;
    public static final int placeholderImage = R.drawable.placeholder;
    public static final int productPlaceholder = R.drawable.placeholder;

    private DrawableRes() {
    }
}
