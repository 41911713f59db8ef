/*
 * Holds one shared ProductService in service, which the init block asks RouterManager to inject on
 * first access of the object.
 */
package com.mi.global.shopcomponents.service.product.wrap

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.mi.global.shopcomponents.service.product.ProductService
import router.RouterManager

object ProductServiceImplWrap {

    init {
        RouterManager.getInstance().inject(this)
    }

    @Autowired(name = "/product/service")
    lateinit var service: ProductService
}
