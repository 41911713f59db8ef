/*
 * Fields shared by timed ads; the handlers parse the start and end strings as epoch seconds.
 */
package com.mi.global.shop.advertisement.bean;

public class BaseAdData {
    // 开始时间
    public String startTime;
    // 结束时间
    public String endTime;
    // 广告版本号
    public String version;
}
