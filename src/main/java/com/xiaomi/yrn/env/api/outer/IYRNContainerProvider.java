package com.xiaomi.yrn.env.api.outer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * The views a YRNRootView is built from. Each may be null.
 */
public interface IYRNContainerProvider {
    /**
     * Shown instead of React Native when RN is disabled for the app.
     */
    View getDowngradeView(Context context, Bundle params);

    IYRNLoadingRetryViewProvider getLoadingOrRetryViewProvider(Context context, Bundle params);

    IYRNReactRootViewProvider getReactRootViewProvider(Context context, Bundle params);
}
