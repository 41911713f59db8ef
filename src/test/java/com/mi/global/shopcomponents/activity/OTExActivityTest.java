/*
 * Builds OTExActivity through a full Robolectric setup, then checks which fragment its container
 * holds and what url argument that fragment was given.
 */
package com.mi.global.shopcomponents.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.buy.BuyFragment;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The OTEx screen: it shows the checkout fragment. */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class OTExActivityTest {

    @Test
    public void showsTheCheckout() {
        OTExActivity activity = Robolectric.buildActivity(OTExActivity.class).setup().get();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_group);
        // instanceof is also false for null, so this assertion fails when the container is empty.
        assertTrue(fragment instanceof BuyFragment);
        // The expected value is read from ConnectionHelper rather than written out, so a change to
        // the checkout url moves both sides together.
        assertEquals(ConnectionHelper.getCheckoutUrl(), fragment.getArguments().getString("url"));
        assertTrue(fragment.isAdded());
    }
}
