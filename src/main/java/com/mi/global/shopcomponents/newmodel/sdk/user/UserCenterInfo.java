/*
 * Pairs a GroupInfo with its ItemInfo list, which starts empty so an absent itemInfo key leaves no
 * null list.
 */
package com.mi.global.shopcomponents.newmodel.sdk.user;

import com.google.gson.annotations.SerializedName;
import com.mi.global.user.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class UserCenterInfo {
    @SerializedName("groupInfo")
    public GroupInfo groupInfo;

    @SerializedName("itemInfo")
    public List<ItemInfo> itemInfo = new ArrayList<>();
}
