/*
 * Base for social sign-in providers, carrying a sign-in from start to server login. login records
 * the state and calls the subclass's startLogin. The provider's SDK result then reaches
 * savePendingCode or savePendingToken, which put a credential into the static pendingCredential.
 * authenticate later turns a code or token credential into a SnsLoginApi call that also carries a
 * JSON object of phone account certifications. Both pending fields are static, so all instances
 * share one slot each and a new save replaces the old one.
 */
package com.xiaomi.passport.ui.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.accountsdk.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.internal.entity.SNSBindParameter;
import com.xiaomi.passport.snscorelib.internal.entity.SNSLoginParameter;
import com.xiaomi.passport.ui.data.PhoneAccount;
import com.xiaomi.phonenum.data.AccountCertification;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import phoneaccount.PhoneAccountLoader;
import phonequery.PhoneQueryOptions;
import snslogin.SnsLoginApi;

public abstract class SnsAuthProvider extends AuthProvider {

    /**
     * Only cleared and tested in this class; hasPendingBindParameter is true exactly while it is
     * non-null.
     */
    public static volatile SNSBindParameter pendingBindParameter;
    public static volatile SnsCredential pendingCredential;

    /**
     * Set by login before startLogin and null until then. It is copied into saved credentials and
     * used for the phone account lookup.
     */
    private String state;

    public SnsAuthProvider(String providerName) {
        super(providerName);
    }

    public static void clearPendingCredential() {
        pendingCredential = null;
    }

    public static void clearPendingBindParameter() {
        pendingBindParameter = null;
    }

    public static boolean hasPendingBindParameter() {
        return pendingBindParameter != null;
    }

    public abstract void startLogin(Activity activity);

    public abstract String getAppId(Context context);

    /**
     * Default for subclasses without their own check; GoogleAuthProvider and WeChatAuthProvider
     * override it.
     */
    public boolean isAvailable(Context context) {
        return true;
    }

    /**
     * Default for subclasses that don't override it; Google returns 32 and QQ 11101.
     */
    public int getRequestCode() {
        return -100;
    }

    public void onActivityResult(
            Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected AccountInfo authenticate(Context context, AuthCredential credential) {
        // Any credential other than these two types ends in an IllegalStateException.
        if (credential instanceof SnsCodeCredential) {
            SnsCodeCredential snsCredential = (SnsCodeCredential) credential;
            return loginWithCode(context, snsCredential);
        } else if (credential instanceof SnsTokenCredential) {
            SnsTokenCredential snsCredential = (SnsTokenCredential) credential;
            return loginWithToken(context, snsCredential);
        } else {
            throw new IllegalStateException("not support originAuthCredential:$credential");
        }
    }

    private AccountInfo loginWithCode(Context context, SnsCodeCredential credential) {
        return SnsLoginApi.loginByCode(
                new SNSLoginParameter.Builder()
                        .phones(buildAccountsJson(context))
                        .code(credential.code)
                        .state(credential.state).appId(credential.appId).build());
    }

    private AccountInfo loginWithToken(Context context, SnsTokenCredential credential) {
        return SnsLoginApi.loginByToken(
                new SNSLoginParameter.Builder()
                        .phones(buildAccountsJson(context))
                        .token(credential.token)
                        .state(credential.state).appId(credential.appId).build());
    }

    protected void savePendingCode(Context context, String code) {
        // The app id is resolved at save time. The state is the one login recorded, or null if
        // login was never called on this instance.
        pendingCredential =
                new com.xiaomi.passport.ui.internal.SnsCodeCredential(providerName, getAppId(context), code, state);
    }

    public void savePendingToken(Context context, String token) {
        pendingCredential =
                new com.xiaomi.passport.ui.internal.SnsTokenCredential(providerName, getAppId(context), token, state);
    }

    public void login(Activity activity, String state, String name) {
        // Must be set before startLogin, since an SDK callback may save a credential that copies
        // it.
        this.state = state;
        startLogin(activity);
    }

    private String buildAccountsJson(Context context) {
        JSONObject json = new JSONObject();
        // With skipPhoneAccounts set, or no accounts found, the result is the empty object {}.
        if (!PassportUi.skipPhoneAccounts) {
            List<PhoneAccount> phoneAccounts =
                    PhoneAccountLoader.getPhoneAccounts(context, state, PhoneQueryOptions.buildOptions(0));
            if (phoneAccounts != null && !phoneAccounts.isEmpty()) {
                for (PhoneAccount account : phoneAccounts) {
                    try {
                        AccountCertification certi = account.certification;
                        // putOpt skips entries whose key or value is null, and a repeated key
                        // keeps the last value; for certifications (k1, v1) and (k2, v2) the
                        // result is {"k1":"v1","k2":"v2"}.
                        json.putOpt(certi.key, certi.value);
                    } catch (JSONException e) {
                        // A JSON error is rethrown unchecked, so it aborts the whole login call.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return json.toString();
    }
}
