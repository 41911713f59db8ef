/*
 * Implements HomeService as the ARouter route "/home/service" and turns each call into a
 * LiveEventBus post, so callers never touch the home screen directly. Every method except init and
 * getPageID posts its argument, or an event wrapping it, to a channel named by a fixed string key,
 * and receivers must observe that same key. Methods with nullable arguments post nothing on null.
 * getPageID instead reads MainTabActivity.currentPageId directly, which MarketingPopupHelper uses
 * to check for the "index" or "store" page.
 */
package com.mi.global.home.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mi.global.home.ui.MainTabActivity
import com.mi.global.shopcomponents.event.home.ChangeTabByPageIdEvent
import com.mi.global.shopcomponents.event.home.ChangeTabEvent
import com.mi.global.shopcomponents.event.home.TitleBarAlphaEvent
import com.mi.global.shopcomponents.event.home.TrackMainPageEvent
import com.mi.global.shopcomponents.event.user.UserCenterMessageAlertEvent
import com.mi.global.shopcomponents.newmodel.NewPageMessage
import com.mi.global.shopcomponents.newmodel.notice.NewNoticeData
import com.mi.global.shopcomponents.newmodel.usercenter.NewUserInfoData
import com.mi.global.shopcomponents.service.home.HomeService

@Route(path = "/home/service")
class HomeServiceImpl : HomeService {

    /**
     * Needs no setup, because each call looks up its bus channel on demand.
     */
    override fun init(context: Context?) {
    }

    override fun showCenterMessageAlert(hasNew: Boolean) {
        LiveEventBus.get<Any>("CenterMessageAlertEvent")
            .post(UserCenterMessageAlertEvent(hasNew))
    }

    override fun refreshUserInfo(data: NewUserInfoData?) {
        // A null argument is dropped, so observers of this key never receive null.
        data?.let { LiveEventBus.get<Any>("refresh_user_info").post(it) }
    }

    override fun getPageID(): String {
        return MainTabActivity.currentPageId
    }

    /**
     * Posts the bare Boolean on "set_title_bar_alpha", while the overload taking a
     * TitleBarAlphaEvent uses a separate key, so each needs its own observer.
     */
    override fun setTitleBarAlpha(hasAlpha: Boolean) {
        LiveEventBus.get<Any>("set_title_bar_alpha").post(hasAlpha)
    }

    override fun changeTab(tab: Int, update: Boolean) {
        LiveEventBus.get<Any>("change_tab").post(ChangeTabEvent(tab, update))
    }

    override fun changeTabByPageId(tabId: String, update: Boolean) {
        LiveEventBus.get<Any>("change_tab_by_page_id")
            .post(ChangeTabByPageIdEvent(tabId, update))
    }

    override fun setTitleBarVisible(visible: Boolean) {
        LiveEventBus.get<Any>("title_bar_visible").post(visible)
    }

    override fun showHomeNotice(data: NewNoticeData?) {
        data?.let { LiveEventBus.get<Any>("show_home_notice").post(it) }
    }

    override fun trackMainPageEvent(trackMainPageEvent: TrackMainPageEvent?) {
        trackMainPageEvent?.let { LiveEventBus.get<Any>("track_main_page_event").post(it) }
    }

    override fun updateUnpaidView(count: Int) {
        LiveEventBus.get<Any>("UpdateUnpaidViewEvent").post(count)
    }

    override fun updateMessageBadgeView(count: Int) {
        LiveEventBus.get<Any>("updateMessageBadgeView").post(count)
    }

    override fun setTitleBarAlpha(titleBarAlphaEvent: TitleBarAlphaEvent?) {
        titleBarAlphaEvent?.let { LiveEventBus.get<Any>("set_title_bar_alpha_event").post(it) }
    }

    override fun showPageNotice(newPageMessage: NewPageMessage?) {
        newPageMessage?.let { LiveEventBus.get<Any>("NewPageMessageEvent").post(it) }
    }

    override fun changeTitleBarColor(color: Int) {
        LiveEventBus.get<Any>("change_title_bar_color").post(color)
    }
}
