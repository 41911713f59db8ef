/*
 * Process-wide singleton that scales a few design dimensions from a 1080 base to the real screen
 * height. init reads the screen size and fills a map keyed by integers, so the stored values exist
 * only after init has run.
 */
package com.mi.global.shopcomponents.util;

import android.content.Context;

import com.mi.dvideo.ScreenUtils;

import java.util.HashMap;

public class ScaleHelper {

    public abstract static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which the class loader does once,
         * giving a single shared instance.
         */
        private static ScaleHelper instance = new ScaleHelper();

        static ScaleHelper getInstance() {
            return instance;
        }
    }

    public static ScaleHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    private HashMap dimensionMap;
    private float screenWidth;
    private float screenHeight;

    private ScaleHelper() {
    }

    public void init(Context context) {
        screenWidth = ScreenUtils.INSTANCE.getScreenWidth(context);
        screenHeight = ScreenUtils.INSTANCE.getScreenHeight(context);
        initDimensions();
    }

    // sizes are given on a 1080 base and scaled by screenHeight
    private float scaleDimension(int designedSize){
        // 360 on a 2400 px tall screen gives 360 / 1080 × 2400 = 800.
        return designedSize / 1080.0F * screenHeight;
    }

    private void initDimensions() {
        // Repeated init calls reuse the map and overwrite the same keys with values for the
        // current screen height.
        if (dimensionMap == null) {
            dimensionMap = new HashMap();
        }
        dimensionMap.put(13, scaleDimension(360));
        dimensionMap.put(14, scaleDimension(360));
        dimensionMap.put(26, scaleDimension(210));
    }
}
