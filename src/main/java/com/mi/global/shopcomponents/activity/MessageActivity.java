/*
 * Shows a native title bar above an embedded Flutter view and bridges the two. onCreate starts
 * Flutter and builds the title bar. It then gathers the login token, the user id and the HttpDNS
 * entries into one argument map and sends it on the "com.mistore.flutter/flutter" channel. Next it
 * attaches the Flutter view and listens on "com.mistore.flutter/native" for requests to open a web
 * page or report a crash. onResume refreshes the cart badge from BaseActivity.shoppingCartNum and
 * logs a page view.
 */
package com.mi.global.shopcomponents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mi.account.LoginManager;
import com.mi.account.config.AccountInfo;
import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutResourceIds;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.cart.ShoppingCartActivityV2;
import com.mi.global.shopcomponents.locale.LocaleUtils;
import com.mi.global.shopcomponents.model.SyncModel;
import com.mi.global.shopcomponents.newmodel.sync.HttpDnsModel;
import com.mi.global.shopcomponents.onetrack.OneTrackAnalytics;
import com.mi.global.shopcomponents.onetrack.OneTrackEvent;
import com.mi.global.shopcomponents.request.CookieRequestHelper;
import com.mi.global.shopcomponents.util.AccountConstants;
import com.mi.global.shopcomponents.util.UrlUtils;
import com.mi.global.shopcomponents.widget.BadgeView;
import com.mi.global.shopcomponents.widget.CustomTextView;
import account.AccountManager;
import com.mi.mistatistic.sdk.EventTracker;
import com.mi.mistatistic.sdk.core.DeviceUtils;
import com.mi.multimonitor.CrashReport;
import com.mi.util.DensityUtils;
import com.mi.util.StringUtils;

import io.flutter.app.FlutterActivity;
import io.flutter.view.FlutterMain;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import k.a.b.a.MethodCall;
import k.a.b.a.MethodChannel;

import m.TuplesKt;
import m.j0.StringsKt;
import m.z.MapsKt;

public final class MessageActivity extends FlutterActivity {
    /**
     * Lazily created map from view id to View, filled by _$_findCachedViewById and emptied by
     * _$_clearFindViewByIdCache.
     */
    private HashMap _$_findViewCache;
    /**
     * Count badge on the cart button; it is created in initTitleBar and read by updateCartBadge,
     * so it stays null until onCreate has run.
     */
    private BadgeView cartBadge;

