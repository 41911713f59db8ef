/*
 * Shared time-window and version strings, filled in by subclass decoders.
 */
package com.mi.global.shopcomponents.advertisement.bean;

public class BaseAdData {
    public String endTime;
    public String startTime;
    public String version;
}
