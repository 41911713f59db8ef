package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mi.global.category.service.CategoryServiceImpl;

import java.util.Map;

/**
 * The route group of the category module: its service (in the form of the other route groups).
 */
public class ARouter$$Group$$category implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/category/service", RouteMeta.build(RouteType.PROVIDER, CategoryServiceImpl.class, "/category/service", "category", null, -1, Integer.MIN_VALUE));
  }
}
