/*
 * Callbacks for the created, resumed, paused and destroyed stages of the activity that hosts a web
 * page; listeners are parcelable.
 */
package com.xiaomi.passport.webview;

import android.app.Activity;
import android.os.Parcelable;

/**
 * JsbWebView宿主界面生命周期回调
 *
 */

public interface PassportJsbWebPageLifecycleListener extends Parcelable {
    void onPageCreated(Activity activity);
    void onPageResumed(Activity activity);
    void onPagePaused(Activity activity);
    void onPageDestroyed(Activity activity);
}
