package com.xiaomi.shopviews.model.item;

import java.util.List;

/**
 * A block of a discover-style answer: its type and the items (actions) it shows, e.g. the
 * "recommend_product_list" that an empty search shows.
 */
public class DiscoverItem {
    public String type;
    public List<ItemAction> actions;

    /** One product of a block: where it leads, its picture, name and prices, and its track label. */
    public static class ItemAction {
        public String url;
        public String imageUrl;
        public String name;
        public String price;
        public String marketPrice;
        public String trackValue;
    }
}
