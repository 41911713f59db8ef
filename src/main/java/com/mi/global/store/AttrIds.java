/*
 * Holds one integer attribute identifier as a compile-time constant.
 */
package com.mi.global.store;

public final class AttrIds {
  public static final int themeAttrId = 2130772022;
}
