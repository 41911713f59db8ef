/*
 * Holds developer settings for one app name: whether to show the RM button, and which environment
 * type to use, defaulting to production. It is passed between Android components as a Parcelable.
 */
package com.xiaomi.yrn.env.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.env.entity.type.YRNEnvType;

public class YRNDevConfigInfo implements Parcelable {

    public YRNDevConfigInfo(String appName) {
        // The assertion rejects a null or empty appName at construction; the Parcel constructor
        // skips this check and takes whatever string was written.
        Assertions.assertCondition(!TextUtils.isEmpty(appName), "appName can not be Empty!");
        this.appName = appName;
    }

    /**
     * 包名 + 模块名 (业务名称)
     */
    private String appName;

    /**
     * 是否显示rm, 默认否
     */
    private boolean showRMButton;

    /**
     * 环境类型
     */
    @YRNEnvType
    private String envType = "production";

    private YRNDevConfigInfo(){}

    public String getAppName() {
        return appName;
    }

    @YRNEnvType
    public String getEnvType() {
        return envType;
    }

    public boolean isShowRMButton() {
        return showRMButton;
    }

    public void setEnvType(@YRNEnvType String envType) {
        this.envType = envType;
    }

    public void setShowRMButton(boolean showRMButton) {
        this.showRMButton = showRMButton;
    }

    @Override
    public String toString() {
        return "{" +
                "appName='" + appName + '\'' +
                ", showRMButton=" + showRMButton +
                ", envType='" + envType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order appName, showRMButton, envType; the Parcel constructor reads in the
        // same order, so both methods must change together.
        dest.writeString(this.appName);
        dest.writeInt(this.showRMButton ? 1 : 0);
        dest.writeString(this.envType);
    }

    protected YRNDevConfigInfo(Parcel in) {
        this.appName = in.readString();
        this.showRMButton = in.readByte() != 0;
        this.envType = in.readString();
    }

    /**
     * Android finds this public static field by name when rebuilding the object from a Parcel.
     */
    public static final Parcelable.Creator<YRNDevConfigInfo> CREATOR = new Parcelable.Creator<YRNDevConfigInfo>() {
        @Override
        public YRNDevConfigInfo createFromParcel(Parcel source) {
            return new YRNDevConfigInfo(source);
        }

        @Override
        public YRNDevConfigInfo[] newArray(int size) {
            return new YRNDevConfigInfo[size];
        }
    };
}
