/*
 * Describes a debug target for one app name: the module file, the branch and the IP address of the
 * debug bundle. It is passed between Android components as a Parcelable.
 */
package com.xiaomi.yrn.env.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;

public class YRNDevModeInfo implements Parcelable {

    /**
     * 包名 + 模块名 (业务名称)
     */
    private String appName;

    /**
     * bundle模块文件名
     */
    private String module;

    /**
     * 分支
     */
    private String branch;

    /**
     * 调试bundle的ip地址
     */
    private String ip;

    public YRNDevModeInfo(String appName, String module, String branch, String ip) {
        // Only appName is checked, and an empty appName fails the assertion; module, branch and ip
        // may be null or empty.
        Assertions.assertCondition(!TextUtils.isEmpty(appName), "appName can not be Empty!");
        this.appName = appName;
        this.module = module;
        this.branch = branch;
        this.ip = ip;
    }

    private YRNDevModeInfo(){}

    public String getAppName() {
        return appName;
    }

    public String getBranch() {
        return branch;
    }

    public String getIp() {
        return ip;
    }

    public String getModule() {
        return module;
    }

    @Override
    public String toString() {
        // Puts a newline before each field and before the closing brace, so the text spans several
        // lines.
        return "\n{" +
                "\nappName='" + appName + '\'' +
                ", \nmodule='" + module + '\'' +
                ", \nbranch='" + branch + '\'' +
                ", \nip='" + ip + '\'' +
                "\n}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings are written in the same order the Parcel constructor reads them;
        // changing one side without the other shifts every later field.
        dest.writeString(this.appName);
        dest.writeString(this.module);
        dest.writeString(this.branch);
        dest.writeString(this.ip);
    }

    protected YRNDevModeInfo(Parcel in) {
        this.appName = in.readString();
        this.module = in.readString();
        this.branch = in.readString();
        this.ip = in.readString();
    }

    /**
     * Android finds this public static field by name when unparceling.
     */
    public static final Parcelable.Creator<YRNDevModeInfo> CREATOR = new Parcelable.Creator<YRNDevModeInfo>() {
        @Override
        public YRNDevModeInfo createFromParcel(Parcel source) {
            return new YRNDevModeInfo(source);
        }

        @Override
        public YRNDevModeInfo[] newArray(int size) {
            return new YRNDevModeInfo[size];
        }
    };
}
