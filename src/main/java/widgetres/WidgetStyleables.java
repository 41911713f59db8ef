/*
 * Exposes the EmptyLayout styleable resources of the app's R class under names the shared widgets
 * can reference.
 */
package widgetres;

import com.mi.global.shop.R;

/** Styleable attributes of the shared widgets. */
public abstract class WidgetStyleables {
    /**
     * The attribute set to pass to obtainStyledAttributes; each EmptyLayout_ constant below is an
     * index into the array that call returns.
     */
    public static int[] EmptyLayout = R.styleable.EmptyLayout;
    public static int EmptyLayout_hint = R.styleable.EmptyLayout_hint;
    public static int EmptyLayout_hintColor = R.styleable.EmptyLayout_hintColor;
    public static int EmptyLayout_image = R.styleable.EmptyLayout_image;
    public static int EmptyLayout_bgColor = R.styleable.EmptyLayout_bgColor;
    public static int EmptyLayout_marginTop = R.styleable.EmptyLayout_marginTop;
    public static int EmptyLayout_padding = R.styleable.EmptyLayout_padding;
}
