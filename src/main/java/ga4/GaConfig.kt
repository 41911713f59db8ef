package ga4

/**
 * Settings of the app's Google Analytics 4 reporting: which events go out as plain events, which
 * campaign (UTM) parameters are read from opened links, and the state that ties the app's reports
 * to GA's own ids.
 */
object GaConfig {

    /**
     * Events sent as plain GA events. Every other event is sent as an e-commerce event with its
     * item and promotion fields.
     */
    val eventNames: Set<String> = setOf("click", "expose", "page_view", "view", "search", "share")

    /** The campaign parameters of a link, as user properties. */
    val utmKeys: List<String> = listOf("utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content")

    /** Each campaign parameter of a link and the name of its campaign_details event parameter. */
    val utmAliases: Map<String, String> = linkedMapOf(
        "utm_source" to "source",
        "utm_medium" to "medium",
        "utm_campaign" to "campaign",
        "utm_term" to "term",
        "utm_content" to "content",
        "gclid" to "aclid"
    )

    /**
     * GA's ids for this process: medium holds the app instance id, campaign the Firebase app
     * instance id and source the current GA session id ("" while unknown).
     */
    object TrackingRefState {
        @Volatile
        private var medium: String = ""

        @Volatile
        private var campaign: String = ""

        @Volatile
        private var source: String = ""

        fun getMedium(): String = medium

        fun setMedium(value: String?) {
            medium = value ?: ""
        }

        fun getCampaign(): String = campaign

        fun setCampaign(value: String?) {
            campaign = value ?: ""
        }

        fun getSource(): String = source

        fun setSource(value: String?) {
            source = value ?: ""
        }
    }
}
