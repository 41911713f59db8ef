/*
 * Pairs a context with the provider that started a QQ sign-in; QqAuthProvider always supplies the
 * application context rather than the activity.
 */
package com.xiaomi.passport.ui.internal;

import android.content.Context;

import com.tencent.tauth.IUiListener;

public class QqLoginListener implements IUiListener {
    public final Context context;
    public final SnsAuthProvider provider;

    public QqLoginListener(Context context, SnsAuthProvider provider) {
        this.context = context;
        this.provider = provider;
    }
}
