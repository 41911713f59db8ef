/*
 * Source-retained annotation whose int constants are the event codes carried by YRNTraceEvent. The
 * annotation is dropped at compile time, and the constants are compile-time values inlined
 * wherever they are used. Most flow steps follow one scheme: a step code N, a success code N*10
 * and a failure code N*10+1, for example LOAD_BUNDLE 10 with 100 and 101. YRNTraceManager relies
 * on the values of the update steps to derive UPDATE_BUNDLE events.
 */
package com.xiaomi.yrn.env.trace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface YRNTraceType {
    /**
     * The three negative codes sit outside the step scheme and have no success or failure pair.
     */
    public static final int BUNDLE_ALREADY_LATEST = -21;
    public static final int BUNDLE_COOL_DOWN = -23;
    /**
     * 1000, 1100 and 1200 stand alone, with no step or outcome pair.
     */
    public static final int BUNDLE_FLOW = 1100;
    public static final int BUNDLE_NO_CACHE = -22;
    public static final int DOWNLOAD_BUNDLE_ZIP = 92;
    public static final int DOWNLOAD_BUNDLE_ZIP_FAILED = 921;
    public static final int DOWNLOAD_BUNDLE_ZIP_SUCCESS = 920;
    public static final int ERROR = 1200;
    public static final int INVOKE_BIZ_JS_METHOD = 14;
    public static final int INVOKE_BIZ_JS_METHOD_FAILED = 141;
    public static final int INVOKE_BIZ_JS_METHOD_SUCCESS = 140;
    public static final int INVOKE_COMMON_JS_METHOD = 13;
    public static final int INVOKE_COMMON_JS_METHOD_FAILED = 131;
    public static final int INVOKE_COMMON_JS_METHOD_SUCCESS = 130;
    public static final int LOAD_BUILTIN_BUNDLE = 12;
    public static final int LOAD_BUILTIN_BUNDLE_FAILED = 121;
    public static final int LOAD_BUILTIN_BUNDLE_SUCCESS = 120;
    public static final int LOAD_BUNDLE = 10;
    public static final int LOAD_BUNDLE_FAILED = 101;
    public static final int LOAD_BUNDLE_SUCCESS = 100;
    public static final int NOTIFY_UPDATE = 21;
    public static final int NOTIFY_UPDATE_FAILED = 211;
    public static final int NOTIFY_UPDATE_SUCCESS = 210;
    public static final int REQUEST_BUNDLE_CACHE = 11;
    public static final int REQUEST_BUNDLE_CACHE_FAILED = 111;
    public static final int REQUEST_BUNDLE_CACHE_SUCCESS = 110;
    /**
     * Tracing this code, UNZIP_BUNDLE_SUCCESS, or any of the failures 901, 911, 921 and 931 makes
     * YRNTraceManager also emit an UPDATE_BUNDLE event.
     */
    public static final int REQUEST_BUNDLE_INFO = 91;
    public static final int REQUEST_BUNDLE_INFO_FAILED = 911;
    public static final int REQUEST_BUNDLE_INFO_SUCCESS = 910;
    /**
     * The outcome codes 912 and 913 have no step code of their own; they sit beside
     * REQUEST_BUNDLE_INFO's 910 and 911 in the 91x range.
     */
    public static final int REQUEST_BUNDLE_ORIGINAL_INFO_FAILED = 913;
    public static final int REQUEST_BUNDLE_ORIGINAL_INFO_SUCCESS = 912;
    public static final int THREAD_UNCAUGHT_EXCEPTION = 1000;
    public static final int UNLOAD_BIZ_BUNDLE = 31;
    public static final int UNLOAD_BIZ_BUNDLE_FAILED = 311;
    public static final int UNLOAD_BIZ_BUNDLE_SUCCESS = 310;
    public static final int UNLOAD_COMMON_BUNDLE = 30;
    public static final int UNLOAD_COMMON_BUNDLE_FAILED = 301;
    public static final int UNLOAD_COMMON_BUNDLE_SUCCESS = 300;
    public static final int UNZIP_BUNDLE = 90;
    public static final int UNZIP_BUNDLE_FAILED = 901;
    public static final int UNZIP_BUNDLE_SUCCESS = 900;
    /**
     * YRNTraceManager also produces these three codes itself, from the update step codes.
     */
    public static final int UPDATE_BUNDLE = 20;
    public static final int UPDATE_BUNDLE_FAILED = 201;
    public static final int UPDATE_BUNDLE_SUCCESS = 200;
    /**
     * UPDATE_STRATEGY has no success or failure code.
     */
    public static final int UPDATE_STRATEGY = 33;
    public static final int VERIFY_BUNDLE_ZIP = 93;
    public static final int VERIFY_BUNDLE_ZIP_FAILED = 931;
    public static final int VERIFY_BUNDLE_ZIP_SUCCESS = 930;
    public static final int VIEW_INIT = 32;
    public static final int VIEW_INIT_FAILED = 321;
    public static final int VIEW_INIT_SUCCESS = 320;
}
