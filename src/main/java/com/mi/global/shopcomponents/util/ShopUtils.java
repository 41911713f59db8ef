/*
 * An abstract class with no members, holding no state or behavior.
 */
package com.mi.global.shopcomponents.util;

public abstract class ShopUtils {
}
