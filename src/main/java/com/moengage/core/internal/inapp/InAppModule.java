/*
 * Contract the core calls into for in-app messaging. It passes in push payloads and every Activity
 * lifecycle callback from creation to destruction. It also reports app open and close, logout and
 * database migration. Finally, it asks the module to show a campaign state or to build an
 * InAppView for a request.
 */
package com.moengage.core.internal.inapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.moengage.core.internal.model.CampaignState;
import com.moengage.core.internal.model.InAppRequest;
import com.moengage.core.internal.model.InAppView;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.storage.database.DatabaseHelper;

import org.json.JSONException;

public interface InAppModule {

    void onPayloadReceived(Context context, SdkInstance instance, Bundle payload);

    void onActivityCreated(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void initialiseModule(Context context);

    void onAppOpen(Context context, SdkInstance sdkInstance);

    void onAppClose(Context context, SdkInstance sdkInstance);

    /**
     * This is the only method declared to throw, so callers of onLogout must handle JSONException.
     */
    void onLogout(Context context, SdkInstance sdkInstance) throws JSONException;

    /**
     * Receives both the old and the migrated SDK instance and database helper together in one
     * call.
     */
    void onDatabaseMigration(
            Context context, SdkInstance oldSdkInstance,
            SdkInstance migratedSdkInstance, DatabaseHelper oldDatabaseInstance, DatabaseHelper migratedDatabase);

    void showInApp(Context context, SdkInstance instance, CampaignState data);

    InAppView createInAppView(InAppRequest config);

}
