/*
 * Gson model of an app update record; since every property has a default, missing JSON keys keep
 * them, leaving isIndexed true and forceUpdate false.
 */
package com.mi.global.shopcomponents.newmodel.appversion

import com.google.gson.annotations.SerializedName

data class UpdateInfoNew(
    var version: String = "",
    var desc: String = "",
    var url: String = "",
    @SerializedName("force_update")
    @JvmField
    var forceUpdate: Boolean = false,
    @SerializedName("is_indexed")
    var isIndexed: Boolean = true,
    @SerializedName("version_Code")
    var versionCode: Int = 0,
    var md5: String = "",
    var title: String = "",
    @SerializedName("store_url")
    var storeUrl: String = ""
)
