package com.mi.global.shopcomponents.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.mi.global.shopcomponents.util.ConnectionHelper;

/**
 * The details of one order (extra "orderview_orderid", the order id), shown as the shop's order
 * page.
 */
public class OrderViewActivity extends WebActivity {
    public static final String EXTRA_ORDER_ID = "orderview_orderid";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        if (!getIntent().hasExtra("url")) {
            getIntent().putExtra("url", ConnectionHelper.getFullUrl("/" + ConnectionHelper.getLocale()
                    + "/user/orderview?order_id=" + (TextUtils.isEmpty(orderId) ? "" : orderId)));
        }
        super.onCreate(savedInstanceState);
    }
}
