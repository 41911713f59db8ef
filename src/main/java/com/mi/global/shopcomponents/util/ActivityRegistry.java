/*
 * Maps the two known string keys to their activity classes, and any other key returns null.
 */
package com.mi.global.shopcomponents.util;

import com.mi.global.shopcomponents.flashsale.FlashSaleActivity;
import com.mi.global.shopcomponents.preorder.PreOrderActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class ActivityRegistry {
    private static Map activityMap;

    public static Class getActivityClass(String key) {
        // The map is filled on the first lookup and reused afterwards.
        if(activityMap == null) {
            activityMap = new HashMap(2);
            activityMap.put("flashsale_openbuy_app", FlashSaleActivity.class);
            activityMap.put("flashsale_preorder_app", PreOrderActivity.class);
        }
        return (Class)activityMap.get(key);
    }
}
