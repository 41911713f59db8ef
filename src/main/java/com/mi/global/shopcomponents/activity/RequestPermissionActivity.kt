/*
 * Runs a runtime permission request in its own activity, which has no title bar and no transition
 * animation, and reports the outcome to a caller's callback. The static requestPermissions stores
 * the callback in a static map keyed by its hashCode and passes that key and the denied
 * permissions as extras. onCreate then asks the system with request code 100.
 * onRequestPermissionsResult reports granted or denied, or shows the rationale dialog, whose
 * positive button opens app settings with request code 101. onActivityResult turns the return from
 * settings into a fresh check via dispatchResult. finish removes the callback from the map.
 */
package com.mi.global.shopcomponents.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import app.dialog3.PermissionDialog
import com.mi.global.shopcomponents.util.PermissionUtils
import logging.Logger as LogUtil
import java.util.Arrays

class RequestPermissionActivity : BaseActivity() {

    /**
     * Key into callbacks, read from the "callbackToken" extra in onCreate; it defaults to 0 when
     * the extra is absent.
     */
    private var callbackToken = 0

    interface PermissionCallback {
        val permissions: Array<String>
        /** The dialog that explains a denial and offers the app settings; null for none. */
        val rationale: PermissionDialog.PermDialogInfo?
        fun onGranted()
        fun onDenied(deniedPerms: Array<out String>)
    }

    /**
     * Uses the current grant state, not grant results, so it works after returning from app
     * settings and after a restore. It finishes whether or not a callback is registered.
     */
    private fun dispatchResult() {
        val cb = callbacks[callbackToken]
        if (cb != null) {
            val permissions = cb.permissions
            if (PermissionUtils.hasAllPermissions(this, *permissions)) {
                cb.onGranted()
            } else {
                val denied = PermissionUtils.getDeniedPermissions(this, *permissions)
                cb.onDenied(denied)
            }
        }

        finish()
    }

    /**
     * The negative button reports the filtered denied list and finishes. The positive button keeps
     * the activity open only if settings could be opened; otherwise it reports the denial and
     * finishes.
     */
    private fun showRationaleDialog(info: PermissionDialog.PermDialogInfo, deniedPerms: Array<String>) {
        PermissionDialog.Builder(this).setPermDialogInfo(info)
            .setNegativeButton { _, _ ->
                callbacks.get(callbackToken)?.onDenied(deniedPerms)
                finish()
            }.setPositiveButton { _, _ ->
                // Request code 101 comes back through onActivityResult
                if (!PermissionUtils.openAppSettings(this, 101)) {
                    callbacks.get(callbackToken)?.onDenied(deniedPerms)
                    finish()
                }
            }.build()
            .show()
    }

