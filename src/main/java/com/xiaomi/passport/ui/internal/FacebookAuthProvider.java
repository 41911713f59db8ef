/*
 * Signs in through the Facebook SDK and passes the resulting access token to the inherited
 * saveAccessToken. authorize creates a fresh CallbackManager, registers this object as the login
 * callback and starts a read-permission login. The hosting activity must then forward its result
 * to onActivityResult, which routes it through that manager so that onSuccess, onCancel or onError
 * fires. These callbacks use the application context captured in authorize, so authorize must run
 * first.
 */
package com.xiaomi.passport.ui.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.utils.AccountLog;
import com.xiaomi.passport.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * FaceBook登录
 */
public class FacebookAuthProvider extends SnsAuthProvider implements FacebookCallback<LoginResult> {
    /**
     * Extra permissions to request; authorize copies this list rather than changing it.
     */
    private List<String> permissions = new ArrayList<>();
    private Context appContext;
    // optional, default is null, fbCallbackManager is ONLY local singleton inside this instance
    private CallbackManager callbackManager = null;

    public FacebookAuthProvider() {
        super("facebook");
    }

    @Override
    public String getDisplayName(Context context) {
        return context.getString(R.string.passport_operation_facebook);
    }

    @Override
    public int getRequestCode() {
        // Before the Facebook SDK is initialized, the base class request code is used; afterwards,
        // the SDK's own login request code is used, which is the code the login result comes back
        // with.
        if (!FacebookSdk.isInitialized()) {
            return super.getRequestCode();
        }
        return CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results that arrive before authorize has created the manager are ignored.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void authorize(Activity activity) {
        // Kept for the later callbacks, which receive no context of their own.
        appContext = activity.getApplicationContext();
        // Each authorize call creates a new manager and registers this callback with it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, this);

        // The defaults are added to a copy, so they never pile up in the field across calls.
        List<String> permissions = new ArrayList<>(this.permissions);
        if (!permissions.contains("email")) {
            permissions.add("email");// FIXME 默认获取邮箱
        }
        if (!permissions.contains("public_profile")) {
            permissions.add("public_profile");// FIXME 默认获取
        }
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    //region FaceBook Login Result
    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        saveAccessToken(appContext, accessToken.getToken());
    }

    @Override
    public void onCancel() {
        AccountLog.d("FacebookAuthProvider", "onCancel");
    }

    @Override
    public void onError(FacebookException exception) {
        if (exception != null) {
            // Shows the SDK's error message as a toast; a null exception shows nothing.
            ToastUtils.showToast(appContext, exception.getMessage());
        }
    }
    //endregion
}
