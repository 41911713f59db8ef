/*
 * Holds one compile-time int constant, themeResId, inlined wherever it is read.
 */
package com.mi.global.home;

public final class ThemeIds {
  public static final int themeResId = 2131886699;
}
