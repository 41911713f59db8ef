/*
 * Holds one loaded business module, pairing a YRNBizInstance with the YRNBundleInfo it was built
 * from, and tears the instance down on the main thread with a trace event before and after the
 * teardown.
 */
package com.xiaomi.yrn.env.entity;

import android.os.Handler;
import android.os.Looper;

import com.facebook.yrn.manager.YRNBizInstance;
import com.xiaomi.yrn.env.trace.YRNTraceEvent;
import com.xiaomi.yrn.env.trace.YRNTraceManager;

public class YRNBizInstanceInfo extends YRNInstanceInfo{

    private YRNBizInstance instance;

    public YRNBizInstanceInfo(YRNBizInstance instance, YRNBundleInfo bundleInfo) {
        this.instance = instance;
        this.bundleInfo = bundleInfo;
    }

    /**
     * 销毁业务模块
     */
    public void destroyInstance() {

        // The teardown is posted to the main looper, so this method returns at once and the work
        // runs later on the UI thread, whatever thread called it.
        new Handler(Looper.getMainLooper()).post(() -> {

            if (getBundleInfo() != null) {
                YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(getBundleInfo().getAppName(), 31, "卸载业务bundle", null, getBundleInfo()));
            }
            if (instance != null) {
                instance.destroy(true);
                instance = null;
            }
            if (getBundleInfo() != null) {
                YRNTraceManager.getInstance().trace(YRNTraceEvent.newEvent(getBundleInfo().getAppName(), 310, "卸载业务bundle成功", null, getBundleInfo()));
            }

        });
    }

    public YRNBizInstance getInstance() {
        return instance;
    }

    public void setInstance(YRNBizInstance instance) {
        this.instance = instance;
    }

}
