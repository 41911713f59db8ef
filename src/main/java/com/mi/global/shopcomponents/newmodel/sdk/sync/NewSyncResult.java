/*
 * Adds a NewSyncData payload, read from the JSON key data, to the inherited result fields.
 */
package com.mi.global.shopcomponents.newmodel.sdk.sync;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class NewSyncResult extends BaseResult {

    @SerializedName("data")
    public NewSyncData data;
}
