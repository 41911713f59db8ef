/*
 * Carries the top-level question payload with three optional parts, and writes it to and reads it
 * from an Android Parcel. Each part starts with a presence flag, 0 for null and 1 for present. The
 * two lists then add a count and each element. Channel extras adds only its own body. The reader
 * consumes the parts in the same order: questions, extras, channel extras.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable

/**"data": {
"questions": [...],
"extras": [...],
"channel_extras"
}
 */

data class RespTradeInQuestionER(
    val questions: List<RespTradeInQuestItemER>?,

    val extras: List<RespTradeInQuestionExtraWE>?,

    val channel_extras: RespTradeInChannelExtras?,

    ) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {

        // For example, no questions, two extras and channel extras present are written as 0, 1, 2,
        // extra, extra, 1, channel.
        val list = questions
        if (list == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            // An empty but non-null list writes 1 and then 0, so it is read back as an empty list.
            this.writeInt(list.size)
            list.forEach { param ->
                param.writeToParcel(this, flags)
            }
        }

        val extrasList = extras
        if (extrasList == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt(extrasList.size)
            extrasList.forEach { param ->
                param.writeToParcel(this, flags)
            }
        }

        // A single object needs no count, so only the flag comes before its body.
        val channel = channel_extras
        if( channel == null) {
            this.writeInt(0)
        }
        else{
            this.writeInt(1)
            channel.writeToParcel(this,flags)
        }

    }

    companion object CREATOR : Parcelable.Creator<RespTradeInQuestionER> {
        override fun createFromParcel(parcel: Parcel): RespTradeInQuestionER {

            // Each block reads a flag and, if the flag is nonzero, a size and then elements,
            // mirroring the writes above in the same order.
            val questions = if (parcel.readInt() == 0) {
                null
            } else {
                val l = ArrayList<RespTradeInQuestItemER>()
                parcel.readInt().let {
                    for (i in 0 until it) {
                        val b = RespTradeInQuestItemER.CREATOR.createFromParcel(parcel)
                        l.add(b)
                    }
                }
                l
            }

            val extras = if (parcel.readInt() == 0) {
                null
            } else {
                val l = ArrayList<RespTradeInQuestionExtraWE>()
                parcel.readInt().let {
                    for (i in 0 until it) {
                        val b = RespTradeInQuestionExtraWE.CREATOR.createFromParcel(parcel)
                        l.add(b)
                    }
                }
                l
            }

            // If the channel flag is lost or out of order, the bytes that follow would be read as
            // the wrong fields.
            val channel = if (parcel.readInt() == 0) {
                null
            } else {
                RespTradeInChannelExtras.CREATOR.createFromParcel(parcel)
            }

            // Null parts come back as null, and lists come back as ArrayList instances.
            return RespTradeInQuestionER(questions,extras,channel)
        }

        override fun newArray(size: Int) = arrayOfNulls<RespTradeInQuestionER>(size)
    }
}
