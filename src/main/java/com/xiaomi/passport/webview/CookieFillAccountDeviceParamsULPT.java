/*
 * Before a web page loads, gathers device and account identifiers into a map and stores them as
 * cookies for the default URL. The device ID, user space ID and encoded native user agent are
 * always added. The FID nonce pair is added only when one is built, and the user ID and pass token
 * only when an account is signed in. The user agent is the only state kept across parcelling.
 */
package com.xiaomi.passport.webview;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.xiaomi.passport.accountmanager.AccountManagerHelper;

import device.DeviceIdHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import common.FidNonce;
import common.InstallationResponse;
import common.UserSpaceIdUtil;

import account.ShareHelper;

import helpers.DrawableRes;

public class CookieFillAccountDeviceParamsULPT implements UrlLoadPrepareTask {
    public final String nativeUserAgent;

    public CookieFillAccountDeviceParamsULPT(String nativeUserAgent) {
        this.nativeUserAgent = nativeUserAgent;
    }

    @Override
    public void prepareLoad(final Context context, final WeakReference webViewWeakReference, Map headers, Map cookies) {
        Map<String, String> requestParams = new HashMap<>();
        String deviceId = new DeviceIdHelper(ShareHelper.getDeviceIdProvider()).getDeviceId();
        requestParams.put("deviceId", deviceId);

        FidNonce fidNonce = new InstallationResponse.Builder()
                .build(InstallationResponse.Type.WEB_VIEW);

        // The nonce and its signature go in together, or both are left out when no nonce is
        // returned.
        if (fidNonce != null) {
            requestParams.put("fidNonce", fidNonce.nonce);
            requestParams.put("fidNonceSign", fidNonce.sign);
        }

        String userSpaceId = UserSpaceIdUtil.getUserSpaceId();
        requestParams.put("userSpaceId", userSpaceId);

        AccountManagerHelper accountManagerHelper = AccountManagerHelper.getInstance(context);
        Account account = accountManagerHelper.getAccount();
        // With no signed-in account, the cookies carry device data only.
        if (account != null) {
            String passToken = accountManagerHelper.getPassToken(account);
            requestParams.put("userId", account.name);
            requestParams.put("passToken", passToken);
        }

        // Base64 with NO_WRAP gives one line with no trailing newline, so the user agent fits in a
        // single cookie value; getBytes uses the platform default charset.
        String nativeUserAgentEncoded = Base64.encodeToString(nativeUserAgent.getBytes(), Base64.NO_WRAP);
        requestParams.put("NativeUserAgent", nativeUserAgentEncoded);

        DrawableRes.setCookies(DrawableRes.DEFAULT_URL, requestParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field written, matching the single read in the parcel constructor.
        dest.writeString(this.nativeUserAgent);
    }

    protected CookieFillAccountDeviceParamsULPT(Parcel in) {
        this.nativeUserAgent = in.readString();
    }

    public static final Parcelable.Creator<CookieFillAccountDeviceParamsULPT> CREATOR = new Parcelable.Creator<CookieFillAccountDeviceParamsULPT>() {
        @Override
        public CookieFillAccountDeviceParamsULPT createFromParcel(Parcel source) {
            return new CookieFillAccountDeviceParamsULPT(source);
        }

        @Override
        public CookieFillAccountDeviceParamsULPT[] newArray(int size) {
            return new CookieFillAccountDeviceParamsULPT[size];
        }
    };
}
