package com.mi.global.shopcomponents.user;

import android.content.Intent;
import android.os.Bundle;

import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.ConnectionHelper;

/**
 * The user's addresses, opened from the profile screen with the extra
 * "com.mi.global.shop.extra_user_address_type" = "address_manage": the shop's address page in the
 * web screen.
 */
public class AddressListActivity extends WebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra("url")) {
            intent.putExtra("url", ConnectionHelper.getAddressManagerUrl());
        }
        super.onCreate(savedInstanceState);
    }
}
