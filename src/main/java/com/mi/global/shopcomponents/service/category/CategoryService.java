/*
 * Empty ARouter provider interface for the category service; it declares no methods of its own.
 */
package com.mi.global.shopcomponents.service.category;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CategoryService extends IProvider {
}
