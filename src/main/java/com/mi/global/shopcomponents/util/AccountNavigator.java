/*
 * Opens the account screen for a context and reports whether it did. An AccountActivity with a
 * logged-in user goes there directly; any other context goes through the React Native provider,
 * but only if it counts as logged in.
 */
package com.mi.global.shopcomponents.util;

import android.content.Context;

import com.mi.account.activity.AccountActivity;
import com.mi.global.shop.rn.MiRNAbilityProvider;

public final class AccountNavigator {
   public static final AccountNavigator instance = new AccountNavigator();

   private AccountNavigator() {
   }

   public final boolean navigateToAccount(Context context) {
      // A null context returns false without navigating.
      if (context == null) {
         return false;
      } else {
         if (context instanceof AccountActivity && LoginChecker.INSTANCE.isLoggedIn(context)) {
            ((AccountActivity)context).gotoAccount();
         } else {
            MiRNAbilityProvider provider = MiRNAbilityProvider.INSTANCE;
            if (!provider.isLoggedInContext(context)) {
               return false;
            }

            provider.requestAccountOnUiThread(context);
         }

         return true;
      }
   }
}
