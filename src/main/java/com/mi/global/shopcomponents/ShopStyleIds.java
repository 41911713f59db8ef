package com.mi.global.shopcomponents;

/**
 * Same rules as ShopResourceIds: the fields are non-final, so they cannot be case labels. Values
 * rise from A to I.
 */
public abstract class ShopStyleIds {
    public static int styleIdA = 2131886326;
    public static int styleIdB = 2131886327;
    public static int styleIdC = 2131886340;
    public static int styleIdD = 2131886345;
    public static int styleIdE = 2131886466;
    public static int styleIdF = 2131886683;
    public static int styleIdG = 2131887020;
    public static int styleIdH = 2131887023;
    public static int styleIdI = 2131887026;
}
