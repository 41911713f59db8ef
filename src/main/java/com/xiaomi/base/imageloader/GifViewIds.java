/*
 * Holds the gifImage and staticImage ids, assigned once in a static block rather than as
 * compile-time constants.
 */
package com.xiaomi.base.imageloader;

public final class GifViewIds {
  public static final int gifImage;
  public static final int staticImage;

  static {
    gifImage = 2131297650;
    staticImage = 2131297651;
  }
}
