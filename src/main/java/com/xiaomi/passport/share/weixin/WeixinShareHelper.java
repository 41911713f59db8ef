/*
 * Hands an incoming WeChat intent to the WeChat SDK and forwards each request and response it
 * decodes to the handler stored in the shared static eventHandler field. Set eventHandler before
 * handleWeixinIntent runs, or those events are dropped.
 */
package com.xiaomi.passport.share.weixin;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.xiaomi.accountsdk.utils.PackageUtils;

public abstract class WeixinShareHelper {

    /**
     * Read inside each callback, so a null value at that moment silently discards the event.
     */
    public static IWXAPIEventHandler eventHandler;

    public static boolean handleWeixinIntent(Activity activity, Intent intent) {
        String appId = PackageUtils.getWeixinAppId(activity);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        // Registers under the app id taken from the package before the intent is handled.
        api.registerApp(appId);
        return api.handleIntent(intent, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                if (eventHandler != null) {
                    eventHandler.onReq(req);
                }
            }

            @Override
            public void onResp(BaseResp resp) {
                if (eventHandler != null) {
                    eventHandler.onResp(resp);
                }
            }
        });
    }
}
