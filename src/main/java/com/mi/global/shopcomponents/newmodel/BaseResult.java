/*
 * Base for response models: it carries the error number, the error message and a timestamp that
 * every subclass shares.
 */
package com.mi.global.shopcomponents.newmodel;

import com.google.gson.annotations.SerializedName;

public class BaseResult {

    @SerializedName("errno")
    public int errno;

    @SerializedName("errmsg")
    public String errmsg;

    /**
     * Has no SerializedName, so Gson matches it by its field name.
     */
    public long timestamp;
}
