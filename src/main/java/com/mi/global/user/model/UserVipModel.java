/*
 * Holds a UserVipInfo payload, set once in the constructor, beside the inherited result fields.
 */
package com.mi.global.user.model;

import com.mi.global.shopcomponents.newmodel.BaseResult;

public final class UserVipModel extends BaseResult {

    private final UserVipInfo data;

    public UserVipModel(UserVipInfo data) {
        this.data = data;
    }

    public final UserVipInfo getData() {
        return data;
    }
}
