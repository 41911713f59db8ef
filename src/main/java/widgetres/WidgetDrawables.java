package widgetres;

import com.mi.global.shop.R;

/** Drawables of the shared widgets. */
public abstract class WidgetDrawables {
    public static int empty_default = R.drawable.empty_default;
}
