/*
 * Builds a JSON timing summary and sends a "performance" analytics event, and any exception in
 * either step goes to the crash reporter instead of the caller. If the output of buildTimingJson
 * is passed as perf, its failure result "" makes reportPerformance send nothing.
 */
package analytics2;

import android.text.TextUtils;

import org.json.JSONObject;

import app.crashreport.CrashReportManager;

/**
 * 页面性能日志记录工具类。
 *
 */
public abstract class PerformanceLogger {

    public static String buildTimingJson(long l1, long l2) {
        try {
            JSONObject json = new JSONObject();
            json.put("OnCreateToLoadDataTime", l1);
            json.put("RenderTime", l2);
            // TotalTime is the sum of the two inputs; for example, 120 and 80 give 200.
            json.put("TotalTime", l1 + l2);
            return json.toString();
        } catch (Exception e) {
            CrashReportManager.Companion.getInstanceLazy().sendToCrashlytics(e);
            return "";
        }
    }

    public static void reportPerformance(String pageClass, String pageType, String screenName, String perf) {
        try {
            // A null or empty perf skips the event without any report.
            if (!TextUtils.isEmpty(perf)) {
                Ga4Event ga4Event = new Ga4Event.EventBuilder().setEventName("performance").setPageType(pageType).setPageClass(pageClass).setPage(screenName).setPerf(perf).build();
                AnalyticsManager.Companion.getInstance().trackEvent(ga4Event);
            }
        } catch (Exception e) {
            CrashReportManager.Companion.getInstanceLazy().sendToCrashlytics(e);
        }
    }

}
