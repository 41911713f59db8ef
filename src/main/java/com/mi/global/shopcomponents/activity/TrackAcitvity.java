package com.mi.global.shopcomponents.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.mi.global.shopcomponents.util.ConnectionHelper;

/**
 * The delivery tracking of a package (extra "orderview_orderid", the package id), shown as the
 * shop's tracking page.
 */
public class TrackAcitvity extends WebActivity {
    public static final String EXTRA_PACKAGE_ID = "orderview_orderid";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String packageId = getIntent().getStringExtra(EXTRA_PACKAGE_ID);
        if (!getIntent().hasExtra("url")) {
            getIntent().putExtra("url", ConnectionHelper.getFullUrl("/" + ConnectionHelper.getLocale()
                    + "/user/track?package_id=" + (TextUtils.isEmpty(packageId) ? "" : packageId)));
        }
        super.onCreate(savedInstanceState);
    }
}
