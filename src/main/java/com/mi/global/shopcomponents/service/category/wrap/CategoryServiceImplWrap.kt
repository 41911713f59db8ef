/*
 * Holds the category service in a lateinit field that an inject call must fill before use. Reading
 * the field earlier throws UninitializedPropertyAccessException.
 */
package com.mi.global.shopcomponents.service.category.wrap

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.mi.global.shopcomponents.service.GlobalRouterPaths
import com.mi.global.shopcomponents.service.category.CategoryService

class CategoryServiceImplWrap {
    @Autowired(name = GlobalRouterPaths.Category.CATEGORY_SERVICE_PATH)
    lateinit var service: CategoryService
}
