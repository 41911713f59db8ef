/*
 * Fills a CategoryServiceImplWrap's service field through the router. inject first looks up the
 * SerializationService and keeps it in its own field. It then casts the argument to
 * CategoryServiceImplWrap and assigns the router's result for the category service path.
 */
package com.mi.global.shopcomponents.service.category.wrap

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.mi.global.shopcomponents.service.GlobalRouterPaths.Category.CATEGORY_SERVICE_PATH
import com.mi.global.shopcomponents.service.category.CategoryService

import router.RouterManager

class `CategoryServiceImplWrap$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = RouterManager.getInstance().navigation(
            SerializationService::class.java
        )
        // A cast throws if the argument has another type or if navigation returns null or a
        // non-CategoryService.
        val target = `object` as CategoryServiceImplWrap
        target.service = RouterManager.getInstance().build(
            CATEGORY_SERVICE_PATH
        ).navigation() as CategoryService
    }
}
