package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a Firebase Performance trace (see FirebasePerformance). */
public class Trace {
    private final String name;
    private final Map<String, Long> metrics = new HashMap<>();
    private long startMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMs = SystemClock.elapsedRealtime();
    }

    public void incrementMetric(String metricName, long by) {
        Long old = metrics.get(metricName);
        metrics.put(metricName, (old == null ? 0 : old) + by);
    }


    public void stop() {
        if (startMs >= 0) {
            // Writes the duration and counters to the log; Firebase's trace uploads them instead.
            Log.d("FirebasePerf", "trace " + name + " " + (SystemClock.elapsedRealtime() - startMs) + " ms " + metrics);
            startMs = -1;
        }
    }
}
