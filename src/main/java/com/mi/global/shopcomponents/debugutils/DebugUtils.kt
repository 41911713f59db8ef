/*
 * Builds crash details for the running app: getAppData reads its label and versions from the
 * PackageManager, and generateTextToShare joins them with the thread name and throwable into
 * shareable text.
 */
package com.mi.global.shopcomponents.debugutils

import android.content.Context
import android.os.Build

object DebugUtils {
    fun generateTextToShare(appData: AppData, threadName: String, throwable: Throwable) =
        (appData.name + " crashed in $threadName thread\n"
                + "Version code: " + appData.versionCode + "\n"
                + "Version name: " + appData.versionName + "\n"
                + "Stack Trace:\n" + throwable)

    fun getAppData(context: Context): AppData {
        val pm = context.packageManager
        val pi = pm.getPackageInfo(context.packageName, 0)
        val name = pm.getApplicationLabel(context.applicationInfo).toString()
        val versionName = pi.versionName
        // API 28 and up read the long version code; older releases only have the int field.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pi.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            pi.versionCode.toString()
        }
        return AppData(name, versionName!!, versionCode)
    }
}
