/*
 * Gson model carrying only the error message of an update response.
 */
package com.mi.global.shopcomponents.newmodel.notificationswitch;

import com.google.gson.annotations.SerializedName;

public class NotificationUpdateResultRes {
    @SerializedName("errmsg")
    public String errmsg;
}
