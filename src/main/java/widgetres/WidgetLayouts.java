package widgetres;

import com.mi.global.shop.R;

/** Layouts of the shared widgets. */
public abstract class WidgetLayouts {
    public static int empty_layout = R.layout.empty_layout;
}
