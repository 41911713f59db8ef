/*
 * Keeps a single process-wide manager that records whether ARCore and Scene Viewer can be used,
 * and launches a 3D model view. refreshSupport sets two companion flags from an activity: first a
 * GL ES version check, then an ArCoreApk availability query that may run again later on a handler.
 * launchSceneViewer reads sceneViewerAvailable, so it returns false until refreshSupport has set
 * that flag. If ARCore or the Google app is missing, it opens that app's Play Store page and
 * returns false; otherwise it starts a Scene Viewer intent.
 */
package com.mi.global.arcore

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import com.google.ar.core.ArCoreApk

/**
 * AR Core Manager
 *
 * Handles AR Core related operations including:
 * - AR Core availability checking and installation
 * - Scene viewer for 3D model display
 * - Compatibility checking
 */
class ArCoreManager private constructor() {

    companion object {
        /**
         * Shared by every caller through the companion. refreshSupport first writes it from the GL
         * check, then checkArCoreAvailability assigns it again whenever that check is reached.
         */
        private var arCoreSupported = false
        /**
         * Gate read by launchSceneViewer and sceneViewerState. A delayed re-check can still change
         * it after refreshSupport has returned.
         */
        private var sceneViewerAvailable = false
        /**
         * SYNCHRONIZED builds the instance only once, even when several threads call getIntance at
         * the same time.
         */
        private val instance: Lazy<ArCoreManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ArCoreManager()
        }
        fun getIntance() : ArCoreManager {
            return instance.value
        }
    }
    /**
     * Returns false for a null, finishing or destroyed activity, and below API 24 (N). Otherwise
     * it parses the device GL ES version string as a number, so "3.2" gives true and "2.0" gives
     * false.
     */
    private  fun isGlEs3Supported(activity: Activity?): Boolean {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return false
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false
        }
        val activityManager =
            activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val configurationInfo = activityManager.deviceConfigurationInfo
        return !(configurationInfo.glEsVersion.toDouble() < 3.0)
    }

    private fun isArCoreAvailableFor(activity: Activity?): Boolean {
        try {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return false
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return false
            }
            return checkArCoreAvailability(activity.applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    val sceneViewerState: Boolean
        get() = sceneViewerAvailable

    fun refreshSupport(activity: Activity?) {
        arCoreSupported = isGlEs3Supported(activity)
        sceneViewerAvailable = isArCoreAvailableFor(activity)
    }

    /**
     * Check AR Core availability status
     */
    private fun checkArCoreAvailability(context: Context): Boolean {
        val availability = ArCoreApk.getInstance().checkAvailability(context)

        // A transient result (still checking) schedules one more query after 200 ms on a Handler
        // for the calling thread. That query can schedule another, and its result only updates
        // sceneViewerAvailable, not this call's return value.
        if (availability.isTransient) {
            // Re-query after a delay - availability is still being determined
            Handler().postDelayed({
                sceneViewerAvailable = checkArCoreAvailability(context)
            }, 200)
        }

        arCoreSupported = availability.isSupported
        return arCoreSupported
    }

    private fun isPackageInstalled(activity: Activity, packageName: String): Boolean {
        var app: ApplicationInfo? = null
        try {
            app = activity.packageManager?.getApplicationInfo(packageName, 0)!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return app != null
    }

    /**
     * Launch Scene Viewer with 3D model
     */
    fun launchSceneViewer(
        activity: Activity?,
        modelUrl: String?,
        title: String? = null,
        link: String? = null,
        mode: String? = "3d_preferred"
    ): Boolean {
        // Nothing is launched without the refreshed flag, a usable activity and a non-empty URL.
        if (!sceneViewerAvailable || activity == null ||
            activity.isFinishing || activity.isDestroyed || TextUtils.isEmpty(modelUrl)) {
            return false
        }

        // ARCore is checked before the Google app, so when both are missing, only the ARCore store
        // page opens on this call.
        if (!isPackageInstalled(activity, "com.google.ar.core")) {
            val intent2 = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.google.ar.core")
            )
            activity.startActivity(intent2)
            return false
        } else if (!isPackageInstalled(activity, "com.google.android.googlequicksearchbox")) {
            val intent2 = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")
            )
            activity.startActivity(intent2)
            return false
        } else {

            // The default "3d_preferred" sends no mode parameter, while any other value, such as
            // "ar_only", is passed as mode. A null title or link is left out of the URL.
            val sceneMode = if (TextUtils.equals(mode, "3d_preferred")) null else mode

            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(
                Uri.parse("https://arvr.google.com/scene-viewer/1.0")
                    .buildUpon()
                    .appendQueryParameter("file", modelUrl)
                    .apply { if (sceneMode != null) appendQueryParameter("mode", sceneMode) }
                    .apply { if (title != null) appendQueryParameter("title", title) }
                    .apply { if (link != null) appendQueryParameter("link", link) }
                    .build())
            // Restricting the intent to the Google app means the URL resolves only within that
            // package, not in any app that opens web links.
            intent.setPackage("com.google.android.googlequicksearchbox")

            activity.startActivity(intent)
            return true
        }
    }

    /**
     * Launch Scene Viewer with the default mode
     */
    fun launchSceneViewerDefault(
        activity: Activity?,
        modelUrl: String?,
        title: String?,
        link: String?
    ): Boolean {
        // Leaves mode at its default, so the intent carries no mode parameter.
        return launchSceneViewer(activity, modelUrl, title, link)
    }
}
