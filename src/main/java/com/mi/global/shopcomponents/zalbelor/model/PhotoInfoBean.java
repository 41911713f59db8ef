/*
 * Describes one photo by its ids, URLs, text, owner details, like values and a review status.
 */
package com.mi.global.shopcomponents.zalbelor.model;

public class PhotoInfoBean {
    /**
     * status takes one of these four codes, 0 through 3, running from in review to final.
     */
    public static final int STATUS_IN_REVIEW = 0;
    public static final int STATUS_DISAPPROVED = 1;
    public static final int STATUS_APPROVED = 2;
    public static final int STATUS_FINAL = 3;

    public long pid;
    public String url;
    public String share_url;
    public String desc;
    public String name;
    public String self;
    public String region;
    public long id;
    public long self_liked;
    public String photo_local;
    public String cid;
    public String avatar;
    public String title;
    public String liked_num;
    public String product_url;
    public String device;

    public int status;
}
