/*
 * Hosts a single BuyFragment in its content layout, or closes at once when the activity is no
 * longer alive.
 */
package com.mi.global.shopcomponents.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ViewIds;
import com.mi.global.shopcomponents.buy.BuyFragment;

public class OTExActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_otex);
        if (isActivityAlive(this)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            BuyFragment fragment = new BuyFragment();
            // replace removes any fragment already in the container before adding this one.
            ft.replace(ViewIds.layout_fragment_group, fragment);
            ft.commit();
        } else {
            // Finishing here skips the fragment transaction entirely.
            finish();
        }
    }
}
