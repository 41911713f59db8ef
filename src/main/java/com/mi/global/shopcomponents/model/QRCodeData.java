/*
 * Gson-mapped BaseResult carrying a code string plus the main_text and tag_text values from the
 * JSON.
 */
package com.mi.global.shopcomponents.model;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class QRCodeData extends BaseResult {

    @SerializedName("code")
    public String code;
    @SerializedName("main_text")
    public String main_text;
    @SerializedName("tag_text")
    public String tag_text;

}
