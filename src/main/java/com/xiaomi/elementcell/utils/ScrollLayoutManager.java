package com.xiaomi.elementcell.utils;

import android.content.Context;

public class ScrollLayoutManager extends androidx.recyclerview.widget.LinearSmoothScroller {

  private int direction;

  public ScrollLayoutManager(Context context, int direction) {
    super(context);
    // Values outside -1..1 are kept until getVerticalSnapPreference() first runs; for example, 5 then becomes 1.
    this.direction = direction;
  }

  // Clamps the stored direction to -1..1
  @Override
  protected int getVerticalSnapPreference() {
    if (direction < -1) {
      direction = -1;
    } else if (direction > 1) {
      direction = 1;
    }
    return direction;
  }

  @Override
  protected int calculateTimeForScrolling(int dx) {
    // dx is ignored; every call gets 120.
    return 120;
  }
}
