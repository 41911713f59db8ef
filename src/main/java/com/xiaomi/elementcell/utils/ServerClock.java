/*
 * Keeps one process-wide clock in seconds, taken from the server when the layouts contain a
 * "store-daily-pick" element. setBaseTime finds that element, seeds baseTime, sets deadline to
 * Integer.MAX_VALUE and starts the scheduler with tick as its callback. Each tick adds one to
 * baseTime and cancels the scheduler once baseTime passes the deadline. currentSeconds returns the
 * ticked value, or device time while baseTime is still 0.
 */
package com.xiaomi.elementcell.utils;

import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.ElementInfo;

import java.util.List;

public class ServerClock {

  private static ServerClock instance;

  private static CountdownTimerHelper scheduler;

  /**
   * Server time in seconds, advanced by one on each tick; 0 while unset
   */
  private volatile long baseTime = 0;
  /**
   * countdown deadline in seconds
   */
  private long deadline = 0;

  private ServerClock() {
  }

  public static ServerClock getInstance() {
    if (instance == null) {
      synchronized (ServerClock.class) {
        if (instance == null) {
          instance = new ServerClock();
          // The scheduler is created only here, together with the instance, so any clock reached
          // through getInstance has one by the time setBaseTime uses it.
          scheduler = new CountdownTimerHelper();
        }
      }
    }
    return instance;
  }

  private void tick(long elapse) {
    baseTime++;
    // With deadline at Integer.MAX_VALUE, cancelling happens only after baseTime has grown past
    // that value.
    if (scheduler != null && baseTime > deadline) {
      scheduler.cancel();
    }
  }

  public long currentSeconds() {
    // While unset, device time is divided down to whole seconds, so 5999 ms gives 5.
    if (baseTime == 0) {
      return System.currentTimeMillis() / 1000;
    }
    return baseTime;
  }

  /**
   * 仅对store-daily-pick进行初始化计时
   */
  public void setBaseTime(long baseTimeSeconds, List<? extends ComponentInfo.Layouts> layoutsBean) {
    // A null list returns before the deadline check, so no ticking starts.
    if (layoutsBean == null) {
      return;
    }

    for (ComponentInfo.Layouts headLayout : layoutsBean) {
      if (headLayout == null || headLayout.getChildren() == null) {
        continue;
      }
      for (ElementInfo elementItemDataBean : headLayout.getChildren()) {
        if (elementItemDataBean == null) {
          continue;
        }
        String tag = elementItemDataBean.getName();
        if ("store-daily-pick".equals(tag)) {
          this.baseTime = baseTimeSeconds;
          deadline = Integer.MAX_VALUE;
          // The break leaves only the inner loop, so each later layout holding the element sets
          // baseTime again to the same value.
          break;
        }
      }
    }
    // Start ticking once a deadline is set
    if (deadline > 0) {
      // deadline is not reset, so after one match every later call starts the scheduler again,
      // even without a matching element.
      scheduler.start2(deadline,this::tick);
    }
  }

}
