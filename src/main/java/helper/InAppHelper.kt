/*
 * Wraps in-app SDK calls behind one lazily created singleton that is obtained only through
 * getInstance. Each public method looks up an SdkInstance through DataBindingBase (the default
 * one, one by app id, or one by instance name) and hands it to a private helper that calls
 * InAppManager's cache or controller for that instance. When the lookup yields null, the call
 * stops early: the nudge methods log a message, while listener registration returns silently.
 */
package helper

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.inapp.internal.a_2
import listeners.InAppListener
import logger.Logger
import manager.InAppManager
import app.notification2.ClickPosition
import sdk.DataBindingBase

class InAppHelper private constructor() {

    private val tag = "InApp_9.2.1_MoEInAppHelper"

    /**
     * Registers the listener with the given SDK instance
     */
    private fun dispatchInAppCampaign(instance: SdkInstance, listener: InAppListener) {
        InAppManager.cache(instance).setListener(listener)
    }

    private fun showNudgesInternal(instance: SdkInstance, context: Context) {
        InAppManager.controller(instance).G2(context)
    }

    private fun showInAppInternal(instance: SdkInstance, context: Context, clickPosition: ClickPosition = ClickPosition.ANY) {
        InAppManager.controller(instance).P2(context, clickPosition)
    }

    fun enableInApp() {
        a_2.c.a().E(true)
    }

    /**
     * Register listener for in-app campaign callbacks
     *
     * @param listener instance of [InAppListener]
     */
    fun showInAppCampaign(listener: InAppListener) {
        // If no default instance exists, the elvis return exits the method, so the listener is
        // dropped and nothing is logged.
        dispatchInAppCampaign(
            DataBindingBase.defaultInstance() ?: return,
            listener
        )
    }

    fun showNudgesDefault(context: Context) {
        val sdkInstance= DataBindingBase.defaultInstance()
        if(sdkInstance == null) {
            Logger.print { "$tag showInApp() : Instance not initialised,"+ " cannot process further" }
            return
        }
        showNudgesInternal(sdkInstance, context)
    }


    fun showNudgesForAppId(context: Context, appID: String) {
        val sdkInstance= DataBindingBase.instanceForAppId(appID)
        if(sdkInstance == null) {
            Logger.print { "$tag showInApp() : Instance not initialised,"+ " cannot process further"}
            return
        }
        showNudgesInternal(sdkInstance, context)
    }

    /**
     * A null name is passed to the lookup unchanged. This path goes through showInAppInternal with
     * ClickPosition.ANY rather than through showNudgesInternal.
     */
    fun showNudgesForInstanceName(context: Context, instanceName: String? =null) {
        val sdkInstance = DataBindingBase.instanceForName(instanceName)
        if (sdkInstance == null) {
            Logger.print { "$tag showNudge() : Instance not initialised, cannot process further" }
            return
        }
        showInAppInternal(sdkInstance, context)
    }


    companion object {
        /**
         * Volatile makes the write done at creation visible to other threads, so the unlocked
         * first check does not see a stale null after another thread has created the helper.
         */
        @Volatile
        private var instance: InAppHelper? = null
        fun getInstance(): InAppHelper {
            if (instance == null) {
                synchronized(InAppHelper::class.java) {
                    // The second check inside the lock stops two threads that both passed the
                    // first check from each creating a helper.
                    if (instance == null) {
                        instance = InAppHelper()
                    }
                }
            }
            return instance!!
        }
    }
}
