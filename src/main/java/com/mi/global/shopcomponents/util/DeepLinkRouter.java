/*
 * Routes shop URLs to native screens. handleUrl first tries to run a command for URLs with the
 * command prefix, then parses the URL and records campaign data from it. It then applies
 * India-only routes, some of which send logged-out users to login first, and then common tab and
 * cart routes. isNativeRoutable runs the same path checks without routing, and returns true only
 * when the path matches none of the routes it tests.
 */
package com.mi.global.shopcomponents.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import account.AccountManager;
import app.analytics.CampaignTracker;
import app.cart2.CartNavigator;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.TrackAcitvity;
import com.mi.global.shopcomponents.command.MiCommand;
import com.mi.global.shopcomponents.command.MiCommandFactory;
import com.mi.global.shopcomponents.review.ReviewListAcitvity;
import app.util3.CountryConfig;
import router.RouterManager;

public abstract class DeepLinkRouter {
   // Opens the login screen when the user is not logged in; true if that happened.
   private static boolean redirectToLogin(Context context) {
      boolean result = false;
      if (!AccountManager.getInstance().isLoggedIn()) {
         // The cast fails for contexts that are not a BaseActivity; the exception is caught and
         // gives false, so the caller goes on with normal routing.
         try {
            ((BaseActivity)context).gotoAccount();
            result = true;
         } catch (Exception e) {
            result = false;
         }
      }

      return result;
   }

   public static boolean isNativeRoutable(String url) {
      if (TextUtils.isEmpty(url)) {
         return false;
      } else if (url.startsWith("xiaomi")) {
         return false;
      } else {
         Uri uri = null;

         // A parse failure or a URI without a path gives false, the same as in handleUrl.
         try {
            uri = Uri.parse(url);
         } catch (Exception e) {
            return false;
         }

         if (uri == null) {
            return false;
         } else {
            String path = uri.getPath();
            if (path == null) {
               return false;
            } else {
               // In India this is true only if none of the six India-specific fragments appear;
               // elsewhere it is true only if the path lacks /index and /category and does not end
               // in /user or /cart. Example: "/in/discover" in India gives false, and "/sg/cart"
               // elsewhere gives false.
               return CountryConfig.isIndia() ? !path.contains("/user/orderview") && !path.contains("/user/coupon") && !path.contains("/user/orderlist") && !path.contains("/comment/myreview") && !path.contains("#track") && !path.contains("/discover") : !path.contains("/index") && !path.contains("/category") && !path.endsWith("/user") && !path.endsWith("/cart");
            }
         }
      }
   }

   public static boolean handleUrl(Context context, String url) {
      if (TextUtils.isEmpty(url)) {
         return false;
      } else {
         if (url.startsWith("xiaomi")) {
            MiCommand command = MiCommandFactory.createCommand(context, url);
            // If the factory returns no command, the URL goes on through the normal parsing below.
            if (command != null) {
               command.execute();
               return true;
            }
         }

         Uri uri = null;

         try {
            uri = Uri.parse(url);
         } catch (Exception e) {
            return false;
         }

         if (uri == null) {
            return false;
         } else {
            (new CampaignTracker()).parseLaunchUri(uri);
            // Campaign parameters are read from every parsed URI before the path checks, even when
            // the path then turns out to be null.
            String path = uri.getPath();
            if (path == null) {
               return false;
            } else {
               if (CountryConfig.isIndia()) {
                  // Order, coupon and order-list paths only trigger the login redirect; for a
                  // logged-in user they fall through to the common routes and the host check
                  // below.
                  if (!path.contains("/user/orderview") && !path.contains("/user/coupon") && !path.contains("/user/orderlist")) {
                     Intent intent;
                     String packageid;
                     if (path.contains("/comment/myreview")) {
                        if (redirectToLogin(context)) {
                           return true;
                        }

                        intent = new Intent(context, ReviewListAcitvity.class);
                        intent.addFlags(536870912);
                        context.startActivity(intent);
                        return true;
                     }

                     // The whole url is checked as well, because Uri.getPath leaves out the "#..."
                     // fragment. The package id comes from the query and is null when the
                     // parameter is absent.
                     if (path.contains("#track") || url.contains("#track")) {
                        if (redirectToLogin(context)) {
                           return true;
                        }

                        packageid = uri.getQueryParameter("package_id");
                        intent = new Intent(context, TrackAcitvity.class);
                        intent.addFlags(536870912);
                        intent.putExtra("orderview_orderid", packageid);
                        context.startActivity(intent);
                        return true;
                     }

                     if (path.contains("/discover")) {
                        RouterManager.getInstance().build("/home/mainTab").withString("change_tab", "discover").withFlags(536870912).navigation(context);
                        return true;
                     }
                  } else if (redirectToLogin(context)) {
                     return true;
                  }
               }

               // These routes apply in every country. /index and /category match anywhere in the
               // path, but /user and /cart match only at the end, so "/user/orderlist" does not
               // open the account tab.
               if (path.contains("/index")) {
                  RouterManager.getInstance().build("/home/mainTab").withString("change_tab", "index").withFlags(536870912).navigation(context);
                  return true;
               } else if (path.contains("/category")) {
                  RouterManager.getInstance().build("/home/mainTab").withString("change_tab", "category").withFlags(536870912).navigation(context);
                  return true;
               } else if (path.endsWith("/user")) {
                  RouterManager.getInstance().build("/home/mainTab").withString("change_tab", "account").withFlags(536870912).navigation(context);
                  return true;
               } else if (path.endsWith("/cart")) {
                  CartNavigator.INSTANCE.openCart(context, false);
                  return true;
               } else {
                  // An unmatched path returns false for store hosts and true for any other host.
                  return !UrlUtils.isMiStoreHost(url);
               }
            }
         }
      }
   }
}
