/*
 * Process-wide flags stored in static fields and read through one shared instance; the private
 * constructor allows no other instance.
 */
package com.moengage.core.internal.global;

public final class SdkGlobalState {

  public static final SdkGlobalState instance = new SdkGlobalState();

  private static boolean inForeground;

  /**
   * Starts false, so isSdkEnabled reports disabled until setSdkEnabled(true) is called.
   */
  private static boolean sdkEnabled;

  private static boolean networkEnabled;

  /**
   * This is the only flag that defaults to true.
   */
  private static boolean sdkActive = true;

  private SdkGlobalState() {}

  public final boolean isInForeground() {
    return inForeground;
  }

  public final boolean isSdkEnabled() {
    return sdkEnabled;
  }

  public final boolean isNetworkEnabled() {
    return networkEnabled;
  }

  public final boolean isSdkActive() {
    return sdkActive;
  }

  public final void setInForeground(boolean value) {
    inForeground = value;
  }

  public final void setSdkEnabled(boolean value) {
    sdkEnabled = value;
  }
}
