/*
 * Declares an empty abstract helper type with no members or behavior.
 */
package com.mi.global.shopcomponents.activity;

public abstract class ShopActivityHelper {
}
