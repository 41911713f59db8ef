/*
 * Holds the discover service in a lateinit field that an inject call must fill before use. Reading
 * the field earlier throws UninitializedPropertyAccessException.
 */
package com.mi.global.shopcomponents.service.discover.wrap

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.mi.global.shopcomponents.service.GlobalRouterPaths
import com.mi.global.shopcomponents.service.discover.DiscoverService

class DiscoverServiceImplWrap {
    @Autowired(name = GlobalRouterPaths.Discover.DISCOVER_SERVICE_PATH)
    lateinit var service: DiscoverService
}
