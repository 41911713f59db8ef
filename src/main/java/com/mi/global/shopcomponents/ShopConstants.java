/*
 * Abstract holder for one shared constant, LIMIT, equal to 7.
 */
package com.mi.global.shopcomponents;

public abstract class ShopConstants {
    public static final int LIMIT = 7;
}
