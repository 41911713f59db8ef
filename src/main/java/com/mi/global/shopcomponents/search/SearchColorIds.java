/*
 * Abstract class with no members, so it holds and does nothing.
 */
package com.mi.global.shopcomponents.search;

public abstract class SearchColorIds {
}
