/*
 * Paged model list from Gson that can also be passed through a Parcel. Count is a field of its own
 * and is not computed from the list size. Both are written, and each TradeInV3Model nests its own
 * storages within the stream.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TradeInV3ModelInfo(
	@SerializedName("count")
	val count: Int,

	@SerializedName("third_channel")
	val thirdChannel: Int,

	@SerializedName("list")
	val list: List<TradeInV3Model>?
) : Parcelable {
	// The list is preceded by a presence flag (0 = null, 1 = present) and its size
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		parcel.readInt(),
		if (parcel.readInt() == 0) null else List(parcel.readInt()) { TradeInV3Model.CREATOR.createFromParcel(parcel) }
	) {
	}

	/**
	 * For example, count 5, channel 2 and three models write the ints 5, 2, 1, 3, followed by the
	 * three models' data.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(count)
		parcel.writeInt(thirdChannel)
		// The local copy lets the null check smart-cast the list.
		val list = list
		if (list == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(list.size)
			for (model in list) {
				model.writeToParcel(parcel, flags)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<TradeInV3ModelInfo> {
		override fun createFromParcel(parcel: Parcel): TradeInV3ModelInfo {
			return TradeInV3ModelInfo(parcel)
		}

		override fun newArray(size: Int): Array<TradeInV3ModelInfo?> {
			return arrayOfNulls(size)
		}
	}
}
