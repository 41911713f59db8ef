/*
 * Holds one trade-in question, with ids, a name, optional info cards, a required list of answers
 * and two type strings, and sends it through an Android Parcel. The write order is three strings,
 * then the info cards, then the answers, then two strings. createFromParcel reads in the same
 * order. The nullable info cards are framed by a presence flag and a count. The answers are never
 * null, so they have only a count. Each list element writes and reads its own fields through its
 * CREATOR.
 */
package com.mi.global.shopcomponents.tradeinv3.bean

import android.os.Parcel
import android.os.Parcelable

data class RespTradeInQuestItemER(
    val id: String,
    val s_id: String,
    val name: String,
    val infocards: List<RespTradeInInfoCardItemER>?,
    val answers: List<RespTradeInAnswersItemER>,
    val question_type: String,
    val requirement_type: String,

): Parcelable{

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        this.writeString(id)
        this.writeString(s_id)
        this.writeString(name)
        val infoList = infocards
        // A 0 flag means the info cards are null. Otherwise a 1 flag is followed by the size and
        // the cards, so an empty list comes back empty, not null.
        if (infoList == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt(infoList.size)
            infoList.forEach { param ->
                param.writeToParcel(this, flags)
            }
        }

        // The answers list has no presence flag, so the reader takes a count first.
        this.writeInt(answers.size)
        answers.forEach { param ->
            param.writeToParcel(this, flags)
        }
        // These two strings follow both lists, so they must stay the last fields read.
        this.writeString(question_type)
        this.writeString(requirement_type)
    }

    companion object CREATOR : Parcelable.Creator<RespTradeInQuestItemER> {
        override fun createFromParcel(parcel: Parcel): RespTradeInQuestItemER {
            val _id = parcel.readString()!!
            val _s_id = parcel.readString()!!
            val _name = parcel.readString()!!

            val infoList = if (parcel.readInt() == 0) {
                null
            } else {
                val l = ArrayList<RespTradeInInfoCardItemER>()
                parcel.readInt().let {
                    for (i in 0 until it) {
                        val b = RespTradeInInfoCardItemER.CREATOR.createFromParcel(parcel)
                        l.add(b)
                    }
                }
                l
            }

            // A count of 0 gives an empty answer list; the answers are never null after reading.
            val answerList = ArrayList<RespTradeInAnswersItemER>()
            parcel.readInt().let {
                for (i in 0 until it) {
                    val b = RespTradeInAnswersItemER.CREATOR.createFromParcel(parcel)
                    answerList.add(b)
                }
            }
            val _question_type = parcel.readString()!!
            val _requirement_type = parcel.readString()!!

            return RespTradeInQuestItemER(_id,_s_id, _name,infoList, answerList,_question_type,_requirement_type)
        }

        override fun newArray(size: Int) = arrayOfNulls<RespTradeInQuestItemER>(size)
    }
}
