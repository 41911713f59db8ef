/*
 * Static, process-wide holders; data starts as an empty NewSyncData while the arrays and
 * switchInfo stay null until assigned.
 */
package com.mi.global.shopcomponents.newmodel.sdk.sync;

public class SyncModel {
    public static String[] inAppUrls;
    public static String[] nativeOpenSchemes;

    public static NewSyncData data = new NewSyncData();
    public static SwitchInfo switchInfo;
    public static String[] inBrowserUrls;

}
