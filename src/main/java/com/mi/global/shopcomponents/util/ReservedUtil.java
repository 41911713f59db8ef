/*
 * Empty abstract class that declares no members and cannot be instantiated directly.
 */
package com.mi.global.shopcomponents.util;

public abstract class ReservedUtil {
}
