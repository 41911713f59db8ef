/*
 * Lets a web page hand an authorization code back to the screen that opened it. When a loaded URL
 * carries a "code" query parameter, the code becomes the activity result and the activity
 * finishes. The interceptor has no state, so its parcel is empty and the creator rebuilds it from
 * nothing.
 */
package com.xiaomi.passport.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.passport.webview.UrlInterceptor;

public class SNSCodeUrlInterceptor implements UrlInterceptor {
    protected SNSCodeUrlInterceptor(Parcel in) {
        //nothing to do
    }


    @Override
    public boolean interceptCodeUrl(Context context, String url) {
        // For example, a URL ending in ?code=abc yields "abc"; without that parameter the value is
        // null and the URL is not intercepted.
        String code = Uri.parse(url).getQueryParameter("code");
        if (code != null) {
            Intent result = new Intent();
            result.putExtra("code", code);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            }
            // True is returned even when the context is not an activity, so the URL still counts
            // as handled though no result is set.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void release() {
        //nothing to do
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //nothing to do
    }

    public static final Parcelable.Creator<SNSCodeUrlInterceptor> CREATOR = new Parcelable.Creator<SNSCodeUrlInterceptor>() {
        @Override
        public SNSCodeUrlInterceptor createFromParcel(Parcel source) {
            return new SNSCodeUrlInterceptor(source);
        }

        @Override
        public SNSCodeUrlInterceptor[] newArray(int size) {
            return new SNSCodeUrlInterceptor[size];
        }
    };
}
