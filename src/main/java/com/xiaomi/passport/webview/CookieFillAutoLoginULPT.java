/*
 * Before a web page loads, fills account cookies for a given service and stores them for a given
 * URL, but only when an account is signed in. The service ID and URL are the only state and are
 * kept across parcelling.
 */
package com.xiaomi.passport.webview;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.passport.accountmanager.AccountManagerHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.helpers.AccountCookieHelper;
import helpers.DrawableRes;

public class CookieFillAutoLoginULPT implements UrlLoadPrepareTask {
    private final String serviceId;
    private final String url;

    public CookieFillAutoLoginULPT(String serviceId, String url) {
        this.serviceId = serviceId;
        this.url = url;
    }

    @Override
    public void prepareLoad(Context context, WeakReference webViewWeakReference, Map headers, Map cookies) {
        Account account = AccountManagerHelper.getInstance(context).getAccount();
        // With no account, neither map changes and no cookies are stored.
        if (account == null) return;

        HashMap newCookies = new HashMap();
        // The user ID goes into the caller's cookie map, while the account cookies fill a separate
        // new map, which is the only one passed to setCookies.
        cookies.put("userId", account.name);
        AccountCookieHelper.fillAccountCookies(context, serviceId, newCookies);
        DrawableRes.setCookies(url, newCookies);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The service ID is written before the URL, and the parcel constructor must read them in
        // the same order.
        dest.writeString(serviceId);
        dest.writeString(url);
    }

    protected CookieFillAutoLoginULPT(Parcel in) {
        this.serviceId = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<CookieFillAutoLoginULPT> CREATOR = new Parcelable.Creator<CookieFillAutoLoginULPT>() {
        @Override
        public CookieFillAutoLoginULPT createFromParcel(Parcel source) {
            return new CookieFillAutoLoginULPT(source);
        }

        @Override
        public CookieFillAutoLoginULPT[] newArray(int size) {
            return new CookieFillAutoLoginULPT[size];
        }
    };
}
