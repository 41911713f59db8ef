/*
 * Holds a category-list response mapped by Gson, and lets it travel through an Android Parcel. The
 * Parcel constructor reads fields in the order writeToParcel writes them: thirdChannel, then the
 * list flag and size, then each category. Each category is read by TradeInV3Category's CREATOR and
 * written by its own writeToParcel.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TradeInV3CategoryInfo(

	@SerializedName("third_channel")
	val thirdChannel: Int,

	@SerializedName("category_list")
	val categoryList: List<TradeInV3Category>?
) : Parcelable {
	// The list is preceded by a presence flag (0 = null, 1 = present) and its size
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		if (parcel.readInt() == 0) null else List(parcel.readInt()) { TradeInV3Category.CREATOR.createFromParcel(parcel) }
	) {
	}

	/**
	 * Field order must match the Parcel constructor. For example, channel 3 with two categories
	 * writes the ints 3, 1, 2 and then both categories' data.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(thirdChannel)
		// The local copy lets the null check smart-cast the property to a non-null list.
		val categoryList = categoryList
		if (categoryList == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(categoryList.size)
			for (category in categoryList) {
				category.writeToParcel(parcel, flags)
			}
		}
	}

	/**
	 * Returns 0 because none of the fields are file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android looks up a static CREATOR field to rebuild Parcelables, so the companion object must
	 * carry this name.
	 */
	companion object CREATOR : Parcelable.Creator<TradeInV3CategoryInfo> {
		override fun createFromParcel(parcel: Parcel): TradeInV3CategoryInfo {
			return TradeInV3CategoryInfo(parcel)
		}

		override fun newArray(size: Int): Array<TradeInV3CategoryInfo?> {
			return arrayOfNulls(size)
		}
	}
}
