/*
 * Sets ProductServiceImplWrap.service by looking up the "/product/service" route through
 * RouterManager and casting the result to ProductService. The non-null cast throws if the lookup
 * returns null or another type, so the field is then left unset.
 */
package com.mi.global.shopcomponents.service.product.wrap

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.mi.global.shopcomponents.service.product.ProductService
import router.RouterManager

// Found by the router through its class name to fill ProductServiceImplWrap.service.
open class `ProductServiceImplWrap$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(paramsObj: Any?) {
        serializationService = RouterManager.getInstance().navigation(SerializationService::class.java)
        // paramsObj must be the ProductServiceImplWrap object; null or any other argument makes
        // this cast throw before the field is written.
        val substitute = paramsObj as ProductServiceImplWrap
        ProductServiceImplWrap.service = RouterManager.getInstance().build("/product/service").navigation() as ProductService
    }

}
