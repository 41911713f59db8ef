package com.xiaomi.elementcell.utils;

import android.content.Context;

public class ScrollLayoutManager extends androidx.recyclerview.widget.m {

  private int direction;

  public ScrollLayoutManager(Context context, int direction) {
    super(context);
    // Values outside -1..1 are kept until z() first runs; for example, 5 then becomes 1.
    this.direction = direction;
  }

  // Clamps the stored direction to -1..1
  @Override
  protected int z() {
    if (direction < -1) {
      direction = -1;
    } else if (direction > 1) {
      direction = 1;
    }
    return direction;
  }

  @Override
  protected int x(int dx) {
    // dx is ignored; every call gets 120.
    return 120;
  }
}
