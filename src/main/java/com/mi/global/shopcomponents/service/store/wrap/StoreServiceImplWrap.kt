/*
 * Forwards login, logout and title-bar alpha calls to the StoreService held in service. The init
 * block asks RouterManager to inject that service when the object is first touched.
 */
package com.mi.global.shopcomponents.service.store.wrap

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.mi.global.shopcomponents.service.store.StoreService
import router.RouterManager
import com.mi.global.shopcomponents.event.home.TitleBarAlphaEvent

object StoreServiceImplWrap {

    init {
        RouterManager.getInstance().inject(this)
    }

    @Autowired(name = "/store/service")
    lateinit var service: StoreService

    fun notifyLogin(lastLoginMethod: String?) {
        service.notifyLogin(lastLoginMethod)
    }

    fun notifyLogOut(logoutFrom: String?) {
        service.notifyLogOut(logoutFrom)
    }

    /**
     * A null event is passed through unchanged, so the store service has to accept null.
     */
    fun setEfficiencyTitleBarAlpha(event: TitleBarAlphaEvent?) {
        service.setEfficiencyTitleBarAlpha(event)
    }
}
