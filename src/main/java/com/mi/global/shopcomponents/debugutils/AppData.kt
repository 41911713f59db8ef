/*
 * Carries an app's label, version name and version code as strings and writes them into a Parcel
 * so they can travel in an Intent.
 */
package com.mi.global.shopcomponents.debugutils

import android.os.Parcel
import android.os.Parcelable

data class AppData(
    val name: String,
    val versionName: String,
    val versionCode: String
) : Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them; a null read throws
     * through !!.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(versionName)
        dest.writeString(versionCode)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppData> = object : Parcelable.Creator<AppData> {
            override fun createFromParcel(source: Parcel): AppData =
                AppData(source)

            override fun newArray(size: Int): Array<AppData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
