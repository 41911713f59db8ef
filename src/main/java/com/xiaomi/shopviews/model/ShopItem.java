/*
 * One shop entry as public fields: view type, group, action and a ShopBodyData body, serializable
 * as a whole.
 */
package com.xiaomi.shopviews.model;

import java.io.Serializable;

public class ShopItem implements Serializable {
    private static final long serialVersionUID = -3372080242742705442L;
    public ShopAction mAction;
    public ShopBodyData mBody;
    public String mGroupId;
    public String mViewType;
    public String stat;
    public String is_show;
}
