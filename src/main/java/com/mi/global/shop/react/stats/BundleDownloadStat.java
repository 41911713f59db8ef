/*
 * Report record for one bundle download, holding the bundle name, the version in use and the
 * version downloaded, the durations of the download, unzip, patch and md5 steps, a result code and
 * an error message.
 */
package com.mi.global.shop.react.stats;

import com.google.gson.annotations.SerializedName;

// rn下载bundle数据上报
public class BundleDownloadStat extends BaseStat {

    @SerializedName("bundle_name") public String bundleName;
    @SerializedName("bundle_using_version") public int bundleUsingVersion;
    @SerializedName("bundle_download_version") public int bundleDownloadVersion;

    // 下载bundle花费的時間
    @SerializedName("download_time") public long downloadTime;

    // 解壓bundle花費的時間
    @SerializedName("unzip_time") public long unzipTime;

    // 差分耗時
    @SerializedName("patch_time") public long patchTime;

    // md5耗時
    @SerializedName("md5_time") public long md5Time;

    // bundle download
    // code
    @SerializedName("code")
    public int code;

    // bundle download
    // error_messgae
    // 異常情況下的異常信息
    @SerializedName("error_message")
    public String errorMessage;

}
