/*
 * Public entry point that resolves an SdkInstance and hands in-app work to that instance's
 * components in InAppRegistry. showInApp uses the default instance and showInAppForAppId looks one
 * up by app id; both pass it to the controller. setListener registers the listener with the
 * default instance's data repository. Configuration changes go straight to
 * ConfigurationChangeHandler. The single helper is created lazily and obtained through
 * getInstance.
 */
package com.moengage.inapp

import android.content.Context
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.inapp.internal.ConfigurationChangeHandler
import com.moengage.inapp.internal.InAppRegistry
import com.moengage.inapp.listeners.InAppListener

class InAppHelper private constructor() {
    private val tag = "InApp_6.7.0_MoEInAppHelper"

    fun notifyConfigurationChanged() {
        ConfigurationChangeHandler.getInstance().onConfigurationChanged(true)
    }

    fun setListener(listener: InAppListener?) {
        // Without a default instance the listener is dropped and nothing is logged, unlike the
        // show calls below.
        val sdkInstance = SdkInstanceManager.getDefaultInstance() ?: return
        registerListener(sdkInstance, listener)
    }

    private fun registerListener(sdkInstance: SdkInstance, listener: InAppListener?) {
        InAppRegistry.dataRepository(sdkInstance).addListener(listener)
    }

    fun showInApp(context: Context) {
        SdkInstanceManager.getDefaultInstance()?.also {
            showInAppInternal(it, context)
        } ?: Logger.print {
            "$tag showInApp() : Instance not initialised, cannot process further"
        }
    }

    fun showInAppForAppId(context: Context, appId: String) {
        SdkInstanceManager.getInstanceForAppId(appId)?.also {
            showInAppInternal(it, context)
        } ?: Logger.print {
            "$tag showInApp() : Instance not initialised, cannot process further"
        }
    }

    private fun showInAppInternal(sdkInstance: SdkInstance, context: Context) {
        InAppRegistry.controller(sdkInstance).showInAppIfPossible(context)
    }

    companion object {
        @Volatile
        private var instance: InAppHelper? = null
            get() {
                // Double-checked locking: the unsynchronized check skips the lock once the helper
                // exists, and the check inside the lock stops two racing threads from each
                // creating one.
                if (field == null) {
                    synchronized(InAppHelper::class.java) {
                        if (field == null) {
                            field = InAppHelper()
                        }
                    }
                }
                return field
            }

        /**
         * The getter assigns field whenever it is null, so it never returns null and the !! cannot
         * throw.
         */
        fun getInstance() = instance!!
    }
}
