/*
 * Fixed integer constants named for the main-tab, pre-splash and splash activity layouts.
 */
package com.mi.global.home;

public final class LayoutIds {
  public static final int activityMainTabLayout = 2131492933;

  public static final int activityPreSplashLayout = 2131492958;

  public static final int activitySplashLayout = 2131492974;
}
