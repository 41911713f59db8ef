package com.mi.global.shopcomponents.newmodel.home;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

/**
 * Answer to a daily-pick follow or unfollow request (read as JSON): whether the pick is now
 * followed, or was removed from the followed ones.
 */
public class HomeFlashSaleFollowResult extends BaseResult {

    @SerializedName("data")
    public FollowData data;

    public static class FollowData {
        @SerializedName("followed")
        public boolean followed;

        @SerializedName("removed")
        public boolean removed;
    }
}
