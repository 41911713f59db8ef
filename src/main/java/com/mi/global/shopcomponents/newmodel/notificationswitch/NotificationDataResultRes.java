/*
 * Gson model holding an error message and a map of switch items keyed by strings from the
 * response.
 */
package com.mi.global.shopcomponents.newmodel.notificationswitch;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class NotificationDataResultRes {
    @SerializedName("errmsg")
    public String errmsg;
    @SerializedName("res")
    public Map<String,NotificationDataResultResItem> res;
}
