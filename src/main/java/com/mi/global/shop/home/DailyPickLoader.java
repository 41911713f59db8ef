package com.mi.global.shop.home;

import com.android.volley.l;
import com.mi.log.Logger;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shop.request.ApiRequest;
import com.mi.global.shop.request.GoApiRequest;
import com.mi.global.shop.request.ResponseListener;
import com.mi.global.shop.util.ApiUrls;
import com.mi.util.RequestManager;
import com.xiaomi.shopviews.adapter.HomeRvAdapter;
import com.xiaomi.shopviews.model.item.ShopItem;

import java.util.List;

public class DailyPickLoader {

    // tag for the volley request, also used for logging
    private static final String TAG = "a";

    private HomeRvAdapter adapter;
    private List<ShopItem> itemList;
    public List<ShopItem.ActivityItem> dailyPicks;

    public DailyPickLoader(HomeRvAdapter adapter, List<ShopItem> itemList) {
        // set adapter and itemList
        this.adapter = adapter;
        this.itemList = itemList;
    }

    public void loadDailyPicks() {
        // if dailyPicks already load, need not make new request
        if (dailyPicks != null && dailyPicks.size() > 0) {
            return;
        }

        String requestUrl = ApiUrls.getDailyPickUrl();
        ResponseListener<DailyPickResult> listener = new ResponseListener<DailyPickResult>() {
            @Override
            public void onSuccess(DailyPickResult result) {
                if (result != null) {
                    dailyPicks = result.picks;
                }
            }

            @Override
            public void onError(String error) {
                Logger.log(TAG, error);
            }
        };
        l dailyPickRequest;
        if(ShopApp.isGo()) {
            dailyPickRequest = new GoApiRequest<>(requestUrl, DailyPickResult.class, listener);
        } else{
            dailyPickRequest = new ApiRequest<>(requestUrl, DailyPickResult.class, listener);
        }
        dailyPickRequest.a((Object) TAG);
        RequestManager.getInstance().add(dailyPickRequest);
    }

    public void applyDailyPicks() {
        if (adapter == null || itemList == null) return;

        // find the daily pick block: it gets the picks if enough remain, else it is removed
        boolean hasEnough = false;
        int index = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if ("block_daily_pick".equals(itemList.get(i).assemblyKey)
                    && dailyPicks != null && dailyPicks.size() >= 2) {
                // drop the first pick when it ends less than 120 after the adapter's current time
                if (dailyPicks.get(0).endTime - adapter.currentTime < 120L) {
                    dailyPicks.remove(0);
                }

                index = i;
                hasEnough = hasEnoughPicks();
                break;
            }
        }
        if (index != -1) {
            if (hasEnough) {
                itemList.get(index).dailyPickActivities = dailyPicks;
                // notify model data changed
                adapter.notifyItemChanged(index);
            } else {
                itemList.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
        // make sure dailyPicks can only be shown once
        dailyPicks = null;
    }

    public boolean hasEnoughPicks() {
        if (dailyPicks != null && dailyPicks.size() >= 2) {
            return dailyPicks.size() >= 3 || (dailyPicks.get(1).children != null && dailyPicks.get(1).children.size() > 1);
        }
        return false;
    }
}
