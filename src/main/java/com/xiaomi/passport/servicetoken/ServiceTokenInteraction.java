/*
 * Resolves a ServiceTokenResult that needs the user's involvement by starting the intent it
 * carries from an Activity, then blocking until that screen reports back. The result is returned
 * unchanged when the context is not an Activity, the Activity is finishing, or the result does not
 * ask for interaction with an intent. The launched screen reports through a response object placed
 * in the intent, and its callbacks complete a ServiceTokenFuture that the caller waits on.
 */
package com.xiaomi.passport.servicetoken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class ServiceTokenInteraction {

    public static ServiceTokenResult resolveUserInteraction(final Context context,
                                                            final ServiceTokenResult result) {
        if (!(context instanceof Activity)) {
            return result;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return result;
        }

        if (result != null &&
                result.errorCode == ServiceTokenResult.ErrorCode.ERROR_USER_INTERACTION_NEEDED &&
                result.intent != null) {
            return launchAuthenticator(result, activity);
        }

        return result;
    }

    private static ServiceTokenResult launchAuthenticator(
            final ServiceTokenResult result, final Activity activity) {
        // Created with no task, so it is completed only by the listener callbacks below.
        final ServiceTokenFuture future = new ServiceTokenFuture(null);
        Intent intent = result.intent;
        intent.putExtra("accountAuthenticatorResponse",
                new ServiceTokenUIResponse(new AccountAuthenticatorResponses.Listener() {

                    @Override
                    public void onResult(Bundle values) {
                        // A successful reply is rebuilt from the returned Bundle under the
                        // original result's account.
                        future.complete(ServiceTokenResult.fromBundle(values, result.account));
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // 4: the user canceled the operation
                        if (errorCode == 4) {
                            future.complete(new ServiceTokenResult.Builder(result.account)
                                    .setErrorCode(ServiceTokenResult.ErrorCode.ERROR_CANCELLED)
                                    .build());
                        } else {
                            // Any other error hands back the original result that asked for
                            // interaction.
                            future.complete(result);
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Finishing without a reply also returns the original result.
                        future.complete(result);
                    }
                }));
        activity.startActivity(intent);
        // Blocks with no timeout until one of the callbacks above completes the future.
        return future.get();
    }
}
