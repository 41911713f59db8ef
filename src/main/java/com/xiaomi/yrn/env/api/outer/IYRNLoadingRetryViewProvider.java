package com.xiaomi.yrn.env.api.outer;

import android.view.View;

/**
 * The overlay shown while a bundle loads, and with a retry button when loading failed.
 */
public interface IYRNLoadingRetryViewProvider {
    View getView();

    void showLoading();

    void showRetry();

    void dismiss();

    void setOnRetryListener(View.OnClickListener listener);
}
