/*
 * Empty abstract type with no members; the grid's view binding takes it as its holder type.
 */
package com.mi.global.shopcomponents.adapter.home;

abstract class HomeGridAdapter$ViewHolder {
}
