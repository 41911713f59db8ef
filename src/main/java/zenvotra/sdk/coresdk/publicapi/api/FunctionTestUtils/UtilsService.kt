package zenvotra.sdk.coresdk.publicapi.api.FunctionTestUtils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Keep

import zenvotra.sdk.coresdk.basecomponent.commonviews.widgets.CoreSessionIdView

@Keep
interface UtilsService {

    @Keep
    companion object {
        /**
         * Stores the id under the "sessionId" key in the preferences from
         * CoreSessionIdView.createPreferences. apply() saves in the background, so this returns
         * before the disk write finishes.
         */
        fun setSessionId(sessionId: String, context: Context) {
            val sharedPref: SharedPreferences =
                CoreSessionIdView.createPreferences(context)
            val editor = sharedPref.edit()
            editor.putString("sessionId", sessionId)
            editor.apply()
        }
    }

    fun isFoldPhone() : Boolean

    fun isFoldDeviceFrontScreen(context: Activity) : Boolean

    fun isHaveBackCamera() : Boolean

    fun isHaveFrontCamera() : Boolean

    fun isHaveAnyBiometric() : Boolean

    fun isHaveTorch() : Boolean

}
