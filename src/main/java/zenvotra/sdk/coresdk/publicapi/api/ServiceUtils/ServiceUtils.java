/*
 * Checks the integrity of a test result for a partner and transaction, reporting a Boolean state
 * through the callback.
 */
package zenvotra.sdk.coresdk.publicapi.api.ServiceUtils;

import androidx.annotation.Keep;

import kotlin.Unit;

import zenvotra.sdk.coresdk.publicapi.api.Laku6CoreApiState;

import kotlin.jvm.functions.Function1;

@Keep
public interface ServiceUtils {
    void validateIntegrity(
            String partnerId,
            String testResult,
            String transactionId,
            Function1<? super Laku6CoreApiState<Boolean>, Unit> callback);
}
