/*
 * Describes one bundle load: the app, module and version to load, the expected md5, the API levels
 * as strings, and the cache, zip and in-use paths. Identity is limited to app name, module and
 * version. equals and hashCode use only these three, so requests for the same bundle version
 * collapse to one entry in a hash set or map, even when their paths, md5 or verify flag differ.
 */
package com.xiaomi.yrn.env.entity.bundleload.load;

import java.io.Serializable;
import java.util.Objects;

public class YRNLoadRequest implements Serializable {
    protected String appName;
    protected String cacheDirPath;
    /**
     * Both API levels are kept as strings here, unlike the numeric levels in YRNBundleRequestBean.
     */
    protected String maxCommonJSApiLevel;
    protected String maxNativeApiLevel;
    protected String md5;
    protected String module;
    /**
     * Defaults to true, so isNeedVerify returns true unless setNeedVerify(false) was called.
     */
    protected boolean needVerify = true;
    protected String usingBundlePath;
    protected String version;
    protected String zipCachePath;

    @Override
    public boolean equals(Object obj) {
        // Starts as true and is cleared if version, module or appName differ. Objects.equals
        // treats two nulls as equal, so requests whose three fields are all null compare equal.
        // For example, two requests for app a, module m, version 2 with different md5 values are
        // equal.
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof YRNLoadRequest)) {
            return false;
        }
        YRNLoadRequest request = (YRNLoadRequest) obj;
        if (!Objects.equals(this.version, request.version) || !Objects.equals(this.module, request.module) || !Objects.equals(this.appName, request.appName)) {
            equal = false;
        }
        return equal;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getCacheDirPath() {
        return this.cacheDirPath;
    }

    public String getMaxCommonJSApiLevel() {
        return this.maxCommonJSApiLevel;
    }

    public String getMaxNativeApiLevel() {
        return this.maxNativeApiLevel;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getModule() {
        return this.module;
    }

    public String getUsingBundlePath() {
        return this.usingBundlePath;
    }

    public String getVersion() {
        return this.version;
    }

    public String getZipCachePath() {
        return this.zipCachePath;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal requests share a hash code.
        // Changing appName, module or version after adding a request to a hash-based collection
        // changes its hash.
        return Objects.hash(this.appName, this.module, this.version);
    }

    public boolean isNeedVerify() {
        return this.needVerify;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCacheDirPath(String cacheDirPath) {
        this.cacheDirPath = cacheDirPath;
    }

    public void setMaxCommonJSApiLevel(String maxCommonJSApiLevel) {
        this.maxCommonJSApiLevel = maxCommonJSApiLevel;
    }

    public void setMaxNativeApiLevel(String maxNativeApiLevel) {
        this.maxNativeApiLevel = maxNativeApiLevel;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public void setUsingBundlePath(String usingBundlePath) {
        this.usingBundlePath = usingBundlePath;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setZipCachePath(String zipCachePath) {
        this.zipCachePath = zipCachePath;
    }

    @Override
    public String toString() {
        // Lists every field, not only the three that decide equality.
        return "YRNLoadRequest{appName='" + this.appName + "', module='" + this.module + "', version='" + this.version + "', md5='" + this.md5 + "', maxNativeApiLevel='" + this.maxNativeApiLevel + "', maxCommonJSApiLevel='" + this.maxCommonJSApiLevel + "', zipCachePath='" + this.zipCachePath + "', cacheDirPath='" + this.cacheDirPath + "', needVerify=" + this.needVerify + ", usingBundlePath='" + this.usingBundlePath + "'}";
    }
}
