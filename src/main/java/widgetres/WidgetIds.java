package widgetres;

import com.mi.global.shop.R;

/** View ids of the shared widgets' layouts. */
public abstract class WidgetIds {
    public static int empty_bg = R.id.empty_bg;
    public static int empty_content = R.id.empty_content;
    public static int empty_img = R.id.empty_img;
    public static int empty_hint = R.id.empty_hint;
}
