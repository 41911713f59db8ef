/*
 * Declares an empty abstract base class with no members.
 */
package com.mi.global.shopcomponents;

public abstract class ShopBase {
}
