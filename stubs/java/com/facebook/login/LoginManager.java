package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

/**
 * Stand-in for Facebook sign-in (a sign-in service that can't be had here): a sign-in started
 * here ends with an error on the registered callback, as when Facebook can't be reached.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        if (callbackManager instanceof CallbackManagerImpl) {
            ((CallbackManagerImpl) callbackManager).registerCallback(
                    CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), (resultCode, data) -> {
                        if (resultCode == Activity.RESULT_CANCELED && this.callback != null) {
                            this.callback.onCancel();
                        }
                        return true;
                    });
        }
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (callback != null) {
            callback.onError(new FacebookException("Facebook sign-in is not available"));
        }
    }
}
