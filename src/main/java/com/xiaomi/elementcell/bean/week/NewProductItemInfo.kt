/*
 * Describes one new-product entry for the week lists: images, names, display text, prices, status
 * flags, identifiers and category data.
 */
package com.xiaomi.elementcell.bean.week

import com.xiaomi.elementcell.bean.CategoryInfo
import com.xiaomi.elementcell.bean.EnergyInfo

/**
 * Every parameter is a non-null val with no default, so each value must be supplied at
 * construction; prices stay strings, paired with their own text fields.
 */
data class NewProductItemInfo(
    val product_img: String,
    val link: String,
    val product_name: String,
    val show_time: String,//必须的：日期
    val first_sale_time: String,
    val sub_title: String,
    val price: String,
    val price_text: String,
    val has_gift:Boolean,//必须的，是否有赠+
    val is_followed:Boolean,//必须的，是否关注
    val origin_price: String,
    val origin_price_text:String,
    val type:Int,//必须的，参与活动的类型
    val is_early_bird_price:Boolean,//必须的，是否是早鸟价，true是，false否
    val is_equal_price:Boolean,//必须的，是否是等价价，true是，false否
    val more_selling_point:String,//必须的，更多卖点文字，不存在则是""
    val comment_link:String,//必须的，评论跳转链接
    val spu_id:String,
    val product_id:String,
    val ksp: List<String>,
    val energy: List<EnergyInfo>,
    val categories: List<CategoryInfo>
)
