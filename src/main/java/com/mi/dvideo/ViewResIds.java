/*
 * Copies view ids from the shop package's generated R class into public static fields, so code
 * here can refer to them under camel-case names.
 */
package com.mi.dvideo;

public abstract class ViewResIds {
    public static int airProGuide = com.mi.global.shop.R.id.AirProGuide;
    public static int btnBack = com.mi.global.shop.R.id.btnBack;
    public static int btnClose = com.mi.global.shop.R.id.btnClose;
    public static int btnContainer = com.mi.global.shop.R.id.btnContainer;
    public static int btnNegative = com.mi.global.shop.R.id.btnNegative;
    public static int btnPositive = com.mi.global.shop.R.id.btnPositive;
    /**
     * The field name drops the underscores of the resource name ctl_share_wx_timeline.
     */
    public static int ctlShareWxTimeline = com.mi.global.shop.R.id.ctl_share_wx_timeline;
    public static int divider = com.mi.global.shop.R.id.divider;
    public static int friendsCircle = com.mi.global.shop.R.id.friendsCircle;
    public static int friendsForward = com.mi.global.shop.R.id.friendsForward;
    public static int friendsMoments = com.mi.global.shop.R.id.friendsMoments;
    public static int friendsWx = com.mi.global.shop.R.id.friendsWx;
}
