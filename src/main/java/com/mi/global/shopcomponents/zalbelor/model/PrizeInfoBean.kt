/*
 * Holds one Coupon list entry: strings, a Long condition and an Int prize_id.
 */
package com.mi.global.shopcomponents.zalbelor.model

data class PrizeInfoBean(
    val task_title: String,
    val task_type: String,
    val condition: Long,
    val koi_tag: String,
    val prize_id: Int,
    val prize_img: String,
    val desc: String,
    val name: String
)
