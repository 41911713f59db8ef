package app.core

import android.os.Bundle
import app.sdk.LoginChecker
import app.sdk.SdkLifecycle

object PushRouter {

    /**
     * Payloads without an app id are ignored.
     */
    fun routePushPayload(pushPayload: Bundle) {
        val appId = LoginChecker.getAppId(pushPayload) ?: return
        dispatchForApp(appId)
    }

    fun dispatchForApp(appId: String) {
        // Returns early when the SDK is disabled for appId.
        if (!SdkLifecycle.isSdkEnabled(appId)) {
            return
        }

        SdkState.getAppCache(appId)
    }
}
