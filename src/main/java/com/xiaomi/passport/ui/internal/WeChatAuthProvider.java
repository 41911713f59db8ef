/*
 * Signs in with WeChat through its open SDK. isAvailable checks that the WeChat package is
 * installed and enabled. startLogin registers the resource app id and sends an auth request with a
 * fixed scope and state. The static handleResponse rebuilds an API object from a fresh provider to
 * process an incoming intent. Nothing here saves a pending credential, and the request carries
 * getState rather than the state recorded by login.
 */
package com.xiaomi.passport.ui.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import uires.StringIds;

public class WeChatAuthProvider extends SnsAuthProvider {
    public WeChatAuthProvider() {
        super("weixin");
    }

    /**
     * Static, so callers need no provider; the app id comes from a new instance and the result is
     * what handleIntent returns.
     */
    public static boolean handleResponse(Activity activity, Intent intent) {
        WeChatAuthProvider wechatProvider = new WeChatAuthProvider();
        String appId = wechatProvider.getAppId(activity);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        return api.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
            }
        });
    }

    private boolean isPackageInstalled(Context context, final String commonPrefix, final String middle, final String commonSuffix) {
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(commonPrefix + middle + commonSuffix, 0);
            // A package that is installed but disabled counts as absent, as does a missing one.
            return packageInfo != null && packageInfo.applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getScope() {
        return "snsapi_userinfo";
    }

    public String getState() {
        return "wx_api_passport";
    }

    @Override
    public String getAppId(Context context) {
        return context.getString(StringIds.wechatAppId);
    }

    @Override
    public boolean isAvailable(Context context) {
        // The three parts join to the package name com.tencent.mm.
        return isPackageInstalled(context, "com.", "tencent.", "mm");
    }

    @Override
    public void startLogin(Activity activity) {
        String appId = getAppId(activity);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);

        com.tencent.mm.opensdk.modelmsg.SendAuth.Req req = new com.tencent.mm.opensdk.modelmsg.SendAuth.Req();
        req.scope = getScope();
        req.state = getState();
        api.sendReq(req);
    }
}
