/*
 * Bridges Android's shared CookieManager to JavaScript: it reads the cookies for a URL, sets one
 * cookie from an options map, clears all cookies and seeds the page cookies through WebCookieUtil.
 * setProduct does not touch cookies; it passes the current activity's "productUrl" extra to p_2.r.
 * setCookie, initWebviewCookie and removeAllCookies catch exceptions and only print or log them,
 * and none of them returns a result to JavaScript.
 */
package com.mi.global.shopcomponents.react.module.java;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.webview.WebCookieUtil;

import wg.a_2;

public class CookieManagerModule extends ReactContextBaseJavaModule {

  private static final String REACT_CLASS = "CookieManagerModule";

  /**
   * These are the keys setCookie looks up in the options map. Each present value is read with
   * getString, and that read happens outside setCookie's try block.
   */
  private static final String OPTIONS_NAME = "name";
  private static final String OPTIONS_VALUE = "value";
  private static final String OPTIONS_DOMAIN = "domain";
  private static final String OPTIONS_PATH = "path";
  private static final String OPTIONS_EXPIRATION = "expiration";
  private static final String OPTIONS_ORIGIN = "origin";


  public CookieManagerModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void getCookie(String url, Promise promise) {
    try{
      CookieManager cookieManager = CookieManager.getInstance();
      // Resolves the cookie string that CookieManager returns for the URL. When no cookie matches,
      // Android returns null and null is resolved.
      promise.resolve(cookieManager.getCookie(url));
    } catch (Exception e) {
      promise.reject(new JSApplicationIllegalArgumentException(
              "Could not get the cartCount data : " + e.getMessage()));
    }
  }

  /**
   * Sets the page cookies in this order, starting with the base cookies. An exception stops the
   * remaining calls and is only logged. The cart number passed on is whatever CartModule.addCartCount
   * last left in BaseActivity.shoppingCartNum.
   */
  @ReactMethod
  public void initWebviewCookie () {
    try {
      WebCookieUtil.initCookies ();
      WebCookieUtil.setDeviceCookie (this.getCurrentActivity ());
      WebCookieUtil.setLocaleCookie (this.getCurrentActivity ());
      WebCookieUtil.setVersionCookie (this.getCurrentActivity ());
      WebCookieUtil.setCartCountCookie (this.getCurrentActivity (), BaseActivity.shoppingCartNum);
      WebCookieUtil.setCookieDomain (ConnectionHelper.y);
    } catch (Exception e) {
      a_2.a ("init web cookies failed");
    }
  }

  @ReactMethod
  public void setCookie(ReadableMap options) {
    // A missing key becomes null; a missing path, expiration or domain is left out of the cookie below.
    String name = options.hasKey(OPTIONS_NAME) ? options.getString(OPTIONS_NAME) : null;
    String value = options.hasKey(OPTIONS_VALUE) ? options.getString(OPTIONS_VALUE) : null;
    String domain = options.hasKey(OPTIONS_DOMAIN) ? options.getString(OPTIONS_DOMAIN) : null;
    String origin = options.hasKey(OPTIONS_ORIGIN) ? options.getString(OPTIONS_ORIGIN) : null;
    String path = options.hasKey(OPTIONS_PATH) ? options.getString(OPTIONS_PATH) : null;
    String expiration = options.hasKey(OPTIONS_EXPIRATION) ? options.getString(OPTIONS_EXPIRATION) : null;

    try {
      CookieManager cookieManager = CookieManager.getInstance();
      // Example: name "a", value "1", path "/", domain "d" and no expiration give
      // "a=1;path=/;domain=d".
      String cookie = name + "=" + value + (path != null ? ";path=" + path : "")
              + (expiration != null ? ";expires=" + expiration : "") + (domain != null ? ";domain=" + domain : "");
      // Origin is the URL the cookie is stored under. A missing name or value is written as the
      // text "null" by string concatenation.
      cookieManager.setCookie(origin, cookie);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @ReactMethod
  public void removeAllCookies() {
    try {
      // Removal runs asynchronously and the empty callback throws away its result, so cookies may
      // still be present just after this method returns.
      CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
        @Override
        public void onReceiveValue(Boolean aBoolean) {
        }
      });
    } catch (Exception e) {
     a_2.c ("remove all cookies failed");
    }
  }

  @ReactMethod
  public void setProduct() {
    Activity activity = this.getCurrentActivity();
    // The current activity must exist and be neither finishing nor destroyed. A null intent stops
    // the method here, but a missing "productUrl" extra is still passed on as null.
    if ( activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
      Intent intent = activity.getIntent();
      if (intent == null) return;
      String productUrl = intent.getStringExtra("productUrl");
      p_2.r (activity, productUrl);
    }
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }
}
