/*
 * Answers the JS bridge call named "getAppInfo": given a packageName in the call's JSON, it
 * reports whether that package is installed on the device and, if so, its version code. The method
 * keeps no state, so writeToParcel writes nothing and the Parcel constructor reads nothing, which
 * lets CREATOR rebuild an equivalent instance in another process.
 */
package com.xiaomi.passport.jsb.method_impl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.xiaomi.passport.jsb.ParcelablePassportJsbMethod;
import com.xiaomi.passport.webview.PassportJsbWebView;

import hs.LoginChecker;
import hs.SettingsHelper;

import or.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportJsbMethodGetAppInfo extends ParcelablePassportJsbMethod {

    public PassportJsbMethodGetAppInfo() {
    }

    @Override
    public String getMethodName() {
        return "getAppInfo";
    }

    @Override
    public SettingsHelper handle(PassportJsbWebView webView, JSONObject callbackJSON) throws LoginChecker {
        String packageName = callbackJSON.optString("packageName");
        // optString returns an empty string for a missing key, so a missing name and an empty name
        // both fail here with error code 104.
        if (TextUtils.isEmpty(packageName)) {
            throw new LoginChecker(104, "packageName can't be null");
        }

        if (AppUtils.isPackageInstalled(webView.getContext(), packageName)) {
            JSONObject result = new JSONObject();
            try {
                // For an installed package the reply holds two keys, versionCode with that
                // package's code and result set to true.
                result.put("versionCode", AppUtils.getVersionCode(webView.getContext(), packageName));
                result.put("result", true);
                return new SettingsHelper(result);
            } catch (JSONException e) {
                new IllegalStateException(e);
            }
        }
        // A package that is not installed gets an empty JSON object, with no result key, rather
        // than an error.
        return new SettingsHelper(new JSONObject());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<ParcelablePassportJsbMethod> CREATOR = new Parcelable.Creator<ParcelablePassportJsbMethod>() {
        @Override
        public ParcelablePassportJsbMethod createFromParcel(Parcel source) {
            return new PassportJsbMethodGetAppInfo(source);
        }

        @Override
        public ParcelablePassportJsbMethod[] newArray(int size) {
            return new PassportJsbMethodGetAppInfo[size];
        }
    };

    public PassportJsbMethodGetAppInfo(Parcel source) {
    }

}
