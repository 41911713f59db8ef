/*
 * A class with no fields and only a package-private no-argument constructor.
 */
package com.mi.global.shopcomponents.adapter;

class SearchResultListAdapter$TitleViewHolder {
    SearchResultListAdapter$TitleViewHolder() {
    }
}
