/*
 * Holds four string lists and a SwitchInfo; each list starts empty rather than null, while
 * switchInfo starts null until assigned.
 */
package com.mi.global.shopcomponents.newmodel.sdk.sync;

import java.util.ArrayList;
import java.util.List;

public class NewSyncData {

    public List<String> inBrowserUrls = new ArrayList<>();
    public List<String> inHardAccelerUrls = new ArrayList<>();
    public List<String> inAppUrls = new ArrayList<>();
    public List<String> nativeOpenSchemes = new ArrayList<>();
    public SwitchInfo switchInfo;
}
