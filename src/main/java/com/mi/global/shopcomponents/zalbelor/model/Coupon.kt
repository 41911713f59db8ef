/*
 * Groups a list of PrizeInfoBean entries with one accompanying string value.
 */
package com.mi.global.shopcomponents.zalbelor.model

data class Coupon(
    val task_list: List<PrizeInfoBean>,
    val act_btn: String
)
