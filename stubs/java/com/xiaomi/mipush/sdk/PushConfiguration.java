/*
 * Stand-in for the maker's push SDK settings object (com.xiaomi.mipush.sdk.PushConfiguration):
 * holds the region the app registers in.
 */
package com.xiaomi.mipush.sdk;

public class PushConfiguration {
    private String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
