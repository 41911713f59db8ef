/*
 * Checks how ConnectionHelper builds addresses from the shop.server system property and
 * CountryConfig.country, along with its address rules. Both settings are process-wide, so tearDown
 * clears the property and the country and then calls onDomainConfigUpdated, letting later tests
 * see the defaults again.
 */
package com.mi.global.shopcomponents.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.util3.CountryConfig;

@RunWith(RobolectricTestRunner.class)
public class ConnectionHelperTest {

    @After
    public void tearDown() {
        System.clearProperty("shop.server");
        CountryConfig.country = null;
        ConnectionHelper.onDomainConfigUpdated();
    }

    @Test
    public void theServerSettingAndTheRegionMakeEveryAddress() {
        // The property ends in a slash, but the expected serverUrl has none, so the slash is
        // trimmed. The cookie domain keeps only the host.
        System.setProperty("shop.server", "http://127.0.0.1:8080/");
        ConnectionHelper.onDomainConfigUpdated();
        // With no country, addresses use the in path. Setting ES afterwards, without another
        // update call, gives the lowercase es path, so the region is read on each call.
        CountryConfig.country = null;
        assertEquals("http://127.0.0.1:8080/in/app/cart/list", ConnectionHelper.getCartListUrl());
        CountryConfig.country = "ES";
        assertEquals("http://127.0.0.1:8080/es/app/sync", ConnectionHelper.getSyncUrl());
        assertEquals("http://127.0.0.1:8080", ConnectionHelper.serverUrl);
        assertEquals("127.0.0.1", ConnectionHelper.COOKIE_DOMAIN);
    }

    @Test
    public void theAddToCartCallLeavesOutEmptyValues() {
        // The empty arguments produce no query parameter, so consumption and metadata come back
        // null while the non-empty values stay.
        Uri uri = Uri.parse(ConnectionHelper.buildCartAddUrl("http://h/in/app/cart/add", "42", "", "", "1", "bigtap", "key", ""));
        assertEquals("42", uri.getQueryParameter("product_id"));
        assertEquals("1", uri.getQueryParameter("version"));
        assertEquals("bigtap", uri.getQueryParameter("from"));
        assertEquals(null, uri.getQueryParameter("consumption"));
        assertEquals(null, uri.getQueryParameter("metadata"));
        // The id list is joined with commas, and the flag comes through as 1.
        Uri check = Uri.parse(ConnectionHelper.getCartV4CheckUrl(Arrays.asList("a", "b"), 1));
        assertEquals("a,b", check.getQueryParameter("item_ids"));
        assertEquals("1", check.getQueryParameter("is_checked"));
    }

    @Test
    public void pathsBecomeFullAndOnlyTheShopsOwnHttpHostsMoveToHttps() {
        // The property is set without a call to onDomainConfigUpdated, yet the expected results
        // show getFullUrl and processUrl still prefix paths with this server.
        System.setProperty("shop.server", "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080/in/cart", ConnectionHelper.getFullUrl("/in/cart"));
        assertEquals("https://x.example/p", ConnectionHelper.getFullUrl("https://x.example/p"));
        assertEquals("https://www.store.example/in/p", ConnectionHelper.processUrl("http://www.store.example/in/p"));
        assertEquals("http://127.0.0.1:8080/in/p", ConnectionHelper.processUrl("/in/p"));
        assertEquals("http://other.example/p", ConnectionHelper.processUrl("http://other.example/p"));
    }

    @Test
    public void pageRules() {
        // isIntentScheme matches the scheme only at the start. A payment-result path counts as
        // order complete, a buy/payment page disallows the hardware layer, and isFirstLinkPage
        // accepts user/mipoints but not a deeper path under it.
        assertTrue(ConnectionHelper.isIntentScheme("intent://scan/#Intent;end"));
        assertFalse(ConnectionHelper.isIntentScheme("https://x/intent://"));
        assertTrue(ConnectionHelper.isOrderCompleteUrl("https://h/in/app/payment-result?id=1"));
        assertFalse(ConnectionHelper.isHardwareLayerAllowed("https://h/in/buy/payment"));
        assertTrue(ConnectionHelper.isFirstLinkPage("https://h/in/user/mipoints"));
        assertFalse(ConnectionHelper.isFirstLinkPage("https://h/in/user/mipoints/rules"));
    }
}
