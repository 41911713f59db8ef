package com.xiaomi.yrn.env.api.outer;

/**
 * Host log sink. When YRNConfig names one, YRNLogUtils prints through it instead of Android's log.
 */
public interface IYRNLogProvider {
    void d(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
