/*
 * Holds the query keys read for campaign attribution, their short aliases, the shared referral
 * values and three event names. utm_channel and req_from are listed as keys but have no alias.
 */
package analytics2

object TrackingParams {

    val utmKeys: List<String> = listOf(
        "utm_campaign",
        "utm_channel",
        "utm_content",
        "utm_medium",
        "utm_source",
        "",
        "",
        "req_from",
    )

    val utmAliases: Map<String, String> = mapOf(
        "utm_campaign" to "campaign",
        "utm_content" to "content",
        "utm_medium" to "medium",
        "utm_source" to "source",
        ""     to "term",
    )

    object TrackingRefState {
        var campaign: String? = ""
        var source: String = ""
        var medium: String = ""
        var content: String = ""
        var term: String = ""
    }
    val eventNames: Array<String> = arrayOf("page_view", "click", "expose")
}
