/*
 * Checks that NavigationBarUtils.INSTANCE finds a navigation bar on a landscape screen whose real
 * width exceeds the app's width by the bar's size.
 */
package com.mi.global.shopcomponents.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w891dp-h411dp-land")
public class NavigationBarUtilsTest {
    @Test
    public void aSideNavigationBarInLandscapeIsFound() {
        Context context = RuntimeEnvironment.getApplication();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics app = new DisplayMetrics();
        // The app metrics come from the configured 891 by 411 dp landscape qualifier. The real
        // size set next on the display's shadow is that width plus getNavBarHeight and the same
        // height, so the only difference is a bar at the side.
        display.getMetrics(app);
        // The bar takes the right side: the screen is wider than the app by its size, and as high.
        shadowOf(display).setRealWidth(app.widthPixels + NavigationBarUtils.INSTANCE.getNavBarHeight(context));
        shadowOf(display).setRealHeight(app.heightPixels);
        assertTrue(NavigationBarUtils.INSTANCE.hasNavigationBar(context));
    }
}