    /**
     * Every path that ends this screen comes through here, so removing the callback here drops the
     * static map's entry for this request.
     */
    override fun finish() {
        super.finish()
        removeCallback(callbackToken)
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.debug(TAG, "onActivityResult requestCode:$requestCode resultCode:$resultCode")
        // Any request code other than the settings one finishes without calling the callback.
        if (requestCode == 101) {
            dispatchResult()
        } else {
            finish()
        }
    }

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, "onCreate, is restore : " + (savedInstanceState != null))
        titleBarContainer?.visibility = View.GONE
        callbackToken = intent.getIntExtra("callbackToken", 0)
        val permissions = intent.getStringArrayExtra("perms")
        // On a restore the system request is not repeated; the current state is reported instead.
        // With no "perms" extra, dispatchResult still checks the callback's own permission list.
        if (savedInstanceState == null) {
            if (permissions == null) {
                LogUtil.error(TAG, "invalid param : permission is null")
                dispatchResult()
            } else {
                requestPermissions(permissions, 100)
            }
        } else {
            dispatchResult()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogUtil.debug(
            TAG,
            "onRequestPermissionResult permissions : ${Arrays.toString(permissions)} ; grantResults : ${
                Arrays.toString(grantResults)
            }"
        )
        if (requestCode == 100) {
            val cb = callbacks.get(callbackToken)
            // allGranted looks only at grantResults, so this branch finishes right after
            // onGranted.
            if (PermissionUtils.allGranted(grantResults)) {
                LogUtil.debug(TAG, "invalid permission or granted")
                cb?.onGranted()
                finish()
            } else {
                LogUtil.debug(TAG, "permission denied")
                // The denied set is recomputed from the current grant state rather than taken from
                // grantResults.
                val deniedPermissions = PermissionUtils.getDeniedPermissions(
                    this,
                    *permissions
                ).toList()
                // For example, if CAMERA and a permission absent from the manifest are denied,
                // only CAMERA is left. If nothing is left, the else branch reports the unfiltered
                // denied list without a dialog.
                val filteredPermissions = filterManifestPermissions(this, deniedPermissions)
                if (!filteredPermissions.isEmpty()) {
                    // Without a rationale dialog the filtered denials are reported at once.
                    val rationaleInfo = cb?.rationale
                    if (rationaleInfo != null) {
                        showRationaleDialog(
                            rationaleInfo,
                            filteredPermissions.toTypedArray()
                        )
                    } else {
                        cb?.onDenied(filteredPermissions.toTypedArray())
                        finish()
                    }
                } else {
                    val array = PermissionUtils.getDeniedPermissions(this, *permissions)
                    cb?.onDenied(array)
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    companion object {
        private const val TAG = "RequestPermissionAct"
        /**
         * Manifest-requested permissions, loaded once per process. It becomes an empty array when
         * the package requests none. It stays null if the lookup throws, and the lookup is then
         * retried on the next call.
         */
        private var cachedManifestPermissions: Array<String>? = null
        /**
         * Shared by all instances. An entry is added before the activity starts and removed in
         * finish.
         */
        private val callbacks = HashMap<Int, PermissionCallback>()

        /**
         * If the list is empty or everything is already granted, onGranted runs at once and no
         * activity starts. Otherwise only the still-denied permissions are passed.
         */
        @JvmStatic
        fun requestPermissions(activity: Activity, callback: PermissionCallback) {
            val permissions = callback.permissions
            LogUtil.debug(TAG, "start request permission")
            if (permissions.isEmpty() || PermissionUtils.hasAllPermissions(
                    activity,
                    *permissions
                )
            ) {
                LogUtil.debug(TAG, "permissions granted")
                callback.onGranted()
            } else {
                val intent = Intent(activity, RequestPermissionActivity::class.java)
                // Only the permissions still denied are sent as an extra; the callback keeps its
                // full list, which dispatchResult checks again.
                intent.putExtra("perms", PermissionUtils.getDeniedPermissions(activity, *permissions))
                intent.putExtra("callbackToken", callback.hashCode())
                // Registered before startActivity so the entry exists by the time onCreate reads
                // it.
                addCallback(callback)
                activity.startActivity(intent)
                activity.overridePendingTransition(0, 0)
            }
        }

        private fun addCallback(callback: PermissionCallback) {
            callbacks.put(callback.hashCode(), callback)
        }

        private fun removeCallback(key: Int) {
            callbacks.remove(key)
        }

        // Keeps only the permissions that the app's manifest requests
        private fun filterManifestPermissions(
            context: Context?,
            list: List<String>?
        ): List<String> {
            if (context != null && list != null) {
                if (cachedManifestPermissions == null) {
                    try {
                        val pi = context.packageManager.getPackageInfo(
                            context.packageName,
                            PackageManager.GET_PERMISSIONS
                        )
                        if (pi != null) {
                            cachedManifestPermissions = pi.requestedPermissions
                        }
                        if (cachedManifestPermissions == null) {
                            cachedManifestPermissions = arrayOf()
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        LogUtil.debug(TAG, "get manifest permission failed")
                    }
                }
                // Keeps each entry of list that matches a manifest permission, in the order of
                // list.
                cachedManifestPermissions?.let {
                    val ret = ArrayList<String>()
                    for (uses in list) {
                        for (manifest in it) {
                            if (uses == manifest) {
                                ret.add(uses)
                            }
                        }
                    }
                    return ret
                }
                // Reached only when the manifest lookup failed, so the list passes through
                // unfiltered.
                return list
            } else {
                // A null context or list yields an empty list.
                return ArrayList()
            }
        }
    }
}
