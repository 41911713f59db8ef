/*
 * Sets StoreServiceImplWrap.service by looking up the "/store/service" route through RouterManager
 * and casting the result to StoreService. The non-null cast throws if the lookup returns null or
 * another type, so the field is then left unset.
 */
package com.mi.global.shopcomponents.service.store.wrap

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.mi.global.shopcomponents.service.store.StoreService
import router.RouterManager

// Found by the router through its class name to fill StoreServiceImplWrap.service.
open class `StoreServiceImplWrap$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(paramsObj: Any?) {
        serializationService = RouterManager.getInstance().navigation(SerializationService::class.java)
        // paramsObj must be the StoreServiceImplWrap object; null or any other argument makes this
        // cast throw before the field is written.
        val substitute = paramsObj as StoreServiceImplWrap
        StoreServiceImplWrap.service = RouterManager.getInstance().build("/store/service").navigation() as StoreService
    }

}
