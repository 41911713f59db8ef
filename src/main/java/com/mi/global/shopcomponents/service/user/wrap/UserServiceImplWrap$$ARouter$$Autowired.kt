/*
 * Sets UserServiceImplWrap.service by looking up the "/user/service" route through RouterManager
 * and casting the result to UserService. The non-null cast throws if the lookup returns null or
 * another type, so the field is then left unset.
 */
package com.mi.global.shopcomponents.service.user.wrap

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.mi.global.shopcomponents.service.user.UserService
import router.RouterManager

// Found by the router through its class name to fill UserServiceImplWrap.service.
open class `UserServiceImplWrap$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(paramsObj: Any?) {
        serializationService = RouterManager.getInstance().navigation(SerializationService::class.java)
        // paramsObj must be the UserServiceImplWrap object; null or any other argument makes this
        // cast throw before the field is written.
        val substitute = paramsObj as UserServiceImplWrap
        UserServiceImplWrap.service = RouterManager.getInstance().build("/user/service").navigation() as UserService
    }

}
