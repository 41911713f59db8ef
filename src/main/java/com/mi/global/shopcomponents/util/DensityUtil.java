/*
 * Converts between dp, sp and pixels and reads the screen size, all from the system display
 * metrics rather than from a particular context's resources.
 */
package com.mi.global.shopcomponents.util;

import android.content.res.Resources;
import android.widget.TextView;

public class DensityUtil {

    /**
     * Density captured once at construction, so scaleDpToPx keeps using this value even if the
     * metrics change later.
     */
    private final float density;

    public DensityUtil() {
        this.density = Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPx(float dpValue) {
        final float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * density + 0.5f);
    }

    public int scaleDpToPx(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

    public static int intDpToPx(int dpValue) {
        return DensityUtil.dpToPx(dpValue);
    }

    public static float getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns true when the two measured texts plus their left and right padding are wider than
     * the screen width minus marginDp, that is, when they do not fit side by side.
     */
    public static boolean fitsTwoTextsInWidth(TextView mainView, TextView redPackageView, float marginDp) {
        float widthLimit = DensityUtil.getScreenWidth() - DensityUtil.dpToPx(marginDp);

        float mainSize = mainView.getPaint().measureText(mainView.getText().toString())
                + mainView.getPaddingLeft() + mainView.getPaddingRight();
        float redPackageSize = redPackageView.getPaint().measureText(redPackageView.getText().toString())
                + redPackageView.getPaddingLeft() + redPackageView.getPaddingRight();

        return mainSize + redPackageSize > widthLimit;
    }

    public static float pxToDp(float pxValue) {
        final float density = Resources.getSystem().getDisplayMetrics().density;
        return pxValue / density;
    }

    public static float intPxToDp(int pxValue) {
        final float density = Resources.getSystem().getDisplayMetrics().density;
        return pxValue / density;
    }

    public static int spToPx(float spValue) {
        // scaledDensity includes the user's font-size setting, so with enlarged fonts 10 sp gives
        // more pixels than 10 dp.
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
