/*
 * Starts the activity under Robolectric with a "url" extra that points at a local address. It then
 * checks what the started page did from outside: the address its web view last loaded, and which
 * header controls it shows.
 */
package com.mi.global.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.mi.global.shop.R;
import com.mi.global.shopcomponents.ShopApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.ShadowAppResources;

/** The user module's web page (route /user/web): it loads the routed "url" in its web view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class UserWebActivityTest {

    @Test
    public void loadsTheRoutedUrlWithBackAndNoCart() {
        // Robolectric's web view records the loaded address without any network access, so the
        // local address needs no server behind it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserWebActivity.class)
                .putExtra("url", "http://127.0.0.1:1/in/service/policy");
        UserWebActivity activity = Robolectric.buildActivity(UserWebActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.userWebView);
        assertEquals("http://127.0.0.1:1/in/service/policy", shadowOf(webView).getLastLoadedUrl());
        // The back view is shown and the cart view hidden, read straight from the activity's own
        // fields.
        assertEquals(View.VISIBLE, activity.mBackView.getVisibility());
        assertEquals(View.GONE, activity.mCartView.getVisibility());
    }
}
