package zenvotra.sdk.coresdk.publicapi.models.base_behaviour

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Which server the diagnostic SDK talks to: staging or production, and its base URL.
 */
@Keep
data class CoreSDKEnv @JvmOverloads constructor(
    @JvmField val useStaging: Boolean = false,
    @JvmField val baseUrl: String = "",
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The staging flag as 1 or 0, then the URL; CoreSDKEnvCreator reads them in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (useStaging) 1 else 0)
        dest.writeString(baseUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoreSDKEnv> = CoreSDKEnvCreator()

        class CoreSDKEnvCreator : Parcelable.Creator<CoreSDKEnv> {
            override fun createFromParcel(parcel: Parcel): CoreSDKEnv =
                CoreSDKEnv(parcel.readInt() != 0, parcel.readString()!!)

            override fun newArray(size: Int): Array<CoreSDKEnv?> = arrayOfNulls(size)
        }
    }
}
