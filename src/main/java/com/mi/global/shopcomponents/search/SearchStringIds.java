/*
 * Abstract and memberless, so it can't be instantiated and adds nothing.
 */
package com.mi.global.shopcomponents.search;

public abstract class SearchStringIds {
}
