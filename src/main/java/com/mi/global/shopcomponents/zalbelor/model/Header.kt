/*
 * Holds three non-null strings as one immutable, field-compared value object.
 */
package com.mi.global.shopcomponents.zalbelor.model

data class Header(
    val bg_img: String,
    val main_title: String,
    val sub_title: String
)
