/*
 * Assorted device and page commands for the web layer. They open a map URI or a messaging app, go
 * back, report whether a package is installed, give the page location data, and return analytics
 * ids. Most read the JSON params and reply with code 0 or 1 through sendResult. Location and
 * analytics replies go straight to the page callback with their own payloads. The location paths
 * need webView to be set and hosted by a WebActivity, where the permission dialogs are shown. The
 * Firebase id requests answer only after their asynchronous tasks succeed, and only above a
 * minimum app version code.
 */
package com.mi.global.shopcomponents.command;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.dialog3.PermissionDialogs;
import app.thread.MainThreadHandler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.activity.BaseActivity;
import com.mi.global.shopcomponents.activity.WebActivity;
import com.mi.global.shopcomponents.util.LocationUtil;
import com.mi.util.Device;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

import com.mi.util.PackageUtils;

import app.permission.PermissionNames;
import app.permission.PermissionUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MiCommonCommand extends MiCommand {

    /**
     * Empty until the first isWeChatInstalled call builds it. Being static, the built name is
     * reused by every later instance.
     */
    private static String wechatPackage = "";

    public void openGoogleMap() {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String uri = jsonObject.optString("uri");
            // The uri value is used as given. Code 0 needs the maps package both installed and
            // able to resolve this intent; every other path, including invalid JSON, gives 1.
            Intent mapCall = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            if(isGoogleMapsInstalled()) {
                mapCall.setPackage("com.google.android.apps.maps");
                if (mapCall.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(mapCall);
                    sendResult(0);
                } else {
                    sendResult(1);
                }
            }else {
                sendResult(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendResult(1);
        }
    }

    /**
     * Forwards a back press to the activity that hosts the web view. Nothing is sent to the page,
     * and a host that is not an Activity is ignored.
     */
    public void backPress() {
        Activity activity = null;
        if (webView.getContext() instanceof Activity) {
            activity = (Activity) webView.getContext();
            activity.onBackPressed();
        }
    }

    public void openWhatsApp() {
        PackageManager pm = context.getPackageManager();
        // Scans every installed package for an exact name match. When it is absent, the store
        // listing for that package opens and code 1 is reported.
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        boolean installed = false;
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if ("com.whatsapp".equals(p.packageName)) {
                installed = true;
                break;
            }
        }

        if(installed){
            Intent LaunchIntent = pm.getLaunchIntentForPackage("com.whatsapp");
            context.startActivity(LaunchIntent);
            sendResult(0);
        }else{
            Intent launch = new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
            context.startActivity(launch);
            sendResult(1);
        }
    }

    /*
    * 返回微信是否安装
    * */
    public void isWeChatInstalled() {
        if(TextUtils.isEmpty(wechatPackage)){
            // Concatenated once from "com." and two string resources.
            wechatPackage = "com." + context.getString(ShopResourceIds.weChatPackageHead) + context.getString(ShopResourceIds.weChatPackageTail);
        }

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        boolean installed = false;
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if (wechatPackage.equals(p.packageName)) {
                installed = true;
                break;
            }
        }

        // Only installation is checked, not whether the app can be launched.
        if(installed){
            sendResult(0);
        }else{
            sendResult(1);
        }
    }

    public void requestLocationPermission() {
        // Posting queues the request on the web view's UI thread, where the permission dialog is
        // shown.
        webView.post(() -> {
            requestLocationFromWebView();
        });
    }

    private boolean isGoogleMapsInstalled() {
        return PackageUtils.isPackageInstalled(context, "com.google.android.apps.maps");
    }

    /**
     * Replies with a location object rather than a code. With permission held, it sends
     * coordinates at once; otherwise the dialog's grant or deny callback decides which reply is
     * sent. A web view not hosted by WebActivity gets no reply.
     */
    public void getLocationDataCommand() {
        Activity mActivity = null;
        if (webView.getContext() instanceof WebActivity) {
            mActivity = (WebActivity) webView.getContext();
        }
        if(mActivity == null) {
            return;
        }
        if (PermissionUtil.hasPermissions(mActivity, PermissionNames.LOCATION)) {
            sendLocationWithPermission(mActivity);
        } else {
            Activity finalMActivity = mActivity;
            PermissionDialogs.requestLocationPermissionWithDenied(mActivity,
                () -> sendLocationWithPermission(finalMActivity),
                    () -> sendLocationWithoutPermission(finalMActivity),null
            );
        }
    }

    /**
     * 向 Web 发送地理位置信息
     *
     * @param mActivity  上下文
     * @param hasLocation 是否有定位权限
     */
    private void sendLocationResult(Activity mActivity, boolean hasLocation) {
        // Zero stays when permission is missing or no last location is known, so the page then
        // gets 0 for both coordinates.
        double longitude = 0f;
        double latitude = 0f;
        if (webView == null) {
            return;
        }

        if (TextUtils.isEmpty(callback)) {
            return;
        }

        if (hasLocation) {
            // The location is refreshed and then read from LocationUtil.lastKnownLocation, which
            // can still be null.
            LocationUtil.updateLocation(mActivity);
            Location location = LocationUtil.lastKnownLocation;
            if (null != location) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        }
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.put("isSupportLocation", hasLocation);
            resultObject.put("longitude", longitude);
            resultObject.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "javascript:" + callback + "(" + resultObject.toString() + ")";
        webView.loadUrl(url);
    }

    private void sendLocationWithPermission(Activity mActivity) {
        sendLocationResult(mActivity, true);
    }

    private void sendLocationWithoutPermission(Activity mActivity) {
        sendLocationResult(mActivity, false);
    }

    /**
     * 同意定位权限后，需要把经纬度信息拼接在 H5 数据请求链接 并且 拼接以后需要清除 WebVieW 的 History *
     */
    private void appendLocationAfterPermission(Activity mActivity) {
        appendLocationToUrl(mActivity, webView);
    }

    /**
     * Unlike getLocationDataCommand, this reports code 0 as soon as the dialog is requested, not
     * when the user answers. A later grant reloads the page with the location in its URL.
     */
    private void requestLocationFromWebView() {
        Activity activity = null;
        if (webView.getContext() instanceof WebActivity) {
            activity = (WebActivity) webView.getContext();
        }

        if (activity == null) {
            return;
        }
        Activity finalActivity = activity;
        PermissionDialogs.requestLocationPermission(activity,
                () -> appendLocationAfterPermission(finalActivity), null);
        sendResult(0);
    }

    private void appendLocationToUrl(final Activity mActivity, final WebView webView) {
        // Rechecked because this runs later from the dialog callback, when the activity may be
        // gone or permission still missing.
        if (!BaseActivity.isActivityAlive(mActivity)) {
            return;
        }

        if (PermissionUtil.hasPermissions(mActivity, PermissionNames.LOCATION)) {
            LocationUtil.updateLocation(mActivity);
            String url = webView.getUrl();
            String encodeLocation = LocationUtil.getEncodedLocation();
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(encodeLocation)) {
                // Reloads the current URL with the encoded location added by
                // LocationUtil.withLocation; nothing happens when either string is empty.
                webView.loadUrl(LocationUtil.withLocation(url, encodeLocation));

                // The 1500 ms delay lets the reload begin before history is cleared, so the URL
                // without location is not left as a back step.
                MainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearHistory();
                    }
                }, 1500L);
            }
        }
    }

    public void getAppInstanceId() {
        // Only version code 40000 or higher answers; below that the page gets no callback at all.
        // The id is wrapped in single quotes because evaluateCallback inserts it as raw
        // JavaScript.
        if (Device.appVersionCode >= 40000) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(ShopApp.getInstance());
            mFirebaseAnalytics.getAppInstanceId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String appInstanceId) {
                    handleAppInstanceId(appInstanceId);
                }

                private void handleAppInstanceId(String appInstanceId) {
                    evaluateCallback("'"+appInstanceId+"'");
                }
            });
        }
    }

    public void getAppSessionId() {
        // Needs version code 40604 or higher. A session id of 12345 becomes cb('12345'), and a
        // null id is sent as '' .
        if (Device.appVersionCode >= 40604) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(ShopApp.getInstance());
            mFirebaseAnalytics.getSessionId().addOnSuccessListener(new OnSuccessListener<Long>() {
                @Override
                public void onSuccess(Long sessionId) {
                    handleSessionId(sessionId);
                }

                private void handleSessionId(Long sessionId) {
                    if(sessionId != null && !TextUtils.isEmpty(sessionId.toString())){
                        evaluateCallback("'"+sessionId+"'");
                    }
                    else{
                        evaluateCallback("''");
                    }
                }
            });
        }
    }
}
