/*
 * Pairs one string with an ImgUrl value; both fields are non-null.
 */
package com.mi.global.shopcomponents.zalbelor.model

data class Footer(
    val tc_link: String,
    val ad_space: ImgUrl
)
