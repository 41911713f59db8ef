/*
 * Base activity that wraps the context for region and string overrides and timestamps page
 * creation. It also offers two reporting helpers: one sends load and render durations to the
 * performance logger, the other builds a tracking event and hands it to the analytics manager.
 */
package com.mi.global.shopcomponents.activity;

import app.locale.RegionManager;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.mi.account.activity.AccountActivity;

import analytics2.PerformanceLogger;

import app.analytics.TrackEvent;
import app.analytics.OneTrackManager;

import com.mi.global.lib.restring.Restring;

public abstract class BaseBridgeActivity extends AccountActivity{
    protected long onCreateTime = 0;//画面打开的时间
    /**
     * These two marks and onCreateTime must all come from SystemClock.elapsedRealtime, because
     * recorderPageRenderTime subtracts them from each other; a mark left at 0 gives a negative
     * duration.
     */
    protected long renderTime = 0;
    protected long loadDataTime = 0;
    protected boolean hasPageDataCollection = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The region wrapper is applied first and the string override wraps its result, so
        // Restring is the outermost layer over the region-adjusted context.
        Context wrapContext = RegionManager.wrapContext(newBase);
        Context context = Restring.wrapContext(wrapContext,this);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate, so the measured load time also covers the superclass setup.
        onCreateTime  = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
    }

    /**
     * 统计：填充数据以及加载数据的耗时
     */
    public void recorderPageRenderTime(String className, String functionName, String contentName) {
        // Splits the page time into two spans: onCreate at 1000, data loaded at 1400 and rendered
        // at 1700 give 400 ms of loading and 300 ms of filling.
        long loadDataTiming = loadDataTime - onCreateTime;
        long fillDataParseTiming = renderTime - loadDataTime;
        PerformanceLogger.reportPerformance(className, functionName, contentName,
                PerformanceLogger.buildTimingJson(loadDataTiming, fillDataParseTiming));
    }

    /**
     * 上报统计事件
     */
    protected void trackStat(String content_tapped, String tap_element_success,
                             String componentTitle, String params_type,
                             String intentOrigin, String fromOidOrBanner,
                             int subPosInt, String positionTag, String entranceDesc,
                             String params_maind, String pageClass) {
        // Parameters feed builder fields by their place in this chain, not by matching names:
        // content_tapped becomes the event type, params_type the module position, params_maind the
        // link.
        OneTrackManager.Companion.getInstance().track(new TrackEvent.Builder()
                .setEventType(content_tapped)
                .setRefSource(intentOrigin)
                .setSourceTag(fromOidOrBanner)
                .setIndex(subPosInt)
                .setSourceKey(positionTag)
                .setLink(params_maind)
                .setElementName(tap_element_success)
                .setElementTitle(entranceDesc)
                .setModuleTitle(componentTitle)
                .setModulePos(params_type)
                .setPageClass(pageClass)
                .build());
    }
}
