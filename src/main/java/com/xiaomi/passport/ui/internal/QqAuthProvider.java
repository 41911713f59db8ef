/*
 * Signs in with QQ through the Tencent SDK, creating an instance for the resource app id. Both the
 * direct login and forwarded activity results report to a fresh QqLoginListener bound to this
 * provider.
 */
package com.xiaomi.passport.ui.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.Tencent;

import uires.StringIds;

public class QqAuthProvider extends QqProviderBase {
    @Override
    public String getAppId(Context context) {
        return context.getString(StringIds.qqAppId);
    }

    @Override
    public int getRequestCode() {
        return 11101;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // There is no request code filter here: every forwarded result goes to
        // Tencent.onActivityResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                new QqLoginListener(activity.getApplicationContext(), this));
    }

    @Override
    public void startLogin(Activity activity) {
        String appId = getAppId(activity);
        Tencent tencent = Tencent.createInstance(appId, activity);
        tencent.login(activity, "", new QqLoginListener(activity.getApplicationContext(), this));
    }
}
