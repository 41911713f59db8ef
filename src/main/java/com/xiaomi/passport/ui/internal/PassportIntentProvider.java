/*
 * Supplies the concrete intents that IntentProvider callers use to open the native login screen,
 * the credential confirmation screen and a JSB web view. For web login it builds
 * PassportJsbFragmentParameters for the given user, with login required and a title shown. These
 * parameters use the serializable cookie jar and no URL interceptors or prepare tasks. It then
 * attaches the service id and the authenticator response to the intent.
 */
package com.xiaomi.passport.ui.internal;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.xiaomi.passport.interfaces.IntentProvider;
import com.xiaomi.passport.jsb.PassportJsbFragmentParameters;
import com.xiaomi.passport.ui.page.AccountLoginActivity;
import com.xiaomi.passport.utils.SerializableCookieJar;
import com.xiaomi.passport.webview.UrlInterceptor;
import com.xiaomi.passport.webview.UrlLoadPrepareTask;

/**
 * SDK 提供Intent给外部调用
 */
public class PassportIntentProvider extends IntentProvider {

    @Override
    public Intent getLoginIntent(Context context) {
        return new Intent(context, AccountLoginActivity.class);
    }

    @Override
    public Intent getConfirmCredentialIntent(Context context) {
        return new Intent(context, ConfirmCredentialActivity.class);
    }

    @Override
    public Intent getWebLoginIntent(Context context, Parcelable response, String userName, String serviceId, Bundle options) {

        PassportJsbFragmentParameters.Builder configBuilder = new PassportJsbFragmentParameters.Builder()
                .userName(userName).requireLogin(true).showTitle(true);
        Intent intent = PassportJsbWebViewActivity.makeIntent(context,
                configBuilder.cookieSettings(PassportJsbFragmentParameters.CookieSettings.create(SerializableCookieJar.INSTANCE, true, null))
                        .viewSettings(PassportJsbFragmentParameters.ViewSettings.create(true))
                        .jsbSettings(PassportJsbFragmentParameters.JsbSettings.create())
                        .urlLoadSettings(PassportJsbFragmentParameters.UrlLoadSettings.create(new UrlInterceptor[]{}, new UrlLoadPrepareTask[]{}, null))
                        .build());
        intent.putExtra("service_id", serviceId);
        // The authenticator response goes with the intent so that the web flow can report its
        // outcome back to the AccountManager caller.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        if (options != null) {
            // Caller options are copied last, so a key named service_id, or the response key,
            // replaces the value set above.
            intent.putExtras(options);
        }
        return intent;
    }

    @Override
    public Intent getJsbWebViewIntent(Context context, PassportJsbFragmentParameters passportJsbFragmentParameters) {
        // Caller-built parameters pass straight through, without the web-login defaults used
        // above.
        return PassportJsbWebViewActivity.makeIntent(context, passportJsbFragmentParameters);
    }
}
