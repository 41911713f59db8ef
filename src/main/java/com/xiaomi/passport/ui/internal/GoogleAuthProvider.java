/*
 * Runs Google sign-in through Play services. startLogin builds a client for the resource app id
 * and launches its sign-in intent under request code 32. onActivityResult turns the returned
 * account into a pending code credential, which is shared through SnsAuthProvider. Availability
 * depends only on whether Play services report success.
 */
package com.xiaomi.passport.ui.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import logging.ErrorLog;
import uires.StringIds;

public class GoogleAuthProvider extends SnsAuthProvider {
    public GoogleAuthProvider() {
        super("google");
    }

    @Override
    public String getAppId(Context context) {
        return context.getString(StringIds.googleAppId);
    }

    @Override
    public int getRequestCode() {
        // Must match the literal 32 in startLogin and onActivityResult, or results from the
        // sign-in activity would be ignored.
        return 32;
    }

    @Override
    public boolean isAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; success is decided by the task, and its failure is thrown as
        // ApiException and only logged.
        if (requestCode == 32) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    String serverAuthCode = account.H1();
                    // A null value saves nothing, so pendingCredential keeps whatever it held
                    // before.
                    if (serverAuthCode != null) {
                        savePendingCode(activity, serverAuthCode);
                    }
                }
            } catch (ApiException e) {
                ErrorLog.logError("GoogleAuthProvider", "Google sign in failed", e);
            }
        }
    }

    @Override
    public void startLogin(Activity activity) {
        String appId = getAppId(activity);

        // The builder is given the same resource app id that savePendingCode later stores in the
        // credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.l).f(appId).b().build();
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(activity, gso);
        Intent intent = googleSignInClient.getSignInIntent();
        activity.startActivityForResult(intent, 32);
    }
}
