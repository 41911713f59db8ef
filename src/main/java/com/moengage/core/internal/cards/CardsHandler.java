/*
 * Callback contract that a cards implementation fulfils at core lifecycle points. It covers module
 * setup, app open, logout and data sync. It also covers database migration, where it receives both
 * the old and the migrated SDK instance and database helper.
 */
package com.moengage.core.internal.cards;

import android.content.Context;

import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.storage.database.DatabaseHelper;

public interface CardsHandler {

    void initialiseModule(Context context);

    void onAppOpen(Context context, SdkInstance instance);

    void onLogout(Context context, SdkInstance sdkInstance);

    void onDataSync(Context context, SdkInstance sdkInstance);

    void onDatabaseMigration(
            Context context, SdkInstance oldSdkInstance,
            SdkInstance migratedSdkInstance, DatabaseHelper oldDatabaseInstance,
            DatabaseHelper migratedDatabase);
}
