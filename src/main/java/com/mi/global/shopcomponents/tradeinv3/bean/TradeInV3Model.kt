/*
 * One trade-in device model from a Gson response, with its storage options, that can also be
 * passed through a Parcel. The layout is six strings in constructor order, then a presence flag, a
 * size and each TradeInV3Storage. The prices stay strings and are not parsed here. Reading uses
 * !!, so a null string in the parcel throws a NullPointerException instead of building the object.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TradeInV3Model(

	@SerializedName("id")
	val id: String,

	@SerializedName("name")
	val name: String,

	@SerializedName("s_id")
	val sId: String,

	@SerializedName("picture_url")
	val pictureUrl: String,

	@SerializedName("max_price")
	val maxPrice: String,

	@SerializedName("min_price")
	val minPrice: String,

	@SerializedName("storages")
	val storages: List<TradeInV3Storage>?
) : Parcelable {
	// The list is preceded by a presence flag (0 = null, 1 = present) and its size
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		if (parcel.readInt() == 0) null else List(parcel.readInt()) { TradeInV3Storage.CREATOR.createFromParcel(parcel) }
	) {
	}

	/**
	 * Writes must follow the constructor's read order exactly, or later fields are read from the
	 * wrong place.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(name)
		parcel.writeString(sId)
		parcel.writeString(pictureUrl)
		parcel.writeString(maxPrice)
		parcel.writeString(minPrice)
		// An empty list writes 1 and then 0, and is read back as an empty list, not null.
		val storages = storages
		if (storages == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(storages.size)
			for (storage in storages) {
				storage.writeToParcel(parcel, flags)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * newArray fills the array with nulls, and the caller then fills its slots.
	 */
	companion object CREATOR : Parcelable.Creator<TradeInV3Model> {
		override fun createFromParcel(parcel: Parcel): TradeInV3Model {
			return TradeInV3Model(parcel)
		}

		override fun newArray(size: Int): Array<TradeInV3Model?> {
			return arrayOfNulls(size)
		}
	}
}
