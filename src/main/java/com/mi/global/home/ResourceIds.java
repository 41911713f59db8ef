/*
 * One static final int literal, a compile-time constant that callers get inlined.
 */
package com.mi.global.home;

public final class ResourceIds {
  public static final int resId = 2131100400;
}
