/*
 * Delegates each login check, login, sync and settings call to the injected UserService, without
 * adding logic of its own.
 */
package com.mi.global.shopcomponents.service.user.wrap

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.mi.global.shopcomponents.service.user.UserService
import router.RouterManager

object UserServiceImplWrap {

    @Autowired(name = "/user/service")
    lateinit var service: UserService

    fun hasLogin(): Boolean {
        return service.hasLogin()
    }

    fun gotoLogin() {
        service.gotoLogin()
    }

    /**
     * Although it is declared after service, this init still runs on first access of the object,
     * before any method can read the lateinit field.
     */
    init {
        RouterManager.getInstance().inject(this)
    }

    fun syncSuccess() {
        service.syncSuccess()
    }

    fun launchSettingActivity() {
        service.launchSettingActivity()
    }

}
