/*
 * Pairs a nullable pId with a bargain list that starts empty.
 */
package com.mi.global.shopcomponents.cart.model

class BargainData {
    var pId: String? = null
     var bargains :ArrayList<BargainInfoData> = arrayListOf()

}
