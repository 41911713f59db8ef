/*
 * Overrides the account permission request of AccountLoginHelper. It gathers permission items for
 * PermissionDialogs and, once that flow calls back, continues with startLoginFlow using the
 * activity's application context.
 */
package com.mi.global.shopcomponents.util;

import android.app.Activity;
import android.os.Build;

import com.mi.global.shopcomponents.DrawableRes;
import com.mi.global.shopcomponents.StringRes;
import com.mi.global.shopcomponents.widget.dialog.PermissionDialogs;

import java.util.ArrayList;
import java.util.List;

import account.login.AccountLoginHelper;

/**
 * Shows permission rationale dialogs before the account flow continues through
 * startLoginFlow.
 */
public class PermissionCheckTask extends AccountLoginHelper {

    public PermissionCheckTask(Activity activity) {
        super(activity);
    }

    private void startPermissionFlow(Activity activity) {
        startLoginFlow(activity.getApplicationContext());
    }

    @Override
    public void requestAccountPermission() {
        final Activity activity = getActivity();
        // With no activity nothing happens, and startLoginFlow is never reached.
        if (activity != null) {
            List<PermissionDialogs.PermissionItem> list = new ArrayList<>();
            // The GET_ACCOUNTS item is added only below Android O (API 26). From O on, the list is
            // empty and PermissionDialogs receives no items.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                list.add(new PermissionDialogs.PermissionItem(DrawableRes.ic_permission_account,
                        activity.getString(
                                StringRes.permission_account_title),
                        activity.getString(
                                StringRes.permission_account_desc),
                        new String[]{"android.permission.GET_ACCOUNTS"}));
            }
            // startPermissionFlow runs only when PermissionDialogs invokes this callback, so login
            // waits on the dialog flow.
            PermissionDialogs.requestPermissions(activity, list, () -> startPermissionFlow(activity));
        }
    }
}
