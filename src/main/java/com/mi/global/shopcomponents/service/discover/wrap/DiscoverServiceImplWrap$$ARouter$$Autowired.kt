/*
 * Fills a DiscoverServiceImplWrap's service field through the router. inject first looks up the
 * SerializationService and keeps it in its own field. It then casts the argument to
 * DiscoverServiceImplWrap and assigns the router's result for the discover service path.
 */
package com.mi.global.shopcomponents.service.discover.wrap

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.mi.global.shopcomponents.service.GlobalRouterPaths.Discover.DISCOVER_SERVICE_PATH
import com.mi.global.shopcomponents.service.discover.DiscoverService

import router.RouterManager

class `DiscoverServiceImplWrap$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = RouterManager.getInstance().navigation(
            SerializationService::class.java
        )
        // A cast throws if the argument has another type or if navigation returns null or a
        // non-DiscoverService.
        val target = `object` as DiscoverServiceImplWrap
        target.service = RouterManager.getInstance().build(
            DISCOVER_SERVICE_PATH
        ).navigation() as DiscoverService
    }
}
