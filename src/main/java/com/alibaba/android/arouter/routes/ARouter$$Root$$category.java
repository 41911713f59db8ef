package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The root index of the category module: names its route group, which ARouter loads on the first
 * navigation into it (in the form of the other ARouter$$Root$$ indexes).
 */
public class ARouter$$Root$$category implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("category", ARouter$$Group$$category.class);
  }
}
