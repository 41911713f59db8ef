/*
 * Wraps one private boolean flag behind a getter and setter; it reads false until set.
 */
package com.mi.global.shopcomponents.newmodel.sdk.sync;

public class SwitchInfo {
    //sdkCrash switch
    private boolean sdkCrashSwitch;

    public boolean isSdkCrashSwitch() {
        return sdkCrashSwitch;
    }

    public void setSdkCrashSwitch(boolean sdkCrashSwitch) {
        this.sdkCrashSwitch = sdkCrashSwitch;
    }
}
