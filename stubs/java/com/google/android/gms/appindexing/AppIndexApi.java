/*
 * Library's interface also has view, viewEnd.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** Stand-in for App Indexing's API (see AppIndex). */
public interface AppIndexApi {
    PendingResult<Status> start(GoogleApiClient client, Action action);

    PendingResult<Status> end(GoogleApiClient client, Action action);
}
