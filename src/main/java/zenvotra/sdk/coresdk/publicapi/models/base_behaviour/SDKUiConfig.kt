/*
 * Holds the theme resource value, whether a SIM is required and the language code, and moves them
 * through a Parcel as an int, a 1-or-0 int and a string, in that order.
 */
package zenvotra.sdk.coresdk.publicapi.models.base_behaviour

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SDKUiConfig @JvmOverloads constructor(
    @JvmField val themeResValue: Int,
    @JvmField val isSimMandatory: Boolean = false,
    @JvmField val languange: String = "id"
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(themeResValue)
        // The boolean travels as 1 or 0; createFromParcel treats any nonzero int as true.
        dest.writeInt(if (isSimMandatory) 1 else 0)
        dest.writeString(languange)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SDKUiConfig> = SDKUiConfigCreator()

        class SDKUiConfigCreator : Parcelable.Creator<SDKUiConfig> {
            override fun createFromParcel(parcel: Parcel): SDKUiConfig {
                // Reads the fields in the order writeToParcel wrote them; the !! holds because
                // languange is non-null, so a string is always written.
                return SDKUiConfig(
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SDKUiConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

}
