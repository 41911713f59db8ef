/*
 * Implements the core push hooks by passing each callback to push-side helpers: data clearing to
 * PushBaseUtils, settings, channels and permission requests to the shared PushHelper instance, and
 * migration to a new DatabaseMigrator. Initialisation registers the image-ready listener before it
 * starts the rich notification module.
 */
package com.moengage.pushbase.internal

import android.content.Context
import androidx.annotation.Keep
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.push.base.PushBaseHandler
import initialisation.SdkInitialiser
import modules.ModuleInfo
import migration.DatabaseMigrator
import richnotification.RichNotificationModule
import database.DbAdapter
import listeners.ImageReadyListener

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
internal class PushBaseHandlerImpl : PushBaseHandler {

    override fun clearData(context: Context, sdkInstance: SdkInstance) {
        PushBaseUtils.clearData(context, sdkInstance)
    }

    override fun getModuleInfo(): List<ModuleInfo> {
        // The list starts with this module's own entry, followed by whatever entries the rich
        // notification module reports.
        val list = mutableListOf<ModuleInfo>()
        list.add(ModuleInfo("pushbase", "9.2.1", true))
        list.addAll(RichNotificationModule.getModuleInfo())
        return list
    }

    override fun initialise(context: Context, sdkInstance: SdkInstance) {
        val sdkInitialiser = SdkInitialiser(context, sdkInstance)
        ImageReadyListener.register(sdkInstance, sdkInitialiser)
        RichNotificationModule.initialise(context, sdkInstance)
    }

    override fun navigateToSettings(context: Context) {
        PushHelper.getInstance().navigateToSettings(context)
    }

    override fun onAppOpen(context: Context) {
        // Every app open runs channel setup again through the shared PushHelper instance.
        PushHelper.getInstance().setUpNotificationChannels2(context)
    }

    override fun onDatabaseMigration(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DbAdapter,
        encryptedDbAdapter: DbAdapter
    ) {
        // A new migrator is built for each call from both SDK instances and both database
        // adapters, and it runs at once.
        DatabaseMigrator(
            context,
            unencryptedSdkInstance,
            encryptedSdkInstance,
            unencryptedDbAdapter,
            encryptedDbAdapter
        )
            .migrate()
    }

    override fun requestPushPermission(context: Context, payload: Map<String, String>) {
        PushHelper.getInstance().requestNotificationPermission2(context, false, payload)
    }
}
