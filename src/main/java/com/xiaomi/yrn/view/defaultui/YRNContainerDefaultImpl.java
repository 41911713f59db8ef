/*
 * Supplies the default container pieces: a web view fallback page loaded from the bundle's "url"
 * entry, a new loading/retry view on each call, and no React root view provider.
 */
package com.xiaomi.yrn.view.defaultui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.xiaomi.yrn.env.api.outer.IYRNContainerProvider;
import com.xiaomi.yrn.env.api.outer.IYRNLoadingRetryViewProvider;
import com.xiaomi.yrn.env.api.outer.IYRNReactRootViewProvider;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

public class YRNContainerDefaultImpl implements IYRNContainerProvider {

    @Override
    public View getDowngradeView(Context context, Bundle bundle) {
        // The web view is returned even when the URL is missing or empty. Callers always get a
        // non-null view, which is blank after the error is logged.
        WebView mDowngradeWv = new YRNDowngradeWebView(context, null);
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("url"))) {
            mDowngradeWv.loadUrl(bundle.getString("url"));
        } else {
            YRNLogUtils.e("YRN_YRNV3_SDK", "YRNContainerDefaultImpl.getDowngradeView: url is Empty! please check!");
        }
        return mDowngradeWv;
    }

    @Override
    public IYRNLoadingRetryViewProvider getLoadingOrRetryViewProvider(Context context, Bundle bundle) {
        return new YRNLoadingOrRetryView(context);
    }

    @Override
    public IYRNReactRootViewProvider getReactRootViewProvider(Context context, Bundle bundle) {
        // Returns null, so this implementation gives callers no root view provider.
        return null;
    }
}
