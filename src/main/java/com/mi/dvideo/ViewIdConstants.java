/*
 * Holds twelve public static int view resource ids, one for each named UI element such as badge,
 * tab bar or title. None of the fields is final, so any caller can reassign them at runtime.
 */
package com.mi.dvideo;

public abstract class ViewIdConstants {
    public static int viewIdBadge = 2131297975;
    public static int viewIdButton = 2131299855;
    public static int viewIdContainer = 2131297976;
    public static int viewIdFooter = 2131298859;
    public static int viewIdHeader = 2131297416;
    public static int viewIdIcon = 2131297974;
    public static int viewIdImage = 2131299862;
    public static int viewIdLabel = 2131299859;
    public static int viewIdList = 2131298542;
    public static int viewIdPrice = 2131299861;
    public static int viewIdTabBar = 2131297842;
    public static int viewIdTitle = 2131297971;
}
