/*
 * Gives callers one shared entry point to the home service. Each method forwards its arguments
 * unchanged to the HomeService held in service and returns its result, adding no logic of its own.
 * The field is filled when the singleton is first accessed and its init block runs the router's
 * inject on it. Every method goes through service, so each one throws
 * UninitializedPropertyAccessException if that injection left the field unset.
 */
package com.mi.global.shopcomponents.service.home.wrap

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.mi.global.shopcomponents.event.home.TitleBarAlphaEvent
import com.mi.global.shopcomponents.event.home.TrackMainPageEvent
import com.mi.global.shopcomponents.newmodel.NewPageMessage
import com.mi.global.shopcomponents.newmodel.notice.NewNoticeData
import com.mi.global.shopcomponents.newmodel.usercenter.NewUserInfoData
import com.mi.global.shopcomponents.service.GlobalRouterPaths
import com.mi.global.shopcomponents.service.home.HomeService

import router.RouterManager

object HomeServiceImplWrap {
    @Autowired(name = GlobalRouterPaths.Home.HOME_SERVICE_PATH)
    lateinit var service: HomeService

    init {
        // Fills the autowired service field through the router
        RouterManager.getInstance().inject(this)
    }

    fun updateMessageBadgeView(unreadCount: Int) {
        service.updateMessageBadgeView(unreadCount)
    }

    fun updateUnpaidView(unpaidCount: Int) {
        service.updateUnpaidView(unpaidCount)
    }

    fun changeTab(fragTabIndex: Int, singleTop: Boolean) {
        service.changeTab(fragTabIndex, singleTop)
    }

    fun refreshUserInfo(newUserInfoData: NewUserInfoData?) {
        service.refreshUserInfo(newUserInfoData)
    }

    fun setTitleBarVisible(visible: Boolean) {
        service.setTitleBarVisible(visible)
    }

    fun setTitleBarAlpha(fullAlpha: Boolean) {
        service.setTitleBarAlpha(fullAlpha)
    }

    /**
     * This overloads the Boolean version. A call such as setTitleBarAlpha(null) can only match
     * this nullable-event overload.
     */
    fun setTitleBarAlpha(event: TitleBarAlphaEvent?) {
        service.setTitleBarAlpha(event)
    }

    fun trackMainPageEvent(event: TrackMainPageEvent?) {
        service.trackMainPageEvent(event)
    }

    fun showCenterMessageAlert(isShow: Boolean) {
        service.showCenterMessageAlert(isShow)
    }

    fun changeTitleBarColor(color: Int) {
        service.changeTitleBarColor(color)
    }

    fun changeTabByPageId(tabId: String, isFromCart: Boolean) {
        service.changeTabByPageId(tabId, isFromCart)
    }

    /**
     * This is the only method here that returns a value: a non-null String passed straight through
     * from the service.
     */
    fun getPageID(): String {
        return service.getPageID()
    }

    fun showHomeNotice(homeNotice: NewNoticeData?) {
        service.showHomeNotice(homeNotice)
    }

    fun showPageNotice(pageMessage: NewPageMessage?) {
        service.showPageNotice(pageMessage)
    }
}
