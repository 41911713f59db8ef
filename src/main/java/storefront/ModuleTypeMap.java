/*
 * Translates a module type string into an integer id through a fixed table built once when the
 * class loads. getTypeId only reads the table and uses 0 for "no type". The ids run from 1 to 51
 * with gaps: 15 and 31 to 39 are not assigned.
 */
package storefront;

import android.text.TextUtils;

import java.util.HashMap;

public abstract class ModuleTypeMap {
    /**
     * Filled only in the static block below; nothing changes it afterwards, so lookups need no
     * locking.
     */
    private static final HashMap<String,Integer> typeIds = new HashMap();

    static {
        typeIds.put("banner", 1);
        typeIds.put("banner-event", 2);
        typeIds.put("banner-text",3);
        typeIds.put("banner-select",4);
        typeIds.put("goods",5);
        typeIds.put("goods-sku",6);
        typeIds.put("goods-info",26);
        typeIds.put("event",7);
        typeIds.put("daily-pick",8);
        typeIds.put("text-a",9);
        typeIds.put("text-b",10);
        typeIds.put("text-c",11);
        typeIds.put("swiper",12);
        typeIds.put("video",13);
        typeIds.put("service",14);
        typeIds.put("banner-panorama",16);

        typeIds.put("store-banner",17);
        typeIds.put("store-menu",19);
        typeIds.put("store-title",20);
        typeIds.put("store-event",18);
        typeIds.put("store-shop",21);
        typeIds.put("store-carrier",22);
        typeIds.put("store-goods",23);
        typeIds.put("store-daily-pick",24);
        typeIds.put("store-week",25);
        typeIds.put("store-recommends",27);
        typeIds.put("store-new-product",28);
        // "banner-links" has an entry, but getTypeId returns 0 for it before the table is
        // consulted.
        typeIds.put("banner-links",30);
        typeIds.put("official-intro-steps",29);

        typeIds.put("carousel-banner-normal", 40);
        typeIds.put("carousel-banner-important", 41);

        typeIds.put("quick-link", 42);
        typeIds.put("event-page-module", 43);  // 活动页模块

        typeIds.put("daily-picks-app", 44);  // 每日精选
        typeIds.put("official-service", 45);  // 官方服务
        typeIds.put("recommended", 46);
        typeIds.put("banner-h364", 47);
        typeIds.put("new-product-app", 48);

        typeIds.put("recommended-title", 49);

        typeIds.put("spu-custom", 50);
        typeIds.put("multiple-spu", 51);
    }

    public static int getTypeId(String type){
        // A null or empty type and "banner-links" both give 0. For example, getTypeId("goods")
        // returns 5 and getTypeId("banner-links") returns 0.
        if (TextUtils.isEmpty(type) || TextUtils.equals(type,"banner-links")){
            return 0;
        }

        // Types not in the table also fall through to 0, so a caller cannot tell an unknown type
        // from an empty one.
        if(typeIds.containsKey(type)){
            return typeIds.get(type);
        }
        return 0;
    }
}
