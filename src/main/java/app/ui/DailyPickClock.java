/*
 * Keeps one process-wide clock for the daily pick. When loaded layouts contain an element named
 * "store-daily-pick", the supplied timestamp is stored and a MainThreadTimer callback adds one to
 * it on each tick, so getTimestamp returns a running value rather than the device clock. Until
 * that happens, getTimestamp falls back to wall-clock seconds.
 */
package app.ui;

import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.ElementInfo;

import java.util.List;

public class DailyPickClock {
    private static volatile DailyPickClock instance;
    private volatile long timestamp = 0L;
    private long expiry = 0L;
    private static MainThreadTimer pickCallback;

    private DailyPickClock() {

    }

    /**
     * Uses double-checked locking. The timer is created inside the lock before the volatile
     * instance is published, so any caller that sees the instance also sees the timer.
     */
    public static DailyPickClock getInstance() {
        if (instance == null) {
            synchronized (DailyPickClock.class) {
                if (instance == null) {
                    pickCallback = new MainThreadTimer();
                    instance = new DailyPickClock();
                }
            }
        }
        return instance;
    }

    /**
     * deltaMs is ignored, and each call adds exactly one. The timer is cancelled once the count
     * passes expiry.
     */
    private void onTick(long deltaMs) {
        timestamp += 1;
        if (pickCallback != null && timestamp > expiry) {
            pickCallback.cancel2();
        }
    }

    public long getTimestamp() {
        if (timestamp == 0L) {
            return System.currentTimeMillis() / 1000;
        }
        return timestamp;
    }

    public void onLayoutsLoaded(long timestamp, List<ComponentInfo.Layouts> layouts) {
        if (layouts == null) {
            return;
        }
        for (ComponentInfo.Layouts layout: layouts) {
            if (layout != null && layout.getChildren() != null) {
                for (ElementInfo elementInfo : layout.getChildren()) {
                    if (elementInfo != null && "store-daily-pick".equals(elementInfo.getName())) {
                        this.timestamp = timestamp;
                        this.expiry = 2147483647L;
                        break;
                    }
                }
            }
        }
        if (expiry > 0) {
            pickCallback.start3(2147483647L, milliseconds -> onTick(milliseconds));
        }
    }
}
