/*
 * Maps route names to the flash sale and pre-order activity classes, building the two-entry map on
 * the first lookup.
 */
package com.mi.global.shopcomponents.util;

import com.mi.global.shopcomponents.flashsale.FlashSaleActivity;
import com.mi.global.shopcomponents.preorder.PreOrderActivity;

import java.util.HashMap;
import java.util.Map;

public class ActivityRouter {
    private static Map<String, Class> activityMap;

    public static Class getActivityClass(String name) {
        if (activityMap == null) {
            activityMap = new HashMap<>(2);
            activityMap.put("flashsale_openbuy_app", FlashSaleActivity.class);
            activityMap.put("flashsale_preorder_app", PreOrderActivity.class);
        }

        // Any other name, such as an empty string, returns null.
        return activityMap.get(name);
    }
}
