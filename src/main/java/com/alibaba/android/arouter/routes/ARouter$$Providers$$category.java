package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.mi.global.category.service.CategoryServiceImpl;

import java.util.Map;

/**
 * The providers of the category module, by the interface that callers look them up by (in the
 * form of the other provider indexes).
 */
public class ARouter$$Providers$$category implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.mi.global.shopcomponents.service.category.CategoryService", RouteMeta.build(RouteType.PROVIDER, CategoryServiceImpl.class, "/category/service", "category", null, -1, Integer.MIN_VALUE));
  }
}
