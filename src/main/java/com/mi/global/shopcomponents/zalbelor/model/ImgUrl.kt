/*
 * Holds two non-null strings; Footer keeps one of these values.
 */
package com.mi.global.shopcomponents.zalbelor.model

data class ImgUrl(
    val img_url: String,
    val link: String
)
