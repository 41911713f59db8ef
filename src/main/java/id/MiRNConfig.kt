package id

/**
 * Settings of the app's React-Native pages.
 */
object MiRNConfig {

    /** Routes of the shop guide that a main tab hosts full screen. */
    object RouterPaths {
        private val paddedPaths = setOf("shop-guide/category", "shop-guide/home")

        /** Routes whose page starts under the status bar, so their view keeps it free on top. */
        @JvmStatic
        fun getPaddedPaths(): Set<String> = paddedPaths
    }
}
