/*
 * Holds one trace record: an app name, a code such as those in YRNTraceType, a message, an
 * optional bundle info, an optional payload and a duration. Instances come only from the static
 * newEvent factories, which call the private constructor. The bundle info getters hand out the
 * result of clone() instead of the stored object.
 */
package com.xiaomi.yrn.env.trace;

import android.text.TextUtils;

import com.xiaomi.yrn.env.entity.YRNBundleInfo;
import com.xiaomi.yrn.env.utils.YRNLogUtils;

import java.io.Serializable;

public class YRNTraceEvent implements Serializable {
    private String appName;
    private Object biz;
    private YRNBundleInfo com;
    /**
     * Set to 0 by the five-argument newEvent.
     */
    private long duration;
    private int errorCode;
    private String msg;

    private YRNTraceEvent(String appName, int errorCode, String msg, YRNBundleInfo com, Object biz, long duration) {
        // A null or empty appName is only logged; the event is still built with it.
        if (TextUtils.isEmpty(appName)) {
            YRNLogUtils.e("YRN_YRNV3_SDK", "new YRNTraceEvent: appName is Empty ! Please Check ! ");
        }
        this.appName = appName;
        this.errorCode = errorCode;
        this.msg = msg;
        this.com = com;
        this.biz = biz;
        this.duration = duration;
    }

    /**
     * Delegates to the six-argument factory with a duration of 0.
     */
    public static YRNTraceEvent newEvent(String appName, int errorCode, String msg, YRNBundleInfo com, Object biz) {
        return newEvent(appName, errorCode, msg, com, biz, 0L);
    }

    public String getAppName() {
        return this.appName;
    }

    public Object getBiz() {
        Object biz = this.biz;
        // Only a YRNBundleInfo payload is cloned; any other object is returned as the same
        // reference.
        return biz instanceof YRNBundleInfo ? ((YRNBundleInfo) biz).clone() : biz;
    }

    public YRNBundleInfo getCom() {
        YRNBundleInfo com = this.com;
        if (com != null) {
            return com.clone();
        }
        return null;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBiz(Object biz) {
        this.biz = biz;
    }

    /**
     * Stores the given object itself; cloning happens only on read, in getCom.
     */
    public void setCom(YRNBundleInfo com) {
        this.com = com;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Uses the stored com and biz directly, not clones, and puts each field on its own line.
        return "{appName='" + this.appName + "',\n errorCode=" + this.errorCode + ",\n msg='" + this.msg + "',\n com=" + this.com + ",\n biz=" + this.biz + ",\n duration=" + this.duration + '}';
    }

    public static YRNTraceEvent newEvent(String appName, int errorCode, String msg, YRNBundleInfo com, Object biz, long duration) {
        return new YRNTraceEvent(appName, errorCode, msg, com, biz, duration);
    }
}
