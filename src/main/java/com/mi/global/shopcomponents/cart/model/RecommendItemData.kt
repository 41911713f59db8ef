/*
 * Describes one recommended item as a data class whose fields are all mutable and defaulted, so it
 * can be built with no arguments.
 */
package com.mi.global.shopcomponents.cart.model

import com.xiaomi.elementcell.bean.EnergyInfo

/**
 * Ids, viewType and discount default to -1, booleans to false and text to null; frm_track nests a
 * FrmTrack.
 */
data class RecommendItemData(
    var bg_color: String?=null,
    var product_id:Int = -1,
    var commodity_id: Long =-1,
    var item_id: Long = -1,
    var name:String?=null,
    var short_name: String?=null,
    var is_sale: Boolean =false,
    var location: String?=null,
    var sale_price:String?=null,
    var sale_price_txt: String?=null,
    var origin_price: String?=null,
    var origin_price_txt: String?=null,
    var viewType:Int=-1,
    var go_to_url: String?=null,
    var is_new: Boolean =false,
    var discount: Int = -1,
    var discount_old: String?=null,
    var currency: String?=null,
    var from_name:String?=null,
    var view_id: String?=null,
    var page_id: String?=null,
    var frm_track: com.mi.global.shopcomponents.cart.model.FrmTrack?=null,
    var energy: List<EnergyInfo>? = null
)
