/*
 * Writes the app's cookies, including a cart count of -3, before any domain is chosen, then reads
 * them from CookieManager under the domain set afterwards. The count must come back as 0. After
 * clearAll, a null cookie string and one without is_app both count as cleared.
 */
package com.mi.global.shopcomponents.webview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.mi.global.shopcomponents.request.UserNumKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebCookieUtilTest {

    @Test
    public void keptCookiesFollowTheCookieDomainAndClearAllDropsThem() {
        WebCookieUtil.clearAll();
        WebCookieUtil.initCookies();
        WebCookieUtil.setCartCountCookie(null, -3);
        WebCookieUtil.setCookieDomain("shop.test");

        String cookies = CookieManager.getInstance().getCookie("shop.test");
        assertTrue(cookies.contains("is_app=1"));
        assertTrue("a negative cart count is written as 0", cookies.contains(UserNumKey.USER_NUM_KEY + "=0"));

        WebCookieUtil.clearAll();
        String after = CookieManager.getInstance().getCookie("shop.test");
        assertFalse(after != null && after.contains("is_app"));
    }
}
