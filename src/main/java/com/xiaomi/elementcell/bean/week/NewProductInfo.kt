/*
 * Holds new-product items in a current-month list and a past list, with a reassignable filterList.
 */
package com.xiaomi.elementcell.bean.week

data class NewProductInfo(
    val current_month: ArrayList<NewProductItemInfo>,
    val past: ArrayList<NewProductItemInfo>,
    var filterList:ArrayList<NewProductItemInfo>,
)
