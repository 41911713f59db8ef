/*
 * Inbox contract with a single hook, called during database migration with both the old and the
 * migrated SDK instance and database helper.
 */
package com.moengage.core.internal.inbox;

import android.content.Context;

import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.storage.database.DatabaseHelper;

public interface InboxModule {

    void onDatabaseMigration(Context context, SdkInstance oldSdkInstance,
                             SdkInstance migratedSdkInstance, DatabaseHelper oldDatabaseInstance,
                             DatabaseHelper migratedDatabase);
}
