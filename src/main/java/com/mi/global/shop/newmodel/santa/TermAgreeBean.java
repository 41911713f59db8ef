package com.mi.global.shop.newmodel.santa;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

public class TermAgreeBean {
    @a_2
    @c_2(a = "agree")
    private boolean agree;

    public boolean getAgree() {
        return this.agree;
    }

    /**
     * agree is unboxed, so passing null throws NullPointerException.
     */
    public void setAgree(Boolean agree) {
        this.agree = agree.booleanValue();
    }
}
