/*
 * Decides whether a shop link can be opened as an ordinary page and, in openUrl, sends it to an
 * in-app screen instead. Both methods test the same kinds of path: home tabs, cart, orders,
 * coupons, reviews, tracking and discover. Links that openUrl handles natively are reported by
 * isRoutableUrl as not routable. Both methods branch on FeatureFlags.isNewNavigationEnabled(),
 * which changes which paths are tested. Links starting with "xiaomi" are run as a MiCommand
 * instead of being parsed.
 */
package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.TrackAcitvity;
import com.mi.global.shopcomponents.command.MiCommand;
import com.mi.global.shopcomponents.command.MiCommandFactory;
import com.mi.global.shopcomponents.review.ReviewListAcitvity;

import features.FeatureFlags;
import tracking.TrackingHelper;
import account.AccountManager;
import cart.CartNavigator;
import router.RouteNavigator;

public abstract class DeepLinkUtil {

    /**
     * 是否是可打开的链接
     * @param url 链接
     * @return boolean
     */
    public static boolean isRoutableUrl(String url) {
        // Null or empty input is never routable.
        if(TextUtils.isEmpty(url)) {
            return false;
        }
        // Command-style links are run by openUrl through MiCommandFactory, not opened as pages.
        if(url.startsWith("xiaomi")) {
            return false;
        }

        Uri uri;
        try {
            uri = Uri.parse(url);
            if (uri == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        // Only the path is tested, so query and fragment parts never change the result. A null
        // path, such as the one from an opaque URI like "mailto:x", is not routable.
        String path = uri.getPath();
        if (path == null) {
            return false;
        }

        boolean result;

        // With the flag on, only account, review, track and discover paths are excluded; with it
        // off, only home-tab and cart paths are. Example: "/in/user" is not routable with the flag
        // off because it ends with "/user", but it is routable with the flag on.
        if (FeatureFlags.isNewNavigationEnabled()) {
            result = !path.contains("/user/orderview") && !path.contains("/user/coupon")
                && !path.contains("/user/orderlist") && !path.contains("/comment/myreview")
                && !path.contains("#track") && !path.contains("/discover");
        } else {
            result = !path.contains("/index") && !path.contains("/category")
                    && !path.endsWith("/user") && !path.endsWith("/cart");
        }

        return result;
    }

    /**
     * 如果尚未登录，请转至登录
     */
    private static boolean gotoAccountIfNotLoggedIn(Context context) {
        // Returns true only when the user is logged out and the account screen was opened. If the
        // context is not a BaseActivity, the cast throws, the exception is caught, and false lets
        // the caller go on routing.
        if (!AccountManager.getInstance().isLoggedIn()) {
            try {
                ((BaseActivity) context).gotoAccount();
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Returns true when the link was handled in-app. Otherwise no navigation starts, and the
     * result comes from UrlChecker.isInvalid.
     */
    public static boolean openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A "xiaomi" link with no matching command falls through and is parsed like any other URL.
        if (url.startsWith("xiaomi")) {
            MiCommand command = MiCommandFactory.create(context, url);
            if (command != null) {
                command.execute();
                return true;
            }
        }

        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            return false;
        }
        if (uri == null) {
            return false;
        }
        // Every parsed link is reported to tracking before its path is checked, including links
        // that end up unhandled.
        new TrackingHelper().trackDeepLink(uri);
        String path = uri.getPath();
        if (path == null) {
            return false;
        }

        // For order and coupon paths, a logged-out user is sent to the account screen and the call
        // returns true. A logged-in user falls through to the shared checks below.
        if (FeatureFlags.isNewNavigationEnabled()) {
            if (path.contains("/user/orderview") || path.contains("/user/coupon") || path
                .contains("/user/orderlist")) {
                if (gotoAccountIfNotLoggedIn(context)) {
                    return true;
                }
            } else {
                if (path.contains("/comment/myreview")) {
                    if (gotoAccountIfNotLoggedIn(context)) {
                        return true;
                    }
                    Intent intent = new Intent(context, ReviewListAcitvity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    return true;
                }

                // Here the whole url is searched, because "#track" sits in the fragment and
                // uri.getPath() leaves the fragment out. The order id extra comes from the
                // package_id query parameter and may be null.
                if (url.contains("#track")) {
                    if (gotoAccountIfNotLoggedIn(context)) {
                        return true;
                    }
                    String packageId = uri.getQueryParameter("package_id");
                    Intent intent = new Intent(context, TrackAcitvity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("orderview_orderid", packageId);
                    context.startActivity(intent);
                    return true;
                }

                if (path.contains("/discover")) {
                    RouteNavigator.getInstance().build("/home/mainTab").withString("change_tab", "discover")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
                    return true;
                }
            }
        }

        // These checks run whatever the flag is. contains matches anywhere in the path, while
        // endsWith keeps "/user/orderlist" from matching the account tab.
        if (path.contains("/index")) {
            RouteNavigator.getInstance().build("/home/mainTab").withString("change_tab", "index")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
            return true;
        }

        if (path.contains("/category")) {
            RouteNavigator.getInstance().build("/home/mainTab").withString("change_tab", "category")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
            return true;
        }

        if (path.endsWith("/user")) {
            RouteNavigator.getInstance().build("/home/mainTab").withString("change_tab", "account")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
            return true;
        }

        // The cart opens through CartNavigator, not through a home tab.
        if (path.endsWith("/cart")) {
            CartNavigator.INSTANCE.openCart(context, false);
            return true;
        }

        return !UrlChecker.isInvalid(url);
    }
}
