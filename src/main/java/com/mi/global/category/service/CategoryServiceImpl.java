package com.mi.global.category.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mi.global.shopcomponents.service.category.CategoryService;

/**
 * Registered under this path so the router can look up this CategoryService implementation by
 * path.
 */
@Route(path = "/category/service")
public final class CategoryServiceImpl implements CategoryService {
    @Override
    public void init(final Context context) {
        // Nothing to set up: the router makes the service when it is first asked for, and a throw
        // here would fail that lookup.
    }
}
