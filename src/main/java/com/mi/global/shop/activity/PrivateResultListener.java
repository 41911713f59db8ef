/*
 * Logs the result of the privacy agreement report under the PrivacyAgreeActivity tag. Success and
 * error only write debug logs, and nothing is retried or shown to the user.
 */
package com.mi.global.shop.activity;

import android.util.Log;

import com.mi.global.shopcomponents.newmodel.PrivateResult;
import com.mi.global.shop.request.ResponseListener;

public final class PrivateResultListener extends ResponseListener<PrivateResult> {
    PrivateResultListener() {
    }

    @Override
    public void onSuccess(PrivateResult privateResult) {
        Log.d("PrivacyAgreeActivity", "reportUserEnter success");
    }

    @Override
    public void onError(String str) {
        Log.d("PrivacyAgreeActivity", "reportUserEnter error: " + str);
    }
}
