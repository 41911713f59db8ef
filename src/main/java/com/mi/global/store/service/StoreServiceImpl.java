/*
 * Routed store service that forwards login and logout notifications and title bar alpha events
 * onto named LiveEventBus channels, where other modules observe them. init does nothing, so
 * callers need no setup order before posting.
 */
package com.mi.global.store.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mi.global.shopcomponents.service.store.StoreService;

import com.mi.global.shopcomponents.event.home.TitleBarAlphaEvent;

@Route(path = "/store/service")
public final class StoreServiceImpl implements StoreService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void notifyLogOut(String account) {
        LiveEventBus.get("notify_user_log_out").post(account);
    }

    @Override
    public void notifyLogin(String account) {
        LiveEventBus.get("notify_user_login").post(account);
    }

    @Override
    public void setEfficiencyTitleBarAlpha(TitleBarAlphaEvent event) {
        // A null event is dropped here and nothing is posted to the channel.
        if(event != null){
            LiveEventBus.get("set_efficiency_title_bar_alpha_event").post(event);
        }
    }
}
