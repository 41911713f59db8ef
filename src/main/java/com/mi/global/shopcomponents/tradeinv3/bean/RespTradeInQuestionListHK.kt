/*
 * Holds the question list and the storage option list of a trade-in response, each beside its own
 * count, and makes the whole object Parcelable. Both lists are nullable, so each is written as a
 * presence flag followed, when present, by its size and then its items. createFromParcel reads
 * that same sequence back. The count fields are stored on their own and are not checked against
 * the list sizes.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable

data class RespTradeInQuestionListHK(
    var question_count: Int,
    var question_list: List<RespTradeInQuestionItemItemHK>?,
    var storage_count: Int,
    var storage_list: List<RespTradeInPhoneModelItemHK>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(question_count)
        // A null list writes only a 0 flag. A list, even an empty one, writes 1 and then its size,
        // so null and empty stay distinct after a round trip. For example, two questions give 1,
        // 2, then both items.
        if (question_list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(question_list!!.size)
            for (v in question_list!!) {
                v.writeToParcel(out, flags)
            }
        }
        out.writeInt(storage_count)
        if (storage_list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(storage_list!!.size)
            for (v in storage_list!!) {
                v.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RespTradeInQuestionListHK> =
            object : Parcelable.Creator<RespTradeInQuestionListHK> {
                override fun createFromParcel(parcel: Parcel): RespTradeInQuestionListHK {
                    val _question_count = parcel.readInt()
                    val _question_list: ArrayList<RespTradeInQuestionItemItemHK>?
                    val ifQuestionListNull = parcel.readInt()
                    // Any flag other than 0 means a list follows, matching the 1 written above.
                    // Reading the size and the items here must stay in step with the writer, or
                    // every later field is read from the wrong place.
                    if (ifQuestionListNull == 0) {
                        _question_list = null
                    } else {
                        val _question_list_size = parcel.readInt()
                        _question_list = ArrayList<RespTradeInQuestionItemItemHK>(_question_list_size).apply {
                            for (i in 0 until _question_list_size) {
                                add(RespTradeInQuestionItemItemHK.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                    // storage_count is read only after every question item, because the writer
                    // puts it there.
                    val _storage_count = parcel.readInt()
                    val _storage_list: ArrayList<RespTradeInPhoneModelItemHK>?
                    val ifStorageListNull = parcel.readInt()
                    if (ifStorageListNull == 0) {
                        _storage_list = null
                    } else {
                        val _storage_list_size = parcel.readInt()
                        _storage_list = ArrayList<RespTradeInPhoneModelItemHK>(_storage_list_size).apply {
                            for (i in 0 until _storage_list_size) {
                                add(RespTradeInPhoneModelItemHK.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                    return RespTradeInQuestionListHK(_question_count, _question_list,
                        _storage_count, _storage_list)
                }

                override fun newArray(size: Int): Array<RespTradeInQuestionListHK?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
