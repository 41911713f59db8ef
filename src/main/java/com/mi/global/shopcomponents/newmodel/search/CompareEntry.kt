/*
 * Models a result extending BaseResult whose data holds one compare button, read from JSON by
 * Gson.
 */
package com.mi.global.shopcomponents.newmodel.search

import com.google.gson.annotations.SerializedName
import com.mi.global.shopcomponents.newmodel.BaseResult

data class CompareEntry(
    val data: CompareData
) : BaseResult() {

    data class CompareData(
        @SerializedName("compare_button")
        val compareButton: CompareButton,
    )

    data class CompareButton(
        @SerializedName("go_to_url")
        val gotoURL: String,
        val text: String,
        val title: String,
    )
}
