/*
 * Gson-mapped result of a postal code check: the code and whether it is covered.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TradeInV3CheckPostalCode(
	@SerializedName("postal_code")
	val postalCode: String,
	@SerializedName("is_covered")
	private val isCovered: Boolean
)
