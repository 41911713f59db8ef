/*
 * Wraps one boolean, agree, which Gson maps to the JSON key of the same name.
 */
package com.mi.global.shop.newmodel.santa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TermAgreeBean {
    @Expose
    @SerializedName("agree")
    private boolean agree;

    public boolean getAgree() {
        return this.agree;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException. If the key is absent from
     * the JSON, the field stays false.
     */
    public void setAgree(Boolean agree) {
        this.agree = agree.booleanValue();
    }
}
