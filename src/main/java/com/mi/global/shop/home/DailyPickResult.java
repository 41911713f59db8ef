package com.mi.global.shop.home;

import com.google.gson.a.c_2;
import com.mi.global.shop.newmodel.BaseResult;
import com.xiaomi.shopviews.model.item.ShopItem;

import java.util.List;

public class DailyPickResult extends BaseResult {
    /**
     * data
     */
    @c_2(a = "data")
    public List<ShopItem.ActivityItem> picks;
}
