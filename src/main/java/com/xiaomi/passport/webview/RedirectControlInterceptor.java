package com.xiaomi.passport.webview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Blocks any URL that the filter does not allow.
 */
public class RedirectControlInterceptor implements UrlInterceptor {
    public static final Parcelable.Creator<RedirectControlInterceptor> CREATOR = new Parcelable.Creator<RedirectControlInterceptor>() {
        @Override
        public RedirectControlInterceptor createFromParcel(Parcel in) {
            return new RedirectControlInterceptor(in);
        }

        @Override
        public RedirectControlInterceptor[] newArray(int size) {
            return new RedirectControlInterceptor[size];
        }
    };
    private final UrlFilter filter;

    public interface UrlFilter {
        boolean isAllowed(String url);
    }

    public RedirectControlInterceptor(UrlFilter filter) {
        this.filter = filter;
    }

    @Override
    public boolean shouldIntercept(Context context, String url) {
        // With no filter, which is always the case after restoring from a Parcel, no URL is
        // allowed, so every URL is intercepted.
        if (filter == null) {
            return true;
        }
        // True means intercept, so only rejected URLs are stopped.
        return !filter.isAllowed(url);
    }

    @Override
    public void release() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    // The filter is not parcelable, so a restored instance has none
    protected RedirectControlInterceptor(Parcel in) {
        filter = null;
    }
}
