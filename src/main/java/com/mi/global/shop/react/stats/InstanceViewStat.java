/*
 * Report record for one bundle, holding the time taken to create its React instance and its view,
 * tagged with the bundle name and the version in use.
 */
package com.mi.global.shop.react.stats;

import com.google.gson.annotations.SerializedName;

// rn创建instance，view量
public class InstanceViewStat extends BaseStat {

    @SerializedName("bundle_name") public String bundleName;
    @SerializedName("bundle_using_version") public int bundleUsingVersion;

    // instance创建耗时
    @SerializedName("instance_time") public long instanceTime;

    // view创建耗时
    @SerializedName("view_time") public long viewTime;
}
