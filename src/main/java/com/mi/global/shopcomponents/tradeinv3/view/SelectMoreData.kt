/*
 * Holds one selectable list entry: an id, a display name, an optional description and whether it
 * can be clicked.
 */
package com.mi.global.shopcomponents.tradeinv3.view

data class SelectMoreData(
    val itemId: String,
    val itemName: String,
    val itemDesc: String? = null,
    val itemClickable: Boolean = true,
)
