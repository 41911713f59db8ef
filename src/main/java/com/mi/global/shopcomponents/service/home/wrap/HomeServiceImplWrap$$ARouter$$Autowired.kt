/*
 * Fills the home service into HomeServiceImplWrap through the router. inject looks up the
 * SerializationService into its own field and casts the argument to HomeServiceImplWrap, whose
 * only instance is its singleton. It then assigns the result of navigating the home service path,
 * cast to HomeService.
 */
package com.mi.global.shopcomponents.service.home.wrap

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.mi.global.shopcomponents.service.GlobalRouterPaths.Home.HOME_SERVICE_PATH
import com.mi.global.shopcomponents.service.home.HomeService

import router.RouterManager

class `HomeServiceImplWrap$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = RouterManager.getInstance().navigation(
            SerializationService::class.java
        )
        val target = `object` as HomeServiceImplWrap
        target.service = RouterManager.getInstance().build(
            HOME_SERVICE_PATH
        ).navigation() as HomeService
    }
}
