/*
 * Product page screen: runs the shared React page setup with the bundle name fixed to product
 * instead of read from the intent.
 */
package com.mi.global.shop.react.activity;

import android.os.Bundle;

public class ProductActivity extends BaseReactActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getBundleName() {
        return "product";
    }
}
