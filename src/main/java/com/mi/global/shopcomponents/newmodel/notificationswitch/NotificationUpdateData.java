/*
 * Gson model for a notification-switch update response, adding a result wrapper, a security flag
 * and an untyped common object to BaseResult.
 */
package com.mi.global.shopcomponents.newmodel.notificationswitch;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class NotificationUpdateData extends BaseResult {
    @SerializedName("data")
    public NotificationUpdateResult data;
    @SerializedName("security")
    public boolean security;
    @SerializedName("common")
    public Object common;
}
