/*
 * Push permission callback that only logs granted, denied and result events under the
 * PushPermission tag and changes no state.
 */
package com.mi.global.home.ui

import android.util.Log
import com.mi.util.permission.PermissionCallback

internal class PushPermissionCallback : PermissionCallback {
    override fun onGranted() {
        Log.i("PushPermission", "-------onGranted--------")
    }

    override fun onDenied() {
        Log.i("PushPermission", "-------not 同意权限---------")
    }

    override fun onResult() {
        Log.i("PushPermission", "-------onResult--------")
    }
}
