/*
 * Reports a bundle load's start, its success with a path, or its failure with a reason.
 */
package com.xiaomi.yrn.env.api.callback;

public interface IYRNLoadCallback {
    void onLoadStart();

    void onLoadSuccess(String path);

    void onLoadFailure(String reason);
}
