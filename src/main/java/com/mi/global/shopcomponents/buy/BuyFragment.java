package com.mi.global.shopcomponents.buy;

import android.os.Bundle;

import com.mi.global.shopcomponents.ui.WebFragmentV2;
import com.mi.global.shopcomponents.util.ConnectionHelper;

/**
 * The checkout, as OTExActivity shows it: the shop's checkout page in the app's web fragment.
 */
public class BuyFragment extends WebFragmentV2 {

    public BuyFragment() {
        Bundle args = new Bundle();
        args.putString("url", ConnectionHelper.getCheckoutUrl());
        setArguments(args);
    }
}