    /**
     * Pads the title bar below the status bar and wires the cart button to open the shopping cart
     * and the back button to finish this screen. It also shows the text passed in the "title"
     * extra and styles the cart badge.
     */
    private final void initTitleBar() {
        // Padding is added only when BaseActivity reports a positive status bar height; otherwise
        // the layout's own padding stays.
        if (BaseActivity.statusBarHeight > 0) {
            _$_findCachedViewById(IdRes.title_bar_container).setPadding(0, BaseActivity.statusBarHeight, 0, 0);
        }
        ((FrameLayout) _$_findCachedViewById(IdRes.title_bar_cart_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MessageActivity.this.startActivity(new Intent(MessageActivity.this, ShoppingCartActivityV2.class));
            }
        });
        int backId = IdRes.title_bar_back;
        ImageView imageView = (ImageView) _$_findCachedViewById(backId);
        imageView.setVisibility(0);
        ((ImageView) _$_findCachedViewById(backId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MessageActivity.this.finish();
            }
        });
        CustomTextView customTextView = (CustomTextView) _$_findCachedViewById(IdRes.title_bar_title);
        Intent intent = getIntent();
        // A missing intent or a missing "title" extra leaves the title text null.
        customTextView.setText(intent != null ? intent.getStringExtra("title") : null);
        // The badge is attached to the cart button's frame, so the position and margin set below
        // are relative to that frame.
        this.cartBadge = new BadgeView(this, (FrameLayout) _$_findCachedViewById(IdRes.title_bar_cart_view));
        BadgeView cartbadgeview = this.cartBadge;
        if (cartbadgeview != null) {
            cartbadgeview.setTextColor(getResources().getColor(17170443));
        }
        BadgeView cartbadgeview2 = this.cartBadge;
        if (cartbadgeview2 != null) {
            cartbadgeview2.setTextSize(2, 10.0f);
        }
        BadgeView cartbadgeview3 = this.cartBadge;
        if (cartbadgeview3 != null) {
            cartbadgeview3.setBadgeBackgroundDrawable(getResources().getDrawable(DrawableRes.orangle_inner_solid_circle));
        }
        BadgeView cartbadgeview4 = this.cartBadge;
        if (cartbadgeview4 != null) {
            cartbadgeview4.setmBadgePosition(2);
        }
        BadgeView cartbadgeview5 = this.cartBadge;
        if (cartbadgeview5 != null) {
            cartbadgeview5.setBadgeMargin(0, DensityUtils.dpToPx(this, 5.0f));
        }
    }

    /**
     * Called from every onResume, so each return to this screen logs a fresh view event, not only
     * the first open.
     */
    private final void reportPageView() {
        OneTrackAnalytics analytics = OneTrackAnalytics.Companion.getInstance();
        OneTrackEvent.Builder builder = new OneTrackEvent.Builder();
        builder.setEventName("view");
        builder.setPageId("41");
        builder.setElementId("0");
        builder.setPosition(0);
        builder.setTrackId("3907");
        builder.setPageClass("MessageActivity");
        analytics.trackEvent(builder.build());
    }

    /**
     * For example, a count of 3 shows the badge reading 3, while a count of 0 or below hides it
     * rather than showing zero.
     */
    private final void updateCartBadge(int count) {
        if (count > 0) {
            BadgeView badgeview = this.cartBadge;
            if (badgeview != null) {
                badgeview.show();
            }
            BadgeView badgeview2 = this.cartBadge;
            if (badgeview2 != null) {
                badgeview2.setCount(count);
            }
            BadgeView badgeview3 = this.cartBadge;
            if (badgeview3 != null) {
                // Redraws the badge so the new count appears at once.
                badgeview3.invalidate();
            }
        } else {
            BadgeView badgeview4 = this.cartBadge;
            if (badgeview4 != null) {
                badgeview4.hide();
            }
        }
    }

    /**
     * Empties the view cache so later lookups go back to findViewById; it does nothing if no
     * lookup has created the cache yet.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashmap = this._$_findViewCache;
        if (hashmap != null) {
            hashmap.clear();
        }
    }

    // Looks a view up once and caches it by id.
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A null result is stored too, but get then returns null again, so an id with no view is
        // looked up afresh on each call.
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Flutter's native runtime starts loading before super.onCreate, where FlutterActivity
        // builds its Flutter view.
        FlutterMain.startInitialization(getApplicationContext());
        super.onCreate(bundle);
        BaseActivity.onShopActivityCreate(this);
        setContentView(LayoutResourceIds.activity_message);
        // The title bar must be built after setContentView, because it looks its views up in that
        // layout.
        initTitleBar();
        LoginManager loginManager = AccountManager.getLoginManager();
        String serviceToken = null;
        com.xiaomi.accountsdk.account.data.ExtendedAuthToken userInfo;
        // The auth token is fetched for the user id held by AccountConstants; with no login
        // manager the token stays null.
        if (loginManager != null) {
            AccountInfo accountInfo = AccountConstants.getInstance();
            userInfo = loginManager.getAuthToken(accountInfo.getUserId());
        } else {
            userInfo = null;
        }
        if (userInfo != null) {
            serviceToken = userInfo.authToken;
        } else {
            // With no token, this logs a diagnostic event if LoginManager still reports a
            // non-empty user id, meaning the user looks signed in but has no token. The id is
            // URL-decoded as UTF-8, its newlines are stripped and the device id is appended after
            // a "-". An encoding failure is only printed.
            try {
                LoginManager managerForCheck = LoginManager.getInstance();
                if (!TextUtils.isEmpty(URLDecoder.decode(StringUtils.safeString(managerForCheck.getUserId()), "UTF-8"))) {
                    LoginManager managerForLog = LoginManager.getInstance();
                    String decodedUserId = URLDecoder.decode(StringUtils.safeString(managerForLog.getUserId()), "UTF-8");
                    EventTracker.log("logoutTest-MessageActivity", StringsKt.replace(decodedUserId, "\n", "", false) + "-" + DeviceUtils.getDeviceId(ShopApp.getInstance()));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Builds the cookie string. When no token was found, the "serviceToken=" pair is left out
        // entirely, so the string holds only what CookieRequestHelper.appendUserId adds.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(serviceToken)) {
            sb.append("serviceToken=");
            sb.append(serviceToken);
        }
        // The user id is added only when a login manager exists, so with neither a token nor a
        // manager the cookie is an empty string. For example, token "abc" gives "serviceToken=abc"
        // followed by whatever appendUserId adds.
        if (loginManager != null) {
            CookieRequestHelper.appendUserId(sb, loginManager.getUserId());
        }
        ArrayList<HttpDnsModel> httpDnsIps = SyncModel.data.httpDnsIps;
        ArrayList httpDnsList = new ArrayList();
        // Each HttpDNS entry becomes a map with the keys hostname, enable, ips and ttl; with no
        // entries the list stays empty.
        for (HttpDnsModel httpDnsModel : httpDnsIps) {
            httpDnsList.add(MapsKt.hashMapOf(TuplesKt.to("hostname", httpDnsModel.hostname), TuplesKt.to("enable", Boolean.valueOf(httpDnsModel.enable)), TuplesKt.to("ips", httpDnsModel.ips), TuplesKt.to("ttl", httpDnsModel.ttl)));
        }
        // isOnline is the inverse of ShopApp.isUserTest(), while iosVersion and curIndex are fixed
        // values.
        HashMap arguments = MapsKt.hashMapOf(TuplesKt.to("cookie", sb.toString()), TuplesKt.to("iosVersion", 0.0), TuplesKt.to("regionCode", LocaleUtils.regionCode), TuplesKt.to("isOnline", !ShopApp.isUserTest()), TuplesKt.to("httpDNS", httpDnsList), TuplesKt.to("curIndex", 1));
        // Hands the login cookie and HttpDNS settings over to the Flutter side.
        new MethodChannel(getFlutterView(), "com.mistore.flutter/flutter").invokeMethod("onActivetyResult", arguments);
        ((FrameLayout) _$_findCachedViewById(IdRes.fl_flutter_parent)).addView(getFlutterView(), new FrameLayout.LayoutParams(-1, -1));
        // Handles calls coming from Flutter: "openWebViewPage" opens WebActivity with the given
        // address and "handleTrackingCrash" reports the call's arguments as a crash. Any other
        // method name is ignored.
        new MethodChannel(getFlutterView(), "com.mistore.flutter/native").setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
                if ("openWebViewPage".equals(call.method)) {
                    String message = (String) call.argument("message");
                    // An empty or missing message opens nothing.
                    if (!TextUtils.isEmpty(message)) {
                        Boolean startsWithHttp;
                        // The "http" prefix check is case-sensitive. For example, with regionCode
                        // "in", "/in/cart" becomes the shop base url + "/cart". Only a leading
                        // region segment is removed: "/inbox/x" is kept.
                        if (message != null) {
                            startsWithHttp = StringsKt.startsWith(message, "http", false);
                        } else {
                            startsWithHttp = null;
                        }
                        // Relative paths are resolved against the shop base url without the region prefix.
                        String regionPrefix = "/" + LocaleUtils.regionCode;
                        // Full addresses starting with "http" are passed through unchanged.
                        String url = !startsWithHttp
                                ? UrlUtils.getShopBaseUrl()
                                + (message.startsWith(regionPrefix + "/") ? message.substring(regionPrefix.length()) : message) : message;
                        Intent intent = new Intent(MessageActivity.this, WebActivity.class);
                        intent.putExtra("url", url);
                        MessageActivity.this.startActivity(intent);
                    }
                } else if ("handleTrackingCrash".equals(call.method)) {
                    Object crashInfo = call.arguments;
                    // A crash is reported only when LocaleUtils.isInternal() is false and
                    // arguments were sent; the arguments' string form becomes the exception
                    // message.
                    if (!LocaleUtils.isInternal() && crashInfo != null) {
                        CrashReport.postCrash(Thread.currentThread(), new Exception(crashInfo.toString()), null);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // The badge reads the shared cart count on every resume, so changes made on other screens,
        // such as the cart opened from here, show up on return.
        super.onResume();
        updateCartBadge(BaseActivity.shoppingCartNum);
        reportPageView();
    }
}
