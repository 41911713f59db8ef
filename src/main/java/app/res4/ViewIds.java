/*
 * Static view resource ids for headers, footers, lists, tabs, badges, buttons, overlays, banners
 * and follow icons. None of the fields are final, so any code may reassign them at runtime.
 */
package app.res4;

/**
 * layout group view IDs
 */
public abstract class ViewIds {
    public static int headerView = 0x7f090069;
    public static int footerView = 0x7f090288;
    public static int dividerView = 0x7f09040c;
    public static int titleView = 0x7f090414;
    public static int emptyView = 0x7f090415;
    public static int progressView = 0x7f090453;
    /**
     * Two separate ids for the on and off states of the follow icon.
     */
    public static int iconFollowOn = 0x7f09058f;
    public static int iconFollowOff = 0x7f0907e0;
    public static int tabView = 0x7f090943;
    public static int listView = 0x7f090aa9;
    public static int badgeView = 0x7f090aab;
    public static int shareButton = 0x7f090aba;
    public static int closeButton = 0x7f090b4a;
    public static int overlayView = 0x7f090e56;
    public static int bannerView = 0x7f090f0c;
}
