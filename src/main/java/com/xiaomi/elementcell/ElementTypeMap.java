/*
 * Translates an element type string into a numeric id through a static table filled once when the
 * class loads. Lookups are exact and case-sensitive. An empty, null, unknown or excluded string
 * yields 0, and no table entry maps to 0, so 0 serves as the no-match value.
 */
package com.xiaomi.elementcell;

import android.text.TextUtils;

import java.util.HashMap;

public class ElementTypeMap {
    /**
     * Ids are not in insertion order and have gaps: there is no 15 and nothing from 31 to 39.
     */
    private static final HashMap<String, Integer> typeIds = new HashMap<>();

    static {
        // Keys must stay unique, because a second put with the same key would overwrite the first
        // id.
        typeIds.put("banner", 1);                   // type = 1
        typeIds.put("banner-event", 2);             // type = 2
        typeIds.put("banner-text", 3);              // type = 3
        typeIds.put("banner-select", 4);            // type = 4
        typeIds.put("goods", 5);                    // type = 5
        typeIds.put("goods-sku", 6);                // type = 6
        typeIds.put("goods-info", 26);              // type = 26
        typeIds.put("event", 7);                    // type = 7
        typeIds.put("daily-pick", 8);                // type = 8
        typeIds.put("text-a", 9);               // type = 9
        typeIds.put("text-b", 10);          // type = 10
        typeIds.put("text-c", 11);     // type = 11
        typeIds.put("swiper", 12);                  // type = 12
        typeIds.put("video", 13);                   // type = 13
        typeIds.put("service", 14);                 // type = 14
        typeIds.put("banner-panorama", 16);         // type = 16
        typeIds.put("store-banner", 17);            // type = 17
        typeIds.put("store-menu", 19);              // type = 19
        typeIds.put("store-title", 20);             // type = 20
        typeIds.put("store-event", 18);             // type = 18
        typeIds.put("store-shop", 21);              // type = 21
        typeIds.put("store-carrier", 22);           // type = 22
        typeIds.put("store-goods", 23);             // type = 23
        typeIds.put("store-daily-pick", 24);        // type = 24
        typeIds.put("store-week", 25);              // type = 25
        typeIds.put("store-recommends", 27);        // type = 27
        typeIds.put("store-new-product", 28);       // type = 28

        typeIds.put("banner-links", 30);            // type = 30
        typeIds.put("official-intro-steps", 29);    // type = 29
        typeIds.put("carousel-banner-normal", 40);    // type = 40
        typeIds.put("carousel-banner-important", 41);    // type = 41
        typeIds.put("quick-link", 42);    // type = 42
        typeIds.put("event-page-module", 43);    // type = 43
        typeIds.put("daily-picks-app", 44);    // type = 44
        typeIds.put("official-service", 45);    // type = 45
        typeIds.put("recommended", 46);    // type = 46
        typeIds.put("recommended-title", 49);    // type = 49
        typeIds.put("banner-h364", 47);    // type = 47
        typeIds.put("new-product-app", 48);    // type = 48
        typeIds.put("spu-custom", 50);    // type = 50
        typeIds.put("multiple-spu", 51);    // type = 51
    }

    /**
     * banner-links is rejected before the lookup, so it returns 0 even though the table holds 30
     * for it. The containsKey check keeps the unboxing of typeIds.get from ever seeing null.
     * Example: "goods-info" gives 26, and "Goods" gives 0.
     */
    public static int getTypeId(String type) {
        if (TextUtils.isEmpty(type) ||
                TextUtils.equals(type, "banner-links") ||
                !typeIds.containsKey(type)) {
            return 0;
        }
        return typeIds.get(type);
    }
}
