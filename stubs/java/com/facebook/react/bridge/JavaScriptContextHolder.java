/*
 * Stand-in for a React Native class that the served react-native 0.20.1 lacks (added in later
 * versions): holds the native pointer of a JS context. The YRN fork hands the framework
 * context's pointer to each biz executor.
 */
package com.facebook.react.bridge;

public class JavaScriptContextHolder {
    private long mContext;

    public JavaScriptContextHolder(long context) {
        mContext = context;
    }

    public synchronized long get() {
        return mContext;
    }

    public synchronized void clear() {
        mContext = 0;
    }
}
