/*
 * Reports the app's declared activities as activity-start events. trackScreenNames2 lists
 * activities from the package manager and can keep only those under whitelisted package prefixes.
 * It then skips names found in the stored set and passes the rest through ActivityFilter. Finally
 * it stores this run's names.
 */
package tracking

import android.content.Context
import android.content.pm.PackageManager
import app.sdk.DrawableRes
import app.util.concurrent.PackageInfoUtils
import com.moengage.core.internal.model.SdkInstance
import core.ActivityFilter
import core.ImageLoadCallback
import events.EventTracker

internal class ScreenNameTrackingHelper(private val sdkInstance: SdkInstance) {
    private val tag = "Core_ScreenNameTrackingHelper"

    /**
     * Any failure, or a package with no activities, yields an empty list, so the caller tracks
     * nothing.
     */
    private fun getActivities(context: Context): List<String> {
        return try {
            val packageManager = context.createPackageContext(context.packageName, 0).packageManager
            val packageRes = PackageInfoUtils.getPackageInfo(
                packageManager, context.packageName, PackageManager.GET_ACTIVITIES
            )

            packageRes.activities?.map {
                it.name
            } ?: emptyList()
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "getActivities() : " }
            emptyList()
        }
    }

    private fun trackScreenName(screenName: String, context: Context, whiteListedScreenNames: Set<String>) {
        // The set passed here holds names stored on earlier runs, so a name already stored is
        // skipped.
        if (whiteListedScreenNames.contains(screenName)) return
        if (ActivityFilter().isTrackable(screenName, sdkInstance.a().trackingConfig.dataTrackingConfig)) {
            val properties = DrawableRes()
            properties.put("ACTIVITY_NAME", screenName)
            properties.build()
            EventTracker.trackEvent(
                context, "EVENT_ACTION_ACTIVITY_START", properties, sdkInstance.c().instanceId)
        }
    }

    internal fun getWhiteListedScreenNames2(
        packageWhiteList: Set<String>,
        activityNames: List<String>
    ): Set<String> {

        sdkInstance.logger.log { "$tag getWhiteListedScreenNames(): Filtering Screen Names" }

        val filteredScreenNames = mutableSetOf<String>()

        // An empty whitelist keeps no names, so with filtering enabled nothing is tracked and an
        // empty set is stored.
        if(packageWhiteList.isEmpty()) {
            sdkInstance.logger.log { "$tag getWhiteListedScreenNames(): No Screen names will be tracked." }
            return filteredScreenNames
        }
        for(screenName in activityNames) {
            if(packageWhiteList.isEmpty()) {
                continue
            }
            for(packageName in packageWhiteList) {
                // Plain prefix match: with the whitelist {"com.app"}, "com.app.ui.Main" is kept.
                // The first matching prefix adds the name and stops the inner loop, so each name
                // is added once.
                if(screenName.startsWith(packageName)) {
                    filteredScreenNames.add(screenName)
                    break
                }
            }
        }
        return filteredScreenNames
    }

    fun trackScreenNames2(context: Context) {
        val screenNameConfig = sdkInstance.a().trackingConfig.screenNameTrackingConfig
        sdkInstance.logger.log { "$tag trackScreenNames() : Tracking Screen Names " }
        val activities = getActivities(context)
        val screenNames = if (screenNameConfig.isPackageFilteringEnabled) {
            getWhiteListedScreenNames2(screenNameConfig.whitelistedPackages, activities)
        } else {
            activities.toSet()
        }
        // remove already stored screen names data
        val storedPages = (ImageLoadCallback.instance.getStorage(context, sdkInstance).getWhiteListedScreenNames()
                ?: setOf())

        // The stored set is read before this run's names are stored, so names are compared only
        // against earlier runs. A null stored set counts as empty.
        screenNames.forEach {
            trackScreenName(it, context, storedPages)
        }

        // store screen names
        ImageLoadCallback.instance.getStorage(context, sdkInstance).storeScreenNames(screenNames)
    }
}
