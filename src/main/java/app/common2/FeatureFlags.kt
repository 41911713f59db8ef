/*
 * Reports the feature on only for India with no custom locale set.
 */
package app.common2

import app.util3.CountryConfig
import app.util3.LocaleUtils

abstract class FeatureFlags {

    companion object {

        fun isEnabled(): Boolean {
            return !LocaleUtils.isCustomLocaleEnabled() && CountryConfig.isIndia()
        }
    }
}
