/*
 * Five tracking strings, each defaulting to empty, so none is null.
 */
package com.mi.global.shopcomponents.cart.model

data class FrmTrack(
    var alg:String="",
    var algGroup:String="",
    var algVer:String="",
    var elementName:String="",
    var elementTitle:String=""
)
