/*
 * Gson model for a notification-switch query response, adding a result wrapper, a security flag
 * and an untyped common object to BaseResult.
 */
package com.mi.global.shopcomponents.newmodel.notificationswitch;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class NotificationData extends BaseResult {
    @SerializedName("data")
    public NotificationDataResult data;
    @SerializedName("security")
    public boolean security;
    @SerializedName("common")
    public Object common;
}
