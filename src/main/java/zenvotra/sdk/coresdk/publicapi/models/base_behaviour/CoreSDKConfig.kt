/*
 * Bundles UI and environment settings into one Parcelable value and keeps it as Gson JSON in
 * private shared preferences. setupEnv builds the value from plain arguments and saves it;
 * getInstanceConfig reads it back and caches the parsed result in the companion's INSTANCE field,
 * so later reads skip parsing. setupEnv must have run at least once before getInstanceConfig, or
 * loading throws. Parceling hands off to the two parts in a fixed order that the creator mirrors.
 */
package zenvotra.sdk.coresdk.publicapi.models.base_behaviour

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.Gson

import theme.ThemeStyles

@Keep
data class CoreSDKConfig @JvmOverloads constructor(
    @JvmField val uiConfig: SDKUiConfig = SDKUiConfig(ThemeStyles.defaultTheme),
    @JvmField val env: CoreSDKEnv = CoreSDKEnv(),
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes uiConfig fully before env; CoreSDKConfigCreator reads them back in this same order,
     * so changing the order on one side only would misread the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        uiConfig.writeToParcel(dest, flags)
        env.writeToParcel(dest, flags)
    }

    companion object {
        private const val PREF_NAME = "CoreSDKConfigPrefs"
        private const val CONFIG_KEY = "core_sdk_config"
        /**
         * Shared by every ConfigStore, since a new store is made on each call; null means the next
         * load must read preferences again.
         */
        private var INSTANCE: CoreSDKConfig? = null

        @JvmField
        val CREATOR: Parcelable.Creator<CoreSDKConfig> = CoreSDKConfigCreator()

        /**
         * Reads and writes the env setup in shared preferences
         */
        class ConfigStore {
            fun load(context: Context) : CoreSDKConfig {
                // Only the first load after start-up, or the first after store, touches
                // preferences; a missing key throws rather than falling back to defaults.
                if(INSTANCE == null) {
                    val sharedPref: SharedPreferences =
                        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    val savedConfig =
                        sharedPref.getString(CONFIG_KEY, null)
                            ?: throw IllegalArgumentException(
                                "Core Cannot Find The Env Data, Please Set It Up Correctly Before Starting SDK"
                            )

                    val configFromJson =
                        Gson().fromJson(savedConfig, CoreSDKConfig::class.java)

                    INSTANCE = configFromJson
                }

                return INSTANCE
                    ?: throw IllegalArgumentException(
                        "Core Cannot Find The Env Data, Please Set It Up Correctly Before Starting SDK"
                    )
            }

            // The env comes from useStaging alone, which picks one of two fixed base addresses;
            // the whole config is then serialised and saved with apply(), which returns before the
            // disk write ends.
            fun store(context: Context, useStaging: Boolean, themeResValue: Int, isSIMMandatory: Boolean, defLanguage: String) {
                val env = CoreSDKEnv(
                    useStaging,
                    if(useStaging) "https://staging.sdk.example" else "https://www.sdk.example/"
                )
                val uiConfig = SDKUiConfig(themeResValue, isSIMMandatory, defLanguage)
                val coreConfig = CoreSDKConfig(
                    uiConfig, env
                )

                val jsonResult = Gson().toJson(coreConfig)

                val sharedPref: SharedPreferences =
                    context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                sharedPref.edit().putString(CONFIG_KEY, jsonResult).apply()
                // Clearing the cache makes the next load parse the newly saved JSON instead of
                // returning the config cached earlier.
                INSTANCE = null
            }
        }

        class CoreSDKConfigCreator : Parcelable.Creator<CoreSDKConfig> {
            override fun createFromParcel(parcel: Parcel): CoreSDKConfig {
                return CoreSDKConfig(
                    SDKUiConfig.CREATOR.createFromParcel(parcel),
                    CoreSDKEnv.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<CoreSDKConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Gets the env config, parsed from JSON and cached in memory after the first call
         */
        @JvmStatic
        fun getInstanceConfig(context: Context) : CoreSDKConfig {
           return ConfigStore().load(context)
        }

        /**
         * Saves the env to shared preferences as JSON,
         * the user of the SDK needs to call this before starting the SDK
         */
        @JvmStatic
        fun setupEnv(context: Context, useStaging: Boolean, themeResValue: Int, requireSim: Boolean, language: String) {
           ConfigStore().store(context, useStaging, themeResValue, requireSim, language)
        }
    }

}
