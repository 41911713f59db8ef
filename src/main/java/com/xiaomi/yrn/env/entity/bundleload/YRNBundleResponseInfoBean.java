/*
 * Serializable bean for a bundle query reply, holding app-level fields plus a list of
 * YRNBundleInfo modules. The static updateModules copies a given app name onto every module in a
 * reply, so each module carries it on its own.
 */
package com.xiaomi.yrn.env.entity.bundleload;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.env.entity.YRNBundleInfo;

import java.io.Serializable;
import java.util.List;

public class YRNBundleResponseInfoBean implements Serializable {
    protected String appName;
    protected int maxNativeApiLevel;
    /**
     * May be null; updateModules checks for null and empty before iterating.
     */
    protected List<YRNBundleInfo> modules;
    protected String platform;
    protected String rnEngineVersion;

    /**
     * The assertion rejects only a null appName; an empty string passes. A null or empty module
     * list is left unchanged, and a null responseInfoBean fails on the first getModules call. The
     * bean's own appName field is neither read nor changed.
     */
    public static void updateModules(String appName, YRNBundleResponseInfoBean responseInfoBean) {
        Assertions.assertNotNull(appName, "appName can not be empty!");
        if (responseInfoBean.getModules() != null && !responseInfoBean.getModules().isEmpty()) {
            for (YRNBundleInfo com : responseInfoBean.getModules()) {
                com.setAppName(appName);
            }
        }
    }

    public String getAppName() {
        return this.appName;
    }

    public int getMaxNativeApiLevel() {
        return this.maxNativeApiLevel;
    }

    public List<YRNBundleInfo> getModules() {
        return this.modules;
    }

    public String getPlatform() {
        return this.platform;
    }

    public String getRnEngineVersion() {
        return this.rnEngineVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setMaxNativeApiLevel(int maxNativeApiLevel) {
        this.maxNativeApiLevel = maxNativeApiLevel;
    }

    public void setModules(List<YRNBundleInfo> modules) {
        this.modules = modules;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRnEngineVersion(String rnEngineVersion) {
        this.rnEngineVersion = rnEngineVersion;
    }
}
