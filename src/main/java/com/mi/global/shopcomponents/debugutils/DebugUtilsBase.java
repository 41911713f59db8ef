/*
 * Empty abstract base type that declares no members of its own.
 */
package com.mi.global.shopcomponents.debugutils;

public abstract class DebugUtilsBase {
}
