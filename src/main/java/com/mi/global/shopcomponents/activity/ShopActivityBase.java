/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.mi.global.shopcomponents.activity;

public abstract class ShopActivityBase {
}
