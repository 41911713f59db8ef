/*
 * Java side of a native V8 environment. Loading the class loads the yrnv8executor library. The
 * field initializer then creates the hybrid native peer, and after that the constructor body
 * initializes the isolate with the default time zone ID.
 */
package com.facebook.yrn.cxx.v8executor;

import android.os.Build;
import android.os.StrictMode;

import com.facebook.jni.HybridData;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.soloader.SoLoader;

import java.util.TimeZone;

@DoNotStrip
public class YRNV8Env {
    @DoNotStrip
    private final HybridData mHybridData = initHybrid();

    private static native HybridData initHybrid();

    private native void initV8Isolate(String str);

    static {
        SoLoader.loadLibrary("yrnv8executor");
    }

    private String getTimezoneId() {
        // On API level N and below, reading the default time zone runs under a StrictMode
        // allowance for disk reads, and the previous thread policy is restored afterwards.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
            String id = TimeZone.getDefault().getID();
            StrictMode.setThreadPolicy(allowThreadDiskReads);
            return id;
        }
        return TimeZone.getDefault().getID();
    }

    /**
     * Drops the native peer through resetNative.
     */
    public void destroy() {
        HybridData hybridData = this.mHybridData;
        if (hybridData != null) {
            hybridData.resetNative();
        }
    }

    public YRNV8Env() {
        initV8Isolate(getTimezoneId());
    }
}
