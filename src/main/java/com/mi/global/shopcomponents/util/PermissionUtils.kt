/*
 * Runtime-permission helpers built on one check, hasPermission, which asks the context about this
 * process's pid and uid. The list helpers filter names through it. isPermanentlyDenied adds the
 * activity's rationale flag, and allGranted reads the result array returned by a permission
 * request. openAppSettings starts this app's details page in system settings for a result and
 * reports false if starting it throws.
 */
package com.mi.global.shopcomponents.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

/**
 * Utility class used for handling runtime permissions
 *
 */
object PermissionUtils {

    fun hasPermission(context: Context, permission: String): Boolean {
        return context.checkPermission(
            permission,
            android.os.Process.myPid(),
            android.os.Process.myUid()
        ) ==
                PackageManager.PERMISSION_GRANTED
    }

    fun getDeniedPermissions(context: Context, vararg permissionList: String): Array<String> {
        val denied = mutableListOf<String>()
        permissionList
            .filter {
                !hasPermission(
                    context,
                    it
                )
            }
            .forEach { denied.add(it) }
        // An empty input or all-granted list gives an empty array, never null.
        return if (denied.isNotEmpty()) {
            denied.toTypedArray()
        } else {
            arrayOf()
        }
    }

    fun getPermanentlyDeniedPermissions(
        activity: Activity,
        vararg permissions: String
    ): List<String> {
        return permissions.filter { isPermanentlyDenied(activity, it) }
    }

    /**
     * An empty array counts as all granted.
     */
    fun allGranted(grantResults: IntArray): Boolean {
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Before the first request the rationale flag is also false, so a permission never asked for
     * also reads as permanently denied here.
     */
    fun isPermanentlyDenied(activity: Activity, permission: String): Boolean {
        return !hasPermission(
            activity,
            permission
        ) && !activity.shouldShowRequestPermissionRationale(permission)
    }

    fun hasAllPermissions(context: Context, vararg permissionList: String): Boolean {
        // An empty name makes the result false; an empty list gives true.
        return permissionList.all { it.isNotEmpty() && hasPermission(context, it) }
    }

    fun openAppSettings(activity: Activity, requestCode: Int): Boolean {
        return try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val packageName = activity.packageName
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            activity.startActivityForResult(intent, requestCode)
            true
        } catch (exception: Exception) {
            false
        }
    }
}
