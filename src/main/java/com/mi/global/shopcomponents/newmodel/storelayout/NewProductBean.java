/*
 * Holds a product response: a NewProductInfo payload, a security flag and an untyped common value,
 * beside the errno and errmsg inherited from BaseResult. common is reachable only through its
 * accessors, while data and security are also public fields.
 */
package com.mi.global.shopcomponents.newmodel.storelayout;

import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.xiaomi.elementcell.bean.week.NewProductInfo;

public class NewProductBean extends BaseResult{
    private Object common;
    public boolean security;
    public NewProductInfo data;

    public Object getCommon() {
        return common;
    }

    public void setCommon(Object common) {
        this.common = common;
    }

    public NewProductInfo getData() {
        return data;
    }

    public void setData(NewProductInfo data) {
        this.data = data;
    }

    public boolean isSecurity() {
        return security;
    }

    public void setSecurity(boolean security) {
        this.security = security;
    }
}
