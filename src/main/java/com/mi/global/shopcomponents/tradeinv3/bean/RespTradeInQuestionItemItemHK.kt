/*
 * Models one trade-in question option and makes it Parcelable. An option holds a list of child
 * detail items, a bad-option flag, a multiple-choice flag, a name and a sort key. Writing puts a
 * count and then each child's own writeToParcel output ahead of the scalar fields. Reading
 * rebuilds the children through the child CREATOR in that same position, so both sides must keep
 * one order.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable

data class RespTradeInQuestionItemItemHK(
    var children_list: List<RespTradeInQuestionDetailItemHK>,
    var detail_id: Int,
    var is_bad_option: Boolean,
    var is_multiple: Boolean,
    var option_name: String,
    var sort: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size goes first so the reader knows how many child records to read back. An empty
        // list writes just 0 and no child data.
        out.writeInt(children_list.size)
        for (v in children_list) v.writeToParcel(out, flags)
        out.writeInt(detail_id)
        // Booleans are stored as ints, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        out.writeInt(if (is_bad_option) 1 else 0)
        out.writeInt(if (is_multiple) 1 else 0)
        out.writeString(option_name)
        out.writeInt(sort)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RespTradeInQuestionItemItemHK> =
            object : Parcelable.Creator<RespTradeInQuestionItemItemHK> {
                override fun createFromParcel(parcel: Parcel): RespTradeInQuestionItemItemHK {
                    val tmpChildren_list = parcel.readInt()
                    // The list is pre-sized to the count read above. For example, a count of 3
                    // reads exactly three child records in a row before detail_id is read.
                    val _children_list: ArrayList<RespTradeInQuestionDetailItemHK> =
                        ArrayList<RespTradeInQuestionDetailItemHK>(tmpChildren_list)
                    for (i in 0 until tmpChildren_list) {
                        _children_list.add(RespTradeInQuestionDetailItemHK.CREATOR.createFromParcel(parcel))
                    }
                    val _detail_id = parcel.readInt()
                    val _is_bad_option = parcel.readInt() != 0
                    val _is_multiple = parcel.readInt() != 0
                    val _option_name = parcel.readString()
                    val _sort = parcel.readInt()
                    return RespTradeInQuestionItemItemHK(_children_list, _detail_id, _is_bad_option,
                        _is_multiple, _option_name!!, _sort)
                }

                override fun newArray(size: Int): Array<RespTradeInQuestionItemItemHK?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
