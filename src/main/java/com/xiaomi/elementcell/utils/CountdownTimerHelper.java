package com.xiaomi.elementcell.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Calls a listener once a second on the main thread, with the milliseconds since start, until
 * cancelled.
 */
public class CountdownTimerHelper {

  public interface TickListener {
    void onTick(long elapsedMillis);
  }

  private static final long INTERVAL = 1000L;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private Runnable ticker;

  /**
   * Starts ticking, replacing a run that was already going. deadlineSeconds is the last second
   * the caller waits for; the caller cancels once it has passed.
   */
  public void start2(long deadlineSeconds, TickListener listener) {
    cancel();
    final long startedAt = SystemClock.elapsedRealtime();
    ticker = new Runnable() {
      @Override
      public void run() {
        listener.onTick(SystemClock.elapsedRealtime() - startedAt);
        if (ticker == this) {
          handler.postDelayed(this, INTERVAL);
        }
      }
    };
    handler.postDelayed(ticker, INTERVAL);
  }

  public void cancel() {
    if (ticker != null) {
      handler.removeCallbacks(ticker);
      ticker = null;
    }
  }
}
