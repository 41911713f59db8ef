/*
 * Timing record for one page load, from the activity lifecycle callbacks through component mount
 * and render, serialized by Gson under the keys given. BaseReactActivity fills in the bundle name,
 * version and the three lifecycle times. Render times go into a copy-on-write list, so entries can
 * be appended while another thread iterates it, for example during serialization, without a
 * ConcurrentModificationException.
 */
package com.mi.global.shop.react.stats;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PageLoadStat extends BaseStat {

    // 这次加载用哪个bundle
    @SerializedName("bundle_name") public String bundleName;
    /**
     * Read by BaseReactActivity from the <bundle>_current_version preference.
     */
    @SerializedName("bundle_using_version") public int bundleUsingVersion;

    // activity的onCreate用时
    @SerializedName("onCreate_time") public long onCreateTime;

    // activity的onStart用时
    @SerializedName("onStart_time") public long onStartTime;

    // activity的onResume用时
    @SerializedName("onResume_time") public long onResumeTime;

    // component的constructor用时
    @SerializedName("constructor_time") public long constructorTime;

    // component的willMount用时
    @SerializedName("componentWillMount_time") public long componentWillMountTime;

    // component的didMount用时
    @SerializedName("componentDidMount_time") public long componentDidMountTime;

    // page init耗时
    @SerializedName("init_time") public long initTime;

    // page's total load耗时
    @SerializedName("total_load_time") public long totalLoadTime;

    // 中间有些render耗时
    // 可以是很多个render
    @SerializedName("render_time") public List<Long> renderTimes = new CopyOnWriteArrayList<>();

    @SerializedName("rn_info")
    public String rnInfo;
}
