package unnamed

import android.text.TextUtils

/**
 * Turns the texts of links inside a consent text into HTML links, so the text that is recorded
 * with an agreement holds the addresses the user was shown.
 */
object LinkTextBuilder {

    /** One link: the text shown and the address it opens. */
    data class LinkItem(val text: String, val url: String)

    /**
     * The content as HTML: each link's text (its first occurrence after the previous link) becomes
     * an anchor; the rest of the text is escaped. Links whose text is empty or absent are skipped.
     */
    @JvmStatic
    fun build(content: String, links: List<LinkItem>): String {
        val out = StringBuilder()
        var from = 0
        for (link in links) {
            if (link.text.isEmpty()) continue
            val at = content.indexOf(link.text, from)
            if (at < 0) continue
            out.append(TextUtils.htmlEncode(content.substring(from, at)))
            out.append("<a href=\"").append(TextUtils.htmlEncode(link.url)).append("\">")
                .append(TextUtils.htmlEncode(link.text)).append("</a>")
            from = at + link.text.length
        }
        out.append(TextUtils.htmlEncode(content.substring(from)))
        return out.toString()
    }
}
