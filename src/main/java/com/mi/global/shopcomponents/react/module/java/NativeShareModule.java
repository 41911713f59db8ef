/*
 * Exposes a share action to JavaScript: it checks that the current activity is still alive, then
 * on the UI thread builds a ShareHelper, runs one share with the given fields and finishes the
 * helper.
 */
package com.mi.global.shopcomponents.react.module.java;

import android.app.Activity;

import cg.ShareHelper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.mi.global.shopcomponents.activity.BaseActivity;

public class NativeShareModule extends ReactContextBaseJavaModule {
    public static final String TAG = "NativeShareModule";
    public static final String SHARE_EVENT_CATEGORY = "Share";

    public NativeShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void showNativeShare(String title, String summary, String url, String imageUrl, String appPackage, String source, String data){
        try{
            final Activity activity = getCurrentActivity();
            // Returns silently when there is no live activity, so the JavaScript caller gets no
            // signal that nothing was shared.
            if(!BaseActivity.isActivityAlive(activity)){
                return;
            }

            activity.runOnUiThread(() -> {
                ShareHelper shareHelper = new ShareHelper();
                // The same activity fills both leading arguments, and the empty string takes the
                // slot right after title.
                shareHelper.share(activity, activity, appPackage, SHARE_EVENT_CATEGORY, title, "", url, imageUrl, summary, source, data);
                shareHelper.finish();
            });
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
