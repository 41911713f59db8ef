package com.amazon.pwain.metrics;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the Amazon Pay (PWAIN) SDK's metrics reporter (its metrics service can't be had):
 * counts are kept in memory and written to the log, never sent.
 */
public class MetricsReporter {
    public enum MetricEvent {
        PWAIN_ACTIVITY_ERROR,
        PWAIN_CANCEL_PRESSED,
        PWAIN_PROCEEDING_IN_CUSTOM_TAB,
        PWAIN_CUSTOM_TAB_ERROR,
        CUSTOM_TAB_INCOMPATIBLE_VERSION,
        PWAIN_PROCEEDING_IN_BROWSER,
        PWAIN_BROWSER_ERROR,
        PWAIN_LAYOUT_ERROR
    }

    private final Map<MetricEvent, Integer> counts = new EnumMap<>(MetricEvent.class);

    public synchronized void recordCount(final MetricEvent event, final PaymentOperation operation) {
        Integer count = counts.get(event);
        counts.put(event, count == null ? 1 : count + 1);
        PwainLogger.log(PwainLogger.LogLevel.DEBUG, "MetricsReporter", event + " (" + operation + ")", null);
    }

    public synchronized int getCount(final MetricEvent event) {
        Integer count = counts.get(event);
        return count == null ? 0 : count;
    }
}
