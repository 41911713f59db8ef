/*
 * Holds the gifLayout id, assigned in a static block so it is not a compile-time constant.
 */
package com.xiaomi.base.imageloader;

public final class GifLayoutIds {
  public static final int gifLayout;

  static {
    gifLayout = 2131493330;
  }
}
