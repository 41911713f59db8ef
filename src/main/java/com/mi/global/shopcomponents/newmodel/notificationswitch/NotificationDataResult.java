/*
 * Gson wrapper whose only field holds the object under the JSON key result.
 */
package com.mi.global.shopcomponents.newmodel.notificationswitch;

import com.google.gson.annotations.SerializedName;

public class NotificationDataResult {

    @SerializedName("result")
    public NotificationDataResultRes result;
}
