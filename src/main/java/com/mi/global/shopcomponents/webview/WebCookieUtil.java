package com.mi.global.shopcomponents.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.mi.global.shopcomponents.request.UserNumKey;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.util.Device;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The cookies that the shop's web pages read: the signed-in user, the device, region and app
 * version, the cart count and affiliate marks. Each one is kept here and written to the cookie
 * domain of the shop (ConnectionHelper.COOKIE_DOMAIN); setCookieDomain writes all of them to
 * another domain.
 */
public abstract class WebCookieUtil {
    private static final Map<String, String> cookies = new LinkedHashMap<>();
    private static String domain;

    private static String domain() {
        return TextUtils.isEmpty(domain) ? ConnectionHelper.COOKIE_DOMAIN : domain;
    }

    /** Keeps the cookie and writes it to the shop's cookie domain; a null value removes it. */
    public static void setCookie(String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (value == null) {
            cookies.remove(name);
            write(name, "", "; Max-Age=0");
        } else {
            cookies.put(name, value);
            write(name, value, "");
        }
    }

    private static void write(String name, String value, String extra) {
        try {
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            cm.setCookie(domain(), name + "=" + value + "; domain=" + domain() + "; path=/" + extra);
        } catch (Throwable e) {
            // no WebView on this device: the pages that would read it cannot open either
        }
    }

    /** The Cookie header that the WebView holds for url, or "" for none. */
    public static String getCookie(String url) {
        try {
            String c = CookieManager.getInstance().getCookie(url);
            return c == null ? "" : c;
        } catch (Throwable e) {
            return "";
        }
    }

    /** Removes every cookie of the WebView and all those kept here. */
    public static void clearAll() {
        cookies.clear();
        try {
            CookieManager cm = CookieManager.getInstance();
            cm.removeAllCookies(null);
            cm.flush();
        } catch (Throwable e) {
            // no WebView on this device
        }
    }

    /** The base cookies of every page: that the app shows it and which client it is. */
    public static void initCookies() {
        setCookie("is_app", "1");
        setCookie("client", ConnectionHelper.C);
    }

    /** The app's cookies, with the session of the signed-in user (the web screens rebuild them). */
    public static void initCookies(Context context) {
        initCookies();
        setVersionCookie(context);
        account.AccountManager session = account.AccountManager.getInstance();
        if (session.isLoggedIn()) {
            setLoginCookies(context, session.getUserId(), session.getServiceToken(), session.getSecurity());
        }
    }

    public static void initRegionCookies(Context context) {
        setLocaleCookie(context);
    }

    public static void initDeviceCookies(Context context) {
        setDeviceCookie(context);
    }

    /** India's offline-to-online pages know the app by its own mark. */
    public static void initIndiaCookies(Context context) {
        setCookie("oto_app", "1");
    }

    public static void setDeviceCookie(Context context) {
        setCookie("device_model", Build.MODEL);
        setCookie("os", "android");
        setCookie("os_version", String.valueOf(Build.VERSION.SDK_INT));
    }

    public static void setLocaleCookie(Context context) {
        setCookie("local", LocaleUtils.localeCode);
    }

    public static void setVersionCookie(Context context) {
        setCookie("app_version", Device.APP_VERSION_STRING == null ? "" : Device.APP_VERSION_STRING);
    }

    public static void setUuidCookie(Context context, String uuid) {
        setCookie("mstuid", uuid);
    }

    /** The number of items in the cart, which the pages show on their cart icon. */
    public static void setCartCountCookie(Context context, int count) {
        setCookie(UserNumKey.USER_NUM_KEY, String.valueOf(Math.max(count, 0)));
    }

    public static void setLoginCookies(Context context, String userId, String serviceToken, String ssecurity) {
        setCookie("userId", userId);
        setCookie("serviceToken", serviceToken);
        setCookie("xm_ssecurity", ssecurity);
    }

    public static void setUserInfoCookie(Context context, String signature) {
        setCookie("user_signature", signature);
    }

    /** An affiliate mark of the page that led here (affclick, affproduct). */
    public static void setAffiliateParam(String key, String value) {
        setCookie(key, value);
    }

    /** Writes all kept cookies to domain, which later cookies also go to. */
    public static void setCookieDomain(String newDomain) {
        if (!TextUtils.isEmpty(newDomain)) {
            domain = newDomain;
        }
        for (Map.Entry<String, String> e : cookies.entrySet()) {
            write(e.getKey(), e.getValue(), "");
        }
        flush();
    }

    /** Sets the cookies that a screen hosting shop pages (React Native, web) needs, and saves them. */
    public static void syncCookies(Context context) {
        initCookies(context);
        setDeviceCookie(context);
        setLocaleCookie(context);
        setCookieDomain(ConnectionHelper.COOKIE_DOMAIN);
    }

    private static void flush() {
        try {
            CookieManager.getInstance().flush();
        } catch (Throwable e) {
            // no WebView on this device
        }
    }
}
