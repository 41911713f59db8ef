/*
 * Gson model of one switch entry with description, sort, sub-sort, value and name strings.
 */
package com.mi.global.shopcomponents.newmodel.notificationswitch;

import com.google.gson.annotations.SerializedName;

public class NotificationDataResultResItem {
    @SerializedName("desc")
    public String desc;
    @SerializedName("sort")
    public String sort;
    @SerializedName("value")
    public String value;
    @SerializedName("name")
    public String name;
    @SerializedName("sub_sort")
    public String subSort;
    /**
     * itemTag has no serialized name, so Gson maps it by its field name.
     */
    public String itemTag;
}
