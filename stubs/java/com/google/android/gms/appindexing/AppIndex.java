/*
 * AppIndex.API builds an AppIndexClient under KEY, and its connect posts
 * ConnectionResult.API_UNAVAILABLE to the main looper through the callbacks it was given, so a
 * GoogleApiClient holding this API gets that failure. start and end return already-completed
 * results and reach no service, unlike the library, whose calls go to Google Play services.
 */
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for Google's App Indexing (not served; its service can't be had here). The API can be
 * added to a GoogleApiClient; connecting reports the service as unavailable, and the views the
 * app reports are written to the log and answered with API_NOT_CONNECTED.
 */
public final class AppIndex {
    private static final Api.ClientKey<AppIndexClient> KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.AbstractClientBuilder<AppIndexClient, Api.ApiOptions.NoOptions>() {
                @Override
                public AppIndexClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new AppIndexClient();
                }
            }, KEY);

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public PendingResult<Status> start(GoogleApiClient client, Action action) {
            Log.d("AppIndex", "start " + action);
            return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
        }

        @Override
        public PendingResult<Status> end(GoogleApiClient client, Action action) {
            Log.d("AppIndex", "end " + action);
            return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
        }
    };

    private AppIndex() {
    }

    /** A client of the App Indexing service, which isn't there: it never connects. */
    static final class AppIndexClient implements Api.Client {
        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            // The answer goes to the client's handler thread (the main one), as a real client's does.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                    callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.API_UNAVAILABLE)));
        }

        @Override
        public void disconnect() {
        }

        @Override
        public void disconnect(String reason) {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public String getEndpointPackageName() {
            return "com.google.android.gms";
        }

        @Override
        public String getLastDisconnectMessage() {
            return null;
        }

        @Override
        public Set<Scope> getScopesForConnectionlessNonSignIn() {
            return Collections.emptySet();
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }
    }
}
