/*
 * Pairs an event name with its JSON attributes as an immutable value with field-wise equality.
 */
package campaign.event

import org.json.JSONObject

class EnrichedEvent(name: String, attributes: JSONObject) {

    val name: String = name

    val attributes: JSONObject = attributes

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is EnrichedEvent -> false
            name != other.name -> false
            // JSONObject does not override equals, so this matches only when both events hold the
            // same attributes object.
            attributes != other.attributes -> false
            else -> true
        }
    }

    override fun hashCode(): Int = name.hashCode()*31 + attributes.hashCode()

    override fun toString(): String = "EnrichedEvent(name=$name, attributes=$attributes)"
}
