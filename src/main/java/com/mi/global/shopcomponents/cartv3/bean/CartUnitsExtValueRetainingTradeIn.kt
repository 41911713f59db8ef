/*
 * Holds one trade-in entry read by Gson. SerializedName maps snake_case JSON keys such as group_id
 * and img_url onto the camel-case properties.
 */
package com.mi.global.shopcomponents.cartv3.bean

import com.google.gson.annotations.SerializedName

data class CartUnitsExtValueRetainingTradeIn (
        val name : String,
        val desc : String,
        val sort : Int,
        @SerializedName("group_id")
        val groupId : Int,
        @SerializedName("learn_more_url")
        val learnMoreUrl : String,
        @SerializedName("img_url")
        val imgUrl : String,
        @SerializedName("service_terms")
        val serviceTerms : String
)
