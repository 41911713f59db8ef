/*
 * Wraps a UserCountData payload read from the JSON key data, plus a security flag, behind getters
 * and setters on top of the inherited result fields; getData returns null when the payload is
 * absent.
 */
package com.mi.global.shopcomponents.newmodel.sdk.user;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

public class UserInfoBean extends BaseResult {

    @SerializedName("data")
    private UserCountData data;

    private boolean security;

    public UserCountData getData() {
        return data;
    }

    public void setData(UserCountData data) {
        this.data = data;
    }

    public boolean isSecurity() {
        return security;
    }

    public void setSecurity(boolean security) {
        this.security = security;
    }
}
