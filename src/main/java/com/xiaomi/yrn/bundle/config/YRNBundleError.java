package com.xiaomi.yrn.bundle.config;

/**
 * Kinds of bundle errors named in the SDK's error log lines.
 */
public enum YRNBundleError {
    API_DATA_ERROR,
    DOWNLOAD_ERROR,
    VERIFY_ERROR,
    UNZIP_ERROR
}
