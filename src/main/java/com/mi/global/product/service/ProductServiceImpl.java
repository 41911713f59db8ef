/*
 * Registers an ARouter-routed ProductService implementation whose init hook ignores the context it
 * is given.
 */
package com.mi.global.product.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mi.global.shopcomponents.service.product.ProductService;

@Route(path = "/product/service")
public final class ProductServiceImpl implements ProductService {
    @Override
    public void init(Context context) {
    }
}
