/*
 * Before a web page loads, adds headers to the caller's header map through a helper and ignores
 * the cookies and web view arguments. It has no fields, so writing and reading a parcel transfer
 * nothing and the creator yields a fresh instance.
 */
package com.xiaomi.passport.webview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;
import java.util.Map;

import helpers.CartBaseViewHolder;

public class HeaderFillActivatorTokenULPT implements UrlLoadPrepareTask {
    @Override
    public void prepareLoad(Context context, WeakReference webViewWeakReference, Map headers, Map cookies) {
        CartBaseViewHolder.fillHeaders(context, headers);
    }

    public HeaderFillActivatorTokenULPT() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This stays empty because there is no state, and the parcel constructor reads nothing to
     * match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected HeaderFillActivatorTokenULPT(Parcel in) {
    }

    public static final Parcelable.Creator<HeaderFillActivatorTokenULPT> CREATOR = new Parcelable.Creator<HeaderFillActivatorTokenULPT>() {
        @Override
        public HeaderFillActivatorTokenULPT createFromParcel(Parcel source) {
            return new HeaderFillActivatorTokenULPT(source);
        }

        @Override
        public HeaderFillActivatorTokenULPT[] newArray(int size) {
            return new HeaderFillActivatorTokenULPT[size];
        }
    };
}
