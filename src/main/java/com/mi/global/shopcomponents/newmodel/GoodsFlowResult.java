/*
 * Response wrapper that adds a security flag and a goods-flow payload to the base error fields.
 * Both fields are private and have getters but no setters.
 */
package com.mi.global.shopcomponents.newmodel;

import com.xiaomi.elementcell.bean.flow.GoodsFlowData;

public class GoodsFlowResult extends BaseResult {

    private boolean security;

    private GoodsFlowData data;

    public boolean isSecurity() {
        return security;
    }

    public GoodsFlowData getData() {
        return data;
    }
}
