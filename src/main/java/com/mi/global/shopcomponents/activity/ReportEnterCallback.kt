package com.mi.global.shopcomponents.activity

import android.util.Log
import com.mi.global.shopcomponents.newmodel.PrivateResult
import com.mi.global.shopcomponents.request.RequestCallback

/**
 * Logs the outcome of reporting the user's privacy agreement to the server.
 */
class ReportEnterCallback : RequestCallback<PrivateResult>() {
    override fun success(result: PrivateResult) {
        Log.d("PrivacyAgreeActivity", "reportUserEnter success")
    }

    /**
     * Errors are only logged; nothing is retried and no state is changed.
     */
    override fun error(errmsg: String) {
        Log.d("PrivacyAgreeActivity", "reportUserEnter error: $errmsg")
    }
}
