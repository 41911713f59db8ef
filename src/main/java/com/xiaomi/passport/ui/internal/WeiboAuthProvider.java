/*
 * Signs in with Weibo. startLogin installs the SDK with the app id and redirect URL, keeps an
 * SsoHandler and authorizes with it. Success saves the access token as a pending token credential,
 * while cancel and failure go to onCancel and onError. The handler is the state shared with
 * onActivityResult and is dropped by release.
 */
package com.xiaomi.passport.ui.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import uires.StringIds;

/**
 * provides Weibo login
 */
public class WeiboAuthProvider extends SdkProvider {

    /**
     * Non-null only between startLogin and release; onActivityResult forwards results only while
     * it is set.
     */
    private SsoHandler ssoHandler = null;

    @Override
    public void release() {
        super.release();
        ssoHandler = null;
    }

    @Override
    public void onActivityResult(
            Activity activity, int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void startLogin(Activity activity) {
        // The application context is used for the SDK install and auth info, while the handler
        // itself is built from the activity.
        Context appContext = activity.getApplicationContext();
        AuthInfo authInfo = new AuthInfo(appContext, getAppId(appContext),
                activity.getString(StringIds.weiboRedirectUrl),
                "");
        WbSdk.install(appContext, authInfo);
        ssoHandler = new SsoHandler(activity);
        ssoHandler.authorize(new WbAuthListener() {

            @Override
            public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                savePendingToken(activity, oauth2AccessToken.getToken());
            }

            @Override
            public void cancel() {
                onCancel();
            }

            @Override
            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                onError(SDK_ERROR, wbConnectErrorMessage.getErrorMessage());
            }
        });
    }

}
