/*
 * An empty abstract class that cannot be instantiated and defines nothing.
 */
package com.mi.global.shopcomponents.search;

public abstract class SearchDimenIds {
}
