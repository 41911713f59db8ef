/*
 * Declares an empty abstract class that holds no members at all.
 */
package com.mi.global.shopcomponents.util;

public abstract class ReservedUtil2 {}
