package com.mi.global.shop.newmodel.santa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;

/**
 * Answer of the Santa terms agreement call: whether the user now agrees.
 */
public class TermsAgreeResult extends BaseResult {
    @Expose
    @SerializedName("data")
    private TermAgreeBean data;

    public TermAgreeBean getData() {
        return this.data;
    }
}
