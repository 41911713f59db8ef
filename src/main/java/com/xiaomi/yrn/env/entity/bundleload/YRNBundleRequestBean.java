/*
 * Serializable bean that carries the parameters of a bundle request as plain getter and setter
 * pairs. No method checks or converts the values, except that the common JS API level is boxed on
 * write, and toString prints every field for logging.
 */
package com.xiaomi.yrn.env.entity.bundleload;

import java.io.Serializable;
import java.util.List;

public class YRNBundleRequestBean implements Serializable {
    protected String appName;
    protected String branch;
    /**
     * Boxed, so it stays null until setMaxCommonJSApiLevel is called. The setter takes an int, so
     * once set it cannot be put back to null through this class.
     */
    protected Integer maxCommonJSApiLevel;
    /**
     * Primitive, so an unset value reads as 0 rather than null.
     */
    protected int maxNativeApiLevel;
    protected List<String> module;
    protected String moduleIdMapVersion;
    protected String platform;
    protected String rnEngineVersion;

    public String getAppName() {
        return this.appName;
    }

    public String getBranch() {
        return this.branch;
    }

    public Integer getMaxCommonJSApiLevel() {
        return this.maxCommonJSApiLevel;
    }

    public int getMaxNativeApiLevel() {
        return this.maxNativeApiLevel;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this bean.
     */
    public List<String> getModule() {
        return this.module;
    }

    public String getModuleIdMapVersion() {
        return this.moduleIdMapVersion;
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

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setMaxCommonJSApiLevel(int maxCommonJSApiLevel) {
        this.maxCommonJSApiLevel = Integer.valueOf(maxCommonJSApiLevel);
    }

    public void setMaxNativeApiLevel(int maxNativeApiLevel) {
        this.maxNativeApiLevel = maxNativeApiLevel;
    }

    public void setModule(List<String> module) {
        this.module = module;
    }

    public void setModuleIdMapVersion(String moduleIdMapVersion) {
        this.moduleIdMapVersion = moduleIdMapVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRnEngineVersion(String rnEngineVersion) {
        this.rnEngineVersion = rnEngineVersion;
    }

    @Override
    public String toString() {
        // Null fields print as the text null: the boxed common JS level shows null until set,
        // while the native level shows 0.
        return "YRNBundleRequestBean{appName='" + this.appName + "', platform='" + this.platform + "', maxNativeApiLevel=" + this.maxNativeApiLevel + ", rnEngineVersion='" + this.rnEngineVersion + "', branch='" + this.branch + "', module=" + this.module + ", maxCommonJSApiLevel=" + this.maxCommonJSApiLevel + ", moduleIdMapVersion='" + this.moduleIdMapVersion + "'}";
    }
}
