/*
 * An empty abstract class; it declares no fields or methods.
 */
package com.mi.global.shopcomponents.util;

public abstract class ReservedHelper2 {}
