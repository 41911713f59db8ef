/*
 * ARouter provider interface for the store: a title bar alpha setter, plus login and logout
 * notifications that each carry a cart id.
 */
package com.mi.global.shopcomponents.service.store;

import com.alibaba.android.arouter.facade.template.IProvider;

import com.mi.global.shopcomponents.event.home.TitleBarAlphaEvent;

public interface StoreService extends IProvider {
    void setEfficiencyTitleBarAlpha(TitleBarAlphaEvent event);

    void notifyLogin(String cart_id);

    void notifyLogOut(String cart_id);
}
