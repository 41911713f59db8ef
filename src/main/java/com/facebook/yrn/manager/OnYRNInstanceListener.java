package com.facebook.yrn.manager;

/**
 * Told on the UI thread when a YRNBizInstance has built its CatalystInstance.
 */
public interface OnYRNInstanceListener {
    void onInstanceInitialized();
}
