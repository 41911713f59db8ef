/*
 * Logs each activity lifecycle callback with a fixed tag and the activity's simple class name,
 * then forwards most events to LifecycleManager. Every callback here is an expression body whose
 * log call runs first. The save-instance-state callback only logs.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import logger.Logger

class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {

    /**
     * Prefixed to every message so all entries from this class share one searchable tag.
     */
    private val logTag = "Core_GlobalActivityLifecycleObserver"

    /**
     * The also block leaves Logger.log's result unchanged, so the LifecycleManager call runs after
     * the log line is written.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        Logger.log {
            "$logTag onActivityCreated(): ${activity.javaClass.simpleName}"
        }.also { LifecycleManager.onCreated(activity) }

    override fun onActivityStarted(activity: Activity) =
        Logger.log {
            "$logTag onActivityStarted(): ${activity.javaClass.simpleName}"
        }.also { LifecycleManager.onStarted(activity) }

    override fun onActivityResumed(activity: Activity) =
        Logger.log {
            "$logTag onActivityResumed(): ${activity.javaClass.simpleName}"
        }.also { LifecycleManager.onResumed(activity) }

    override fun onActivityPaused(activity: Activity) =
        Logger.log {
            "$logTag onActivityPaused(): ${activity.javaClass.simpleName}"
        }.also { LifecycleManager.onPaused(activity) }

    override fun onActivityStopped(activity: Activity) =
        Logger.log {
            "$logTag onActivityStopped(): ${activity.javaClass.simpleName}"
        }.also { LifecycleManager.onStopped(activity) }

    /**
     * The outState bundle is neither read nor written here.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
        Logger.log {
            "$logTag onActivitySaveInstanceState(): ${activity.javaClass.simpleName}"
        }

    /**
     * Logging happens first, so this entry is written even if onDestroyed throws.
     */
    override fun onActivityDestroyed(activity: Activity) =
        Logger.log {
            "$logTag onActivityDestroyed(): ${activity.javaClass.simpleName}"
        }.also { LifecycleManager.onDestroyed(activity) }
}
