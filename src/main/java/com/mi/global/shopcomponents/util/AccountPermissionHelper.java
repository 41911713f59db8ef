/*
 * Asks a logged-in user for the account permission and then starts the login flow.
 * requestAccountPermission builds the item list for the permission dialog helper and passes
 * onAccountPermissionGranted as its callback, which checks the login state again before starting
 * the login flow with the application context.
 */
package com.mi.global.shopcomponents.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import account.login.AccountLoginHelper;
import app.dialog3.PermissionDialogs;

import com.mi.global.shopcomponents.DrawableIds;
import com.mi.global.shopcomponents.StringRes;

import java.util.ArrayList;
import java.util.List;

public class AccountPermissionHelper extends AccountLoginHelper {
    public AccountPermissionHelper(Activity activity) {
        super(activity);
    }

    @Override
    public void requestAccountPermission() {
        Activity activity = getActivity();
        // A logged-out user gets no dialog and no callback.
        if (!LoginChecker.INSTANCE.isLoggedIn(activity)) {
            return;
        }

        List<PermissionDialogs.PermissionItem> items = new ArrayList<>();
        final int SDK_INT = Build.VERSION.SDK_INT;
        // Only below API 26 is GET_ACCOUNTS added; from API 26 on, the list reaches
        // requestPermissions empty.
        if (SDK_INT < Build.VERSION_CODES.O) {
            items.add(new PermissionDialogs.PermissionItem(DrawableIds.accountIcon, activity.getString(StringRes.permission_account_title), activity.getString(StringRes.permission_account_desc), new String[]{Manifest.permission.GET_ACCOUNTS}));
        }

        PermissionDialogs.requestPermissions(activity, items, this::onAccountPermissionGranted);
    }

    private void onAccountPermissionGranted() {
        final Context context = getActivity();
        // The login state is checked again here because this runs as the dialog callback, after
        // requestAccountPermission has returned.
        if (LoginChecker.INSTANCE.isLoggedIn(context)) {
            startLoginFlow(context.getApplicationContext());
        }
    }
}
