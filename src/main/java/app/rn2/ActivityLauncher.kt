/*
 * Starts an activity for a retry request. It returns true once startActivity has been called, and
 * false when the request has no context or when building or starting the intent throws.
 */
package app.rn2

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.util3.Logger
import app.render.RetryRequest

object ActivityLauncher {

    fun openActivity(
        params: RetryRequest,
        activityClass: Class<*>,
        configureIntent: (Intent) -> Unit
    ): Boolean {
        val context: Context = params.context ?: return false
        try {
            val intent =
                (params.intent ?: Intent()).apply {
                    setClass(context, activityClass)
                    if (context !is Activity) {
                        // Starting an activity from a context that is not an Activity needs a new
                        // task; without it, the start throws, which the catch turns into false.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // Runs last, so the caller can add extras or override the class and flags.
                    configureIntent.invoke(this)
                }
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            Logger.logVerbose("Failed to open activity: $e")
        }
        return false
    }

}
