/*
 * Sets the service field of a UserServiceImplWrap by asking ARouter for the object registered at
 * "/user/service" and casting it to UserService.
 */
package com.mi.global.shopcomponents.service.user.wrap

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.mi.global.shopcomponents.service.user.UserService

class `UserServiceImplWrap$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException if target is any other type.
        val wrap = target as UserServiceImplWrap
        (ARouter.getInstance().build("/user/service").navigation() as UserService?)?.let {
            // A null navigation result leaves the current service value unchanged.
            wrap.service = it
        }
    }
}
