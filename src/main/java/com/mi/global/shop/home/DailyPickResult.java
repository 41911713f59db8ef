/*
 * Response model for the daily pick request, where Gson fills picks from the JSON field named
 * data.
 */
package com.mi.global.shop.home;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.xiaomi.shopviews.model.item.ShopItem;

import java.util.List;

public class DailyPickResult extends BaseResult {
    /**
     * data
     */
    @SerializedName("data")
    public List<ShopItem.ActivityItem> picks;
}
