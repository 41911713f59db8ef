package nd;

import com.mi.global.shop.R;

/**
 * Layouts that callers of this package name.
 */
public abstract class LayoutRes {
    /** The toast shown in the middle of the screen (app.ui.ToastUtils.showCenterToast). */
    public static int A = R.layout.center_toast;
    /** The toast with a message line (app.ui.ToastUtils.showCustomToast). */
    public static int F = R.layout.custom_toast;
}
