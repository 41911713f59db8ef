/*
 * Starts AddressListActivity with the address_manage type in the extra the account screen uses,
 * then idles the main looper so the fragment's page load runs. The test checks that the web view's
 * last loaded address starts with ConnectionHelper's address manager URL.
 */
package com.mi.global.shopcomponents.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.util.ConnectionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The address list, opened as the account screen opens it: the shop's address page. */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class AddressListActivityTest {

    @Test
    public void loadsTheAddressPage() {
        // Only the type extra is set. The startsWith check allows for any query the activity
        // appends to the address.
        Intent intent = new Intent().putExtra("com.mi.global.shop.extra_user_address_type", "address_manage");
        AddressListActivity activity = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String loaded = shadowOf(activity.fragmentV2.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(ConnectionHelper.getAddressManagerUrl()));
    }
}
