/*
 * Collects campaign attribution values from a launch deep link into process-wide fields and serves
 * them through getters. parseLaunchUri empties the fields and reads a nested URI carried in the
 * nativeOpenUrl query parameter. It then reads the outer URI, so non-empty outer values replace
 * nested ones. Each field takes its mi_ parameter first and falls back to the matching utm_
 * parameter only while it is still empty. The fields sit in the companion object, so every
 * instance, including the shared instance, reads and writes the same values.
 */
package app.analytics

import android.net.Uri
import android.text.TextUtils
import app.util3.LocaleUtils
import shop.ShopGlobalClient

class CampaignTracker {

    /**
     * One shared copy of the attribution state. Each value stays null until a URI supplies a
     * non-empty parameter, and clearCampaign sets all of them back to null.
     */
    companion object{

        @JvmStatic
        private val lazyInstance: Lazy<CampaignTracker> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CampaignTracker()
        }

        val instance: CampaignTracker by lazyInstance

        @JvmStatic
        private var lastSource:String? = null

        @JvmStatic
        private var miType: String? = null

        @JvmStatic
        private var miChannel: String? = null

        @JvmStatic
        private var miCampaign: String? = null

        @JvmStatic
        private var miSource: String? = null

        @JvmStatic
        private var miMedium: String? = null

        @JvmStatic
        private var miTerm: String? = null

        @JvmStatic
        private var miContent: String? = null

    }



    /**
     * A field is written only when the URI holds a non-empty value, so absent parameters keep what
     * an earlier call stored. A null uri changes nothing, because every lookup then yields null.
     * lastsource has no utm_ fallback.
     */
    private fun extractCampaignParams(uri: Uri?) {

        if (!TextUtils.isEmpty(uri?.getQueryParameter("lastsource"))) {
            lastSource = uri?.getQueryParameter("lastsource")
        }

        if (!TextUtils.isEmpty(uri?.getQueryParameter("mi_type"))) {
            miType = uri?.getQueryParameter("mi_type")
        }

        // The utm_ value is used only when neither this call nor an earlier one left a mi_ value
        // in the field.
        if (TextUtils.isEmpty(miType) && !TextUtils.isEmpty(uri?.getQueryParameter("utm_type"))) {
            miType = uri?.getQueryParameter("utm_type")
        }

        if (!TextUtils.isEmpty(uri?.getQueryParameter("mi_channel"))) {
            miChannel = uri?.getQueryParameter("mi_channel")
        }

        if (TextUtils.isEmpty(miChannel) && !TextUtils.isEmpty(uri?.getQueryParameter("utm_channel"))) {
            miChannel = uri?.getQueryParameter("utm_channel")
        }

        if (!TextUtils.isEmpty(uri?.getQueryParameter("mi_campaign"))) {
            miCampaign = uri?.getQueryParameter("mi_campaign")
        }

        if (TextUtils.isEmpty(miCampaign) && !TextUtils.isEmpty(uri?.getQueryParameter("utm_campaign"))) {
            miCampaign = uri?.getQueryParameter("utm_campaign")
        }

        if (!TextUtils.isEmpty(uri?.getQueryParameter("mi_source"))) {
            miSource = uri?.getQueryParameter("mi_source")
        }

        // Example: the nested URI has mi_source=a and the outer URI has utm_source=b, so miSource
        // stays a. An outer mi_source=c would replace it with c.
        if (TextUtils.isEmpty(miSource) && !TextUtils.isEmpty(uri?.getQueryParameter("utm_source"))) {
            miSource = uri?.getQueryParameter("utm_source")
        }



        if (!TextUtils.isEmpty(uri?.getQueryParameter("mi_medium"))) {
            miMedium = uri?.getQueryParameter("mi_medium")
        }

        if (TextUtils.isEmpty(miMedium) && !TextUtils.isEmpty(uri?.getQueryParameter("utm_medium"))) {
            miMedium = uri?.getQueryParameter("utm_medium")
        }

        if (!TextUtils.isEmpty(uri?.getQueryParameter("mi_term"))) {
            miTerm = uri?.getQueryParameter("mi_term")
        }

        if (TextUtils.isEmpty(miTerm) && !TextUtils.isEmpty(uri?.getQueryParameter("utm_term"))) {
            miTerm = uri?.getQueryParameter("utm_term")
        }

        if (!TextUtils.isEmpty(uri?.getQueryParameter("mi_content"))) {
            miContent = uri?.getQueryParameter("mi_content")
        }

        if (TextUtils.isEmpty(miContent) && !TextUtils.isEmpty(uri?.getQueryParameter("utm_content"))) {
            miContent = uri?.getQueryParameter("utm_content")
        }

    }

    /**
     * SessionManager also calls this whenever it creates a new session, so attribution values last
     * only for the session in which they arrived.
     */
    fun clearCampaign() {
        lastSource = null
        miType = null
        miChannel = null
        miCampaign = null
        miSource = null
        miMedium = null
        miTerm = null
        miContent = null
    }

    fun getLastSource(): String? {
        return lastSource
    }

    fun getMiCampaign(): String? {
        return miCampaign
    }

    fun getMiChannel(): String? {
        return miChannel
    }

    fun getMiContent(): String? {
        return miContent
    }

    fun getMiMedium(): String? {
        return miMedium
    }

    fun getMiSource(): String? {
        return miSource
    }

    fun getMiTerm(): String? {
        return miTerm
    }

    fun getMiType(): String? {
        return miType
    }


    fun parseLaunchUri(launchUri: Uri?) {
        // Clearing first keeps values from an earlier launch out of this one.
        clearCampaign()
        try {
            val nativeOpenUrl = launchUri?.getQueryParameter("nativeOpenUrl")
            if (!TextUtils.isEmpty(nativeOpenUrl)) {
                // The nested URI is read before the outer one, so the outer launch URI's own mi_
                // parameters win when both carry a value.
                extractCampaignParams(Uri.parse(nativeOpenUrl))
            }
            extractCampaignParams(launchUri)
        } catch ( e: Exception) {
            // getQueryParameter throws UnsupportedOperationException on a non-hierarchical URI.
            // Values stored before the throw stay set.
            e.printStackTrace()
            if (LocaleUtils.isPrimaryRegion()) {
                ShopGlobalClient.config.shopCommonImpl.reportException(Thread.currentThread(), e, " uri = $launchUri")
            }
        }
    }

}
