/*
 * Declares an empty abstract class with no fields, methods or constructors of its own.
 */
package com.mi.global.shopcomponents.widget.pulltorefresh;

public abstract class BaseLoadingLayout {
}
