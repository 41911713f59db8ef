/*
 * Describes one item entry mapped from JSON, with type, sequence and a login flag alongside its
 * display text and links.
 */
package com.mi.global.shopcomponents.newmodel.sdk.user;

import com.google.gson.annotations.SerializedName;

public class ItemInfo {
    @SerializedName("title")
    public String title="";
    @SerializedName("tips")
    public String tips="";
    @SerializedName("icon")
    public String icon="";
    @SerializedName("icon_desc")
    public String iconDesc="";
    @SerializedName("url")
    public String url="";

    public String id;
    public String content;

    @SerializedName("login")
    public boolean login;

    @SerializedName("type")
    public int type;
    @SerializedName("sequence")
    public int sequence;
    @SerializedName("class_name")
    public String className;
    @SerializedName("class_value")
    public String classValue;
    @SerializedName("pc_url")
    public String pcUrl;
}
