/*
 * Describes one JS bundle file: its app name, module, version, md5, file path, API levels, make
 * time and loading flags. The same data moves between components through an Android Bundle built
 * by toBundle, through a Parcel via writeToParcel and CREATOR, or by Java serialization. clone
 * copies every field into a new object. compareTo ranks two descriptions by native API level, then
 * by common JS API level, then by make time.
 */
package com.xiaomi.yrn.env.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class YRNBundleInfo implements Parcelable, Serializable,Comparable<YRNBundleInfo>, Cloneable {

    /**
     * 包名 + 模块名 (业务名称)
     */
    private String appName;

    /**
     * bundle文件路径
     */
    private String bundlePath;

    /**
     * bundle文件名
     */
    private String bundlePathFileName;

    /**
     * 是否需要更新
     */
    private boolean needUpdate = true;

    /**
     * 模块名
     */
    private String module;

    /**
     * 描述
     */
    private String description;

    /**
     * 版本号
     */
    private String version;

    /**
     * md5值
     */
    private String md5;

    /**
     * 最大API等级
     */
    private int maxNativeApiLevel;

    /**
     * 最大JSAPI等级
     */
    private int maxCommonJSApiLevel;

    /**
     * 下载Url
     */
    private String url;

    /**
     * make 时间
     */
    private String maketime;

    /**
     * id map 版本
     */
    private String moduleIdMapVersion;

    /**
     * 分支
     */
    private String branch;

    /**
     * 更新策略
     */
    @YRNBundleLoadStrategy
    private int updateStrategy;

    /**
     * 常驻内存
     */
    private boolean residentMemory;

    /**
     * The no-argument constructor leaves each field at its default, so needUpdate starts true and
     * the numeric fields start at 0; clone relies on it and then fills each field through the
     * setters.
     */
    public YRNBundleInfo(){}

    /**
     * Flattens a description into an Android Bundle keyed by the field names; bundleInfo must not
     * be null, since the first getter call on a null argument throws NullPointerException.
     */
    public static Bundle toBundle(YRNBundleInfo bundleInfo){
        Bundle bundle = new Bundle();
        bundle.putString("appName", bundleInfo.getAppName());
        bundle.putString("bundlePath", bundleInfo.getBundlePath());
        bundle.putString("bundlePathFileName", bundleInfo.getBundlePathFileName());
        bundle.putString("md5", bundleInfo.getMd5());
        bundle.putString("moduleIdMapVersion", bundleInfo.getModuleIdMapVersion());
        // Adds a fixed platform entry that has no matching field, so every Bundle built here
        // carries it.
        bundle.putString("platform", "Android");
        bundle.putInt("maxNativeApiLevel", bundleInfo.getMaxNativeApiLevel());
        bundle.putInt("maxCommonJSApiLevel", bundleInfo.getMaxCommonJSApiLevel());
        bundle.putString("module", bundleInfo.getModule());
        bundle.putString("maketime", bundleInfo.getMaketime());
        bundle.putString("version", bundleInfo.getVersion());
        bundle.putString("branch", bundleInfo.getBranch());
        bundle.putInt("updateStrategy", bundleInfo.getUpdateStrategy());
        // Booleans are stored as int 1 or 0 rather than with putBoolean, so a reader must use
        // getInt and test for 1; for example needUpdate true becomes needUpdate=1.
        bundle.putInt("residentMemory", bundleInfo.isResidentMemory() ? 1 : 0);
        bundle.putInt("needUpdate", bundleInfo.isNeedUpdate() ? 1 : 0);
        bundle.putString("description", bundleInfo.getDescription());
        return bundle;
    }

    public String getAppName() {
        return appName;
    }

    public String getBranch() {
        return branch;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public String getBundlePathFileName() {
        return bundlePathFileName;
    }

    public String getDescription() {
        return description;
    }

    public String getMaketime() {
        return maketime;
    }

    public int getMaxCommonJSApiLevel() {
        return maxCommonJSApiLevel;
    }

    public int getMaxNativeApiLevel() {
        return maxNativeApiLevel;
    }

    public String getMd5() {
        return md5;
    }

    public String getModule() {
        return module;
    }

    public String getModuleIdMapVersion() {
        return moduleIdMapVersion;
    }

    public int getUpdateStrategy() {
        return updateStrategy;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isResidentMemory() {
        return residentMemory;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setBundlePath(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    public void setBundlePathFileName(String bundlePathFileName) {
        this.bundlePathFileName = bundlePathFileName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMaketime(String maketime) {
        this.maketime = maketime;
    }

    public void setMaxCommonJSApiLevel(int maxCommonJSApiLevel) {
        this.maxCommonJSApiLevel = maxCommonJSApiLevel;
    }

    public void setMaxNativeApiLevel(int maxNativeApiLevel) {
        this.maxNativeApiLevel = maxNativeApiLevel;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setModuleIdMapVersion(String moduleIdMapVersion) {
        this.moduleIdMapVersion = moduleIdMapVersion;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setResidentMemory(boolean residentMemory) {
        this.residentMemory = residentMemory;
    }

    public void setUpdateStrategy(int updateStrategy) {
        this.updateStrategy = updateStrategy;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "{" +
                "appName='" + appName + '\'' +
                ", bundlePath='" + bundlePath + '\'' +
                ", bundlePathFileName='" + bundlePathFileName + '\'' +
                ", needUpdate=" + needUpdate +
                ", module='" + module + '\'' +
                ", description='" + description + '\'' +
                ", version='" + version + '\'' +
                ", md5='" + md5 + '\'' +
                ", maxNativeApiLevel=" + maxNativeApiLevel +
                ", maxCommonJSApiLevel=" + maxCommonJSApiLevel +
                ", url='" + url + '\'' +
                ", maketime='" + maketime + '\'' +
                ", moduleIdMapVersion='" + moduleIdMapVersion + '\'' +
                ", branch='" + branch + '\'' +
                ", updateStrategy=" + updateStrategy +
                ", residentMemory=" + residentMemory +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings, ints and a byte, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // sequence; adding, removing or reordering a field here needs the same change there, or
        // every later value is read from the wrong slot.
        dest.writeString(this.appName);
        dest.writeString(this.bundlePath);
        dest.writeString(this.bundlePathFileName);
        dest.writeByte(this.needUpdate ? (byte) 1 : (byte) 0);
        dest.writeString(this.module);
        dest.writeString(this.description);
        dest.writeString(this.version);
        dest.writeString(this.md5);
        dest.writeInt(this.maxNativeApiLevel);
        dest.writeInt(this.maxCommonJSApiLevel);
        dest.writeString(this.url);
        dest.writeString(this.maketime);
        dest.writeString(this.moduleIdMapVersion);
        dest.writeString(this.branch);
        dest.writeInt(this.residentMemory ? 1 : 0);
        dest.writeInt(this.updateStrategy);
    }

    /**
     * Rebuilds a description from a Parcel written by writeToParcel; CREATOR calls it when Android
     * unparcels the object.
     */
    protected YRNBundleInfo(Parcel in) {
        this.appName = in.readString();
        this.bundlePath = in.readString();
        this.bundlePathFileName = in.readString();
        // needUpdate was written as a single byte, so any non-zero byte means true.
        this.needUpdate = in.readByte() != 0;
        this.module = in.readString();
        this.description = in.readString();
        this.version = in.readString();
        this.md5 = in.readString();
        this.maxNativeApiLevel = in.readInt();
        this.maxCommonJSApiLevel = in.readInt();
        this.url = in.readString();
        this.maketime = in.readString();
        this.moduleIdMapVersion = in.readString();
        this.branch = in.readString();
        this.residentMemory = in.readByte() != 0;
        this.updateStrategy = in.readInt();
    }

    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<YRNBundleInfo> CREATOR = new Creator<YRNBundleInfo>() {
        @Override
        public YRNBundleInfo createFromParcel(Parcel source) {
            return new YRNBundleInfo(source);
        }

        @Override
        public YRNBundleInfo[] newArray(int size) {
            return new YRNBundleInfo[size];
        }
    };

    /**
     * Builds a new instance with the no-argument constructor and copies all sixteen fields,
     * instead of calling super.clone; strings are immutable, so sharing them keeps the copy
     * unaffected by later setter calls on the original.
     */
    @Override
    public YRNBundleInfo clone() {
        YRNBundleInfo yrnBundleInfo = new YRNBundleInfo();
        yrnBundleInfo.setAppName(this.appName);
        yrnBundleInfo.setModule(this.module);
        yrnBundleInfo.setMd5(this.md5);
        yrnBundleInfo.setUrl(this.url);
        yrnBundleInfo.setMaxNativeApiLevel(this.maxNativeApiLevel);
        yrnBundleInfo.setMaxCommonJSApiLevel(this.maxCommonJSApiLevel);
        yrnBundleInfo.setBranch(this.branch);
        yrnBundleInfo.setDescription(this.description);
        yrnBundleInfo.setBundlePath(this.bundlePath);
        yrnBundleInfo.setBundlePathFileName(this.bundlePathFileName);
        yrnBundleInfo.setMaketime(this.maketime);
        yrnBundleInfo.setVersion(this.version);
        yrnBundleInfo.setModuleIdMapVersion(this.moduleIdMapVersion);
        yrnBundleInfo.setUpdateStrategy(this.updateStrategy);
        yrnBundleInfo.setResidentMemory(this.residentMemory);
        yrnBundleInfo.setNeedUpdate(this.needUpdate);
        return yrnBundleInfo;
    }

    @Override
    public int compareTo(YRNBundleInfo o) {
        if (o == null) {
            return 1;
        }
        // Integer.compare avoids the overflow that subtracting the two levels could hit near
        // Integer.MIN_VALUE or Integer.MAX_VALUE.
        int nativeCompare = Integer.compare(this.maxNativeApiLevel, o.maxNativeApiLevel);
        if (nativeCompare != 0) {
            return nativeCompare;
        }
        int jSCompare = Integer.compare(this.maxCommonJSApiLevel, o.maxCommonJSApiLevel);
        if (jSCompare != 0) {
            return jSCompare;
        }
        /**
         * 如果API版本号都相等，则比较maketime
         */
        if (!TextUtils.isEmpty(maketime) && !TextUtils.isEmpty(o.maketime)) {
            // maketime is compared only when both sides are non-empty; if either is null or empty,
            // the method returns 0 even when the other side has a time. A non-numeric maketime
            // makes Long.parseLong throw NumberFormatException out of compareTo.
            long currentTime = Long.parseLong(maketime);
            long compareTime = Long.parseLong(o.maketime);
            int timeCompare = Long.compare(currentTime, compareTime);
            if (timeCompare != 0) {
                return timeCompare;
            }
        }
        // Equal levels with equal or missing make times count as equal, so a stable sort such as
        // Collections.sort keeps those entries in their input order.
        return 0;
    }
}
