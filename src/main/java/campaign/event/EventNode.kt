/*
 * Describes one node of an event graph: the event name, optional attributes, event and node types,
 * a mutable matched flag and the set of following nodes. Equality and hashing cover every field,
 * including the flag and the whole successor set.
 */
package campaign.event

import org.json.JSONObject

class EventNode(eventName: String, eventAttribute: JSONObject?, eventType: EventType, nodeType: NodeType, hasNodeMatched: Boolean, nextNodes: Set<*>) {

    val eventName: String = eventName

    val eventAttribute: JSONObject? = eventAttribute

    val eventType: EventType = eventType

    val nodeType: NodeType = nodeType

    /**
     * This flag is mutable and part of hashCode, so flipping it changes the node's hash while it
     * sits in another node's nextNodes.
     */
    var hasNodeMatched: Boolean = hasNodeMatched

    val nextNodes: Set<*> = nextNodes

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is EventNode -> false
            eventName != other.eventName -> false
            eventAttribute != other.eventAttribute -> false
            eventType != other.eventType -> false
            nodeType != other.nodeType -> false
            hasNodeMatched != other.hasNodeMatched -> false
            nextNodes != other.nextNodes -> false
            else -> true
        }
    }

    override fun hashCode(): Int = ((((eventName.hashCode()*31 + (eventAttribute?.hashCode() ?: 0))*31 + eventType.hashCode())*31 + nodeType.hashCode())*31 + hasNodeMatched.hashCode())*31 + nextNodes.hashCode()

    override fun toString(): String = "EventNode(eventName=$eventName, eventAttribute=$eventAttribute, eventType=$eventType, nodeType=$nodeType, hasNodeMatched=$hasNodeMatched, nextNodes=$nextNodes)"
}
