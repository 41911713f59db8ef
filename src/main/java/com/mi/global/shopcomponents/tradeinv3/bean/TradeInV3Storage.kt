/*
 * A key/value storage option, read and written as two strings. TradeInV3Model uses it for the
 * elements of its storages list.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TradeInV3Storage(

	@SerializedName("key")
	val key: String,

	@SerializedName("value")
	val value: String
) : Parcelable {
	/**
	 * Reads key and then value. The !! throws if the parcel holds a null string.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!
	) {
	}

	/**
	 * Key goes before value, matching the constructor's read order.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(key)
		parcel.writeString(value)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<TradeInV3Storage> {
		override fun createFromParcel(parcel: Parcel): TradeInV3Storage {
			return TradeInV3Storage(parcel)
		}

		override fun newArray(size: Int): Array<TradeInV3Storage?> {
			return arrayOfNulls(size)
		}
	}
}
