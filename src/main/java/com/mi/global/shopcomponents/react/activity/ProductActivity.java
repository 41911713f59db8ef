/*
 * React Native screen that has its base activity load the bundle named product; onCreate adds
 * nothing to the base setup.
 */
package com.mi.global.shopcomponents.react.activity;

import android.os.Bundle;

public class ProductActivity extends BaseReactActivity {
    @Override
    public String getBundleName() {
        return "product";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
