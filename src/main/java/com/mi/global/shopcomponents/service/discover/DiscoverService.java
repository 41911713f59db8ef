/*
 * Empty ARouter provider interface for the discover service; it declares no methods of its own.
 */
package com.mi.global.shopcomponents.service.discover;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface DiscoverService extends IProvider {
}
