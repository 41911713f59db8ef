/*
 * Holds a shop response with a ShopInfo payload, a security flag and an untyped common value, all
 * private behind accessors. It also adds accessors for errno and errmsg, which it inherits from
 * BaseResult.
 */
package com.mi.global.shopcomponents.newmodel.storelayout;

import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.xiaomi.elementcell.bean.shop.ShopInfo;

public class ShopBean extends BaseResult{
    private Object common;
    private boolean security;
    private ShopInfo data;

    public Object getCommon() {
        return common;
    }

    public void setCommon(Object common) {
        this.common = common;
    }

    public ShopInfo getData() {
        return data;
    }

    public void setData(ShopInfo data) {
        this.data = data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public boolean isSecurity() {
        return security;
    }

    public void setSecurity(boolean security) {
        this.security = security;
    }

    @Override
    public String toString() {
        // Lists errno, errmsg, security, data and common. data and common print through their own
        // toString, and a null one prints as "null".
        return "ShopBean{" +
                "errno=" + errno +
                ", errmsg='" + errmsg + '\'' +
                ", security=" + security +
                ", data=" + data +
                ", common=" + common +
                '}';
    }
}
