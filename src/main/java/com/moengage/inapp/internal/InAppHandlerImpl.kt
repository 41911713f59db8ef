/*
 * Implements the core InAppHandler hooks by forwarding each call. Data and event calls go to the
 * per-instance controller or handler from InAppControllerProvider. Activity lifecycle calls go to
 * InAppModuleManager, and onStart also triggers a ConfigurationChangeHandler orientation check.
 */
package com.moengage.inapp.internal

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.moengage.core.internal.model.SdkInstance
import fk.ModuleEvent
import fk.ModuleInfo
import mn.DatabaseMigrator
import pm.InAppControllerProvider
import ql.DbAdapter
import xj.InAppHandler

class InAppHandlerImpl : InAppHandler {

    override fun handleEvent(context: Context, sdkInstance: SdkInstance, event: ModuleEvent) {
        InAppControllerProvider.handlerFor(context, sdkInstance).handleEvent(event)
    }

    override fun handlePushPayload(context: Context, sdkInstance: SdkInstance, pushPayload: Bundle) {
        InAppControllerProvider.controllerFor(sdkInstance).handlePushPayload(context, pushPayload)
    }

    override fun clearData(context: Context, sdkInstance: SdkInstance) {
        InAppControllerProvider.controllerFor(sdkInstance).clearData(context, sdkInstance)
    }

    override fun getModuleInfo(): List<ModuleInfo> {
        // Reports the module name and version as a one-entry list.
        return listOf(ModuleInfo("inapp", "9.2.1"))
    }

    /**
     * Order matters: controller setup, then the event handler's initialise, then the controller's
     * postInitialise.
     */
    override fun initialise(context: Context, sdkInstance: SdkInstance) {
        InAppControllerProvider.controllerFor(sdkInstance).setup(context)
        InAppControllerProvider.handlerFor(context, sdkInstance).initialise()
        InAppControllerProvider.controllerFor(sdkInstance).postInitialise(context)
    }

    override fun onDatabaseMigration(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DbAdapter,
        encryptedDbAdapter: DbAdapter,
    ) {
        // A new migrator is built with both instances and both adapters and runs at once.
        DatabaseMigrator(
            context,
            unencryptedSdkInstance,
            encryptedSdkInstance,
            unencryptedDbAdapter,
            encryptedDbAdapter,
        ).migrate()
    }

    override fun onActivityCreated(activity: Activity) {
        InAppModuleManager.onCreateActivity(activity)
    }

    override fun onStart(currentActivity: Activity) {
        // The activity is passed to InAppModuleManager first, and then the orientation check runs,
        // which gets its activity from InAppModuleManager.
        InAppModuleManager.onStartActivity(currentActivity)
        // Passing false means stored campaigns are not dismissed; only the general campaign's
        // re-render is scheduled.
        ConfigurationChangeHandler.getInstance().onConfigurationChanged(
            isChangeTriggeredByLibrary = false,
        )
    }

    override fun onResume(currentActivity: Activity) {
        InAppModuleManager.onResume(currentActivity)
    }

    /**
     * Pausing needs no in-app work.
     */
    override fun onPause(currentActivity: Activity) {
    }

    override fun onStop(currentActivity: Activity) {
        // Stopping an activity unregisters it from InAppModuleManager.
        InAppModuleManager.unRegisterActivity(currentActivity)
    }

    override fun setupOnAppForeground(context: Context) {
        InAppModuleManager.setupOnAppForeground()
    }

    override fun onDestroy(activity: Activity) {
        InAppModuleManager.onDestroyActivity(activity)
    }
}
