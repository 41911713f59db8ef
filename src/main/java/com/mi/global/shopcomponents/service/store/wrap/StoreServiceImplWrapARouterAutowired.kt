/*
 * Sets the service field of a StoreServiceImplWrap by asking ARouter for the object registered at
 * "/store/service" and casting it to StoreService.
 */
package com.mi.global.shopcomponents.service.store.wrap

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.mi.global.shopcomponents.service.store.StoreService

class `StoreServiceImplWrap$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException if target is any other type.
        val wrap = target as StoreServiceImplWrap
        (ARouter.getInstance().build("/store/service").navigation() as StoreService?)?.let {
            // A null navigation result leaves the current service value unchanged.
            wrap.service = it
        }
    }
}
