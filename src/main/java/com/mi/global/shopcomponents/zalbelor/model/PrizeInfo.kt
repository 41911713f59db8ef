/*
 * Composes Header, Color, Coupon and Footer into one nested value.
 */
package com.mi.global.shopcomponents.zalbelor.model

data class PrizeInfo(
    val header: Header,
    val color: Color,
    val coupon: Coupon,
    val footer: Footer
)
