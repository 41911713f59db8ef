/*
 * Empty abstract class with no fields, methods or constructors of its own.
 */
package com.mi.global.shopcomponents.search;

public abstract class SearchViewIds {
}
