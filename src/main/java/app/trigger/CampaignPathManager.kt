/*
 * Converts campaign trigger JSON into a graph of EventNode objects, walks that graph as enriched
 * events arrive, and writes the graph back as trigger JSON. Primary filters become PRIMARY roots
 * with no children. Secondary filters become SECONDARY nodes: "or" keeps alternatives side by
 * side, and "and" chains them by linking every leaf of one path to every root of the next. Match
 * state lives in each node's mutable hasNodeMatched flag and carries across calls: the mark
 * methods set it, the reset methods clear it, and doesPathExistForCampaign reads it, so marking
 * for an event must happen before the path check. Every walk uses an explicit stack with no
 * visited set, so a node shared by several leaves can be visited more than once.
 */
package app.trigger

import campaign.event.CampaignPathInfo
import campaign.event.EnrichedEvent
import campaign.event.EventNode
import campaign.event.EventType
import campaign.event.NodeType
import campaign.event.TriggerPoint
import com.moengage.core.internal.model.SdkInstance
import java.util.Stack
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no graph of its own. Every method receives the node set to work on, so the caller owns the
 * graph and its match flags, and changes here are visible to the caller.
 */
internal class CampaignPathManager(private val sdkInstance: SdkInstance) {

    /**
     * Prefixes every log line written by this class.
     */
    private val tag = "TriggerEvaluator_2.1.0_CampaignPathManager"

    /**
     * Decides whether an event matches a node's name and attribute conditions; the mark and reset
     * methods rely on it.
     */
    private val evaluator = CampaignEvaluator(sdkInstance)

    /**
     * Build the primary nodes from the conditions which are provided with a campaign.
     */
    fun buildPrimaryTriggeredPath(primaryTrigger: JSONObject): Set<EventNode> {
        sdkInstance.logger.log {
            "$tag buildPrimaryTriggeredPath() : trigger = $primaryTrigger"
        }

        val nodeSet = mutableSetOf<EventNode>()

        // getJSONArray throws if "filters" is missing or is not an array. An empty array yields an
        // empty set.
        val filters = primaryTrigger.getJSONArray("filters")
        for (i in 0 until filters.length()) {
            // Each filter becomes an independent root with an empty child set, so the primary
            // filters act as alternatives. buildPrimaryTriggeredCondition writes them back under
            // "or". has_condition_satisfied restores a saved match flag and defaults to false.
            val jsonObject: JSONObject = filters.getJSONObject(i)
            // create a subpath for single event
            val eventNode = EventNode(
                jsonObject.getString("action_name"),
                jsonObject.optJSONObject("attributes"),
                jsonObject.getEventType(),
                NodeType.PRIMARY,
                jsonObject.optBoolean("has_condition_satisfied", false),
                mutableSetOf()
            )
            nodeSet.add(eventNode)
        }

        return nodeSet
    }

    /**
     * Mark the primary nodes matching the event. Returns whether any node was marked and
     * whether the evaluation failed for a node with the same event name.
     */
    fun markMatchingPrimaryNodesForEvent(
        campaignPathNodes: Set<EventNode>,
        event: EnrichedEvent
    ): Pair<Boolean, Boolean> {
        sdkInstance.logger.log {
            "$tag markMatchingPrimaryNodesForEvent() : event = $event"
        }

        // The two results are independent. Both can be true in one call when one node matches and
        // another node with the same name fails its attributes.
        var isNodeMarked = false
        var evaluationFailed = false
        // Only the top-level PRIMARY nodes are checked here; child nodes are never visited.
        campaignPathNodes.forEach { eventNode ->
            if (eventNode.nodeType == NodeType.PRIMARY) {
                if (evaluator
                        .matchesEnrichedEvent(event, eventNode.eventName, eventNode.eventAttribute)
                ) {
                    sdkInstance.logger.log {
                        "$tag markMatchingPrimaryNodesForEvent() : node matched"
                    }
                    // Marking is sticky: a node marked by an earlier event stays marked when a
                    // later event does not match it. Only resetNonMatchingPrimaryEvent or
                    // resetCampaignNodes clears it.
                    eventNode.hasNodeMatched = true
                    isNodeMarked = true
                } else if (event.name == eventNode.eventName) {
                    sdkInstance.logger.log {
                        "$tag markMatchingPrimaryNodesForEvent() : Trigger Evaluation Failed for Node"
                    }
                    evaluationFailed = true
                }
            }
        }

        sdkInstance.logger.log {
            "$tag markMatchingPrimaryNodesForEvent() : isNodeMarked = $isNodeMarked"
        }

        return isNodeMarked to evaluationFailed
    }

    /**
     * Mark the not yet matched secondary nodes reachable from matched primary nodes which match the event.
     * Returns whether any node was marked and whether the evaluation failed for a node with the same event name.
     */
    fun markMatchingSecondaryNodesForEvent(
        campaignPathNodes: Set<EventNode>,
        event: EnrichedEvent
    ): Pair<Boolean, Boolean> {
        sdkInstance.logger.log {
            "$tag markMatchingSecondaryNodesForEvent() : event = $event"
        }

        // With no nodes, nothing is evaluated and both results are false.
        if (campaignPathNodes.isEmpty()) {
            sdkInstance.logger.log {
                "$tag markMatchingSecondaryNodesForEvent() : returning node is empty"
            }
            return false to false
        }

        // Depth-first walk over every node reachable from the roots. A node reached through
        // several parents is popped once per parent.
        val nodes = Stack<EventNode>()
        nodes.addAll(campaignPathNodes)

        var isNodeMarked = false
        var evaluationFailed = false
        while (nodes.isNotEmpty()) {
            val eventNode = nodes.pop()
            when (eventNode.nodeType) {
                // An unmatched primary root cuts off its whole subtree, so secondary nodes are
                // evaluated only beneath primaries that have already matched.
                NodeType.PRIMARY -> {
                    // if this node is not marked dont proceed further
                    // else check for next one
                    if (!eventNode.hasNodeMatched) {
                        sdkInstance.logger.log {
                            "$tag markMatchingSecondaryNodesForEvent() : primary node not marked, checking for other primary node if any"
                        }
                    } else {
                        // Primary nodes are not re-evaluated here; that is the job of
                        // markMatchingPrimaryNodesForEvent, which must run first for the same
                        // event to open the subtree.
                        nodes.addAll(eventNode.nextNodes)
                        sdkInstance.logger.log {
                            "$tag markMatchingSecondaryNodesForEvent() : calling for next nodes"
                        }
                    }
                }
                NodeType.SECONDARY -> {
                    // Already matched secondary nodes are skipped. A later non-matching event
                    // therefore never clears them, and revisits of shared nodes cost no extra
                    // evaluation.
                    if (!eventNode.hasNodeMatched) {
                        if (evaluator
                                .matchesEnrichedEvent(event, eventNode.eventName, eventNode.eventAttribute)
                        ) {
                            eventNode.hasNodeMatched = true
                            isNodeMarked = true
                            sdkInstance.logger.log {
                                "$tag markMatchingSecondaryNodesForEvent() : nodes matched"
                            }
                        } else if (event.name == eventNode.eventName) {
                            sdkInstance.logger.log {
                                "$tag markMatchingSecondaryNodesForEvent() : Trigger Evaluation Failed for Node"
                            }
                            evaluationFailed = true
                        }
                    }
                    sdkInstance.logger.log {
                        "$tag markMatchingSecondaryNodesForEvent() : calling for next nodes"
                    }
                    // Unlike the primary case, the walk continues past an unmatched secondary
                    // node, so an event can mark a node deeper in a chain. For example, in P→B→C
                    // with B unmatched, event C marks C, but doesPathExistForCampaign still stops
                    // at B.
                    nodes.addAll(eventNode.nextNodes)
                }
            }
        }

        sdkInstance.logger.log {
            "$tag markMatchingSecondaryNodesForEvent() : isNodeMarked = $isNodeMarked"
        }
        return isNodeMarked to evaluationFailed
    }

    /**
     * Iterate the path set to reset the hasNodeMatched flag
     */
    fun resetCampaignNodes(eventNodes: Set<EventNode>) {
        sdkInstance.logger.log {
            "$tag resetCampaignNodes() : "
        }

        // Clears the flag on every reachable node of both types, so the graph is back in its
        // freshly built state (except for flags restored from JSON).
        val nodes = Stack<EventNode>()
        nodes.addAll(eventNodes)

        while (nodes.isNotEmpty()) {
            val eventNode = nodes.pop()
            eventNode.hasNodeMatched = false
            nodes.addAll(eventNode.nextNodes)
        }
    }

    /**
     * Reset the hasNodeMatched flag of the primary nodes which don't match the event
     */
    fun resetNonMatchingPrimaryEvent(
        campaignPathNodes: Set<EventNode>,
        event: EnrichedEvent
    ) {
        sdkInstance.logger.log {
            "$tag resetNonMatchingPrimaryEvent() : event = $event"
        }

        // Only top-level PRIMARY nodes that do not match the event are cleared, whatever their
        // earlier state. Matching primaries keep their flag, and secondary nodes are untouched.
        campaignPathNodes.forEach { eventNode ->
            if (eventNode.nodeType == NodeType.PRIMARY &&
                !evaluator
                    .matchesEnrichedEvent(event, eventNode.eventName, eventNode.eventAttribute)
            ) {
                sdkInstance.logger.log {
                    "$tag resetNonMatchingPrimaryEvent() : node matched"
                }
                eventNode.hasNodeMatched = false
            }
        }
    }

    /**
     * Check if the path contains HasNot Event
     */
    fun doesContainHasNotEvent(campaignPathNodes: Set<EventNode>): Boolean {
        sdkInstance.logger.log {
            "$tag doesContainHasNotEvent() : "
        }

        // An empty path has no HAS_NOT_EXECUTED node.
        if (campaignPathNodes.isEmpty()) {
            sdkInstance.logger.log {
                "$tag doesContainHasNotEvent() : no nodes available, returning false"
            }
            return false
        }

        val nodes = Stack<EventNode>()
        nodes.addAll(campaignPathNodes)

        // Returns on the first HAS_NOT_EXECUTED node at any depth, primary or secondary.
        while (nodes.isNotEmpty()) {
            val eventNode = nodes.pop()
            if (eventNode.eventType == EventType.HAS_NOT_EXECUTED) {
                sdkInstance.logger.log {
                    "$tag doesContainHasNotEvent() : event type hasNot, returning true"
                }
                return true
            }
            nodes.addAll(eventNode.nextNodes)
        }

        sdkInstance.logger.log {
            "$tag doesContainHasNotEvent() : no hasNot event found"
        }

        return false
    }

    /**
     * Check if new trigger path exist
     */
    fun doesPathExistForCampaign(
        triggerPoint: TriggerPoint,
        campaignPaths: Set<EventNode>
    ): Boolean {
        sdkInstance.logger.log {
            "$tag doesPathExistForCampaign() : triggerPoint = $triggerPoint"
        }

        // Depth-first search for one root-to-leaf chain in which every node meets its rule. It
        // returns true as soon as a leaf is accepted, so the remaining branches are not examined.
        val nodes = Stack<EventNode>()
        nodes.addAll(campaignPaths)

        while (nodes.isNotEmpty()) {
            val eventNode = nodes.pop()
            when (eventNode.nodeType) {
                NodeType.PRIMARY -> {
                    sdkInstance.logger.log {
                        "$tag doesPathExistForCampaign() : processing primary node"
                    }
                    // An unmatched primary root drops its whole subtree. A matched root with no
                    // children is already a complete path.
                    if (!eventNode.hasNodeMatched) {
                        sdkInstance.logger.log {
                            "$tag doesPathExistForCampaign() : node not matched, continue with next primary node"
                        }
                    } else {
                        sdkInstance.logger.log {
                            "$tag doesPathExistForCampaign() : node matched, checking for next nodes"
                        }
                        // if no more paths exist, return true
                        if (eventNode.nextNodes.isEmpty()) {
                            sdkInstance.logger.log {
                                "$tag doesPathExistForCampaign() : path found with primary events only"
                            }
                            return true
                        }
                        nodes.addAll(eventNode.nextNodes)
                    }
                }
                NodeType.SECONDARY -> {
                    sdkInstance.logger.log {
                        "$tag doesPathExistForCampaign() : processing secondary node"
                    }
                    when (eventNode.eventType) {
                        EventType.HAS_EXECUTED -> {
                            sdkInstance.logger.log {
                                "$tag doesPathExistForCampaign() : eventType hasExecuted"
                            }
                            // if this node has not been marked please check for other path
                            if (!eventNode.hasNodeMatched) {
                                sdkInstance.logger.log {
                                    "$tag doesPathExistForCampaign() : node not matched checking for other path"
                                }
                            } else {
                                sdkInstance.logger.log {
                                    "$tag doesPathExistForCampaign() : node matched, checking for next nodes"
                                }
                                if (eventNode.nextNodes.isEmpty()) {
                                    sdkInstance.logger.log {
                                        "$tag doesPathExistForCampaign() : path found for secondary events"
                                    }
                                    return true
                                }
                                nodes.addAll(eventNode.nextNodes)
                            }
                        }
                        EventType.HAS_NOT_EXECUTED -> {
                            sdkInstance.logger.log {
                                "$tag doesPathExistForCampaign() : eventType hasNotExecuted"
                            }
                            // For a HAS_NOT_EXECUTED step, a marked node means the event did
                            // occur, so the branch fails.
                            if (eventNode.hasNodeMatched) {
                                sdkInstance.logger.log {
                                    "$tag doesPathExistForCampaign() : node matched, checking for other path if any"
                                }
                            } else {
                                // An unmarked has-not step passes only for SCHEDULED_JOB; for any
                                // other trigger point the branch is silently dropped. For example,
                                // with P matched → N unmarked (leaf), SCHEDULED_JOB returns true
                                // while an event trigger returns false.
                                if (triggerPoint == TriggerPoint.SCHEDULED_JOB) {
                                    sdkInstance.logger.log {
                                        "$tag doesPathExistForCampaign() : proceeding with next nodes as trigger point is scheduled job"
                                    }
                                    if (eventNode.nextNodes.isEmpty()) {
                                        sdkInstance.logger.log {
                                            "$tag doesPathExistForCampaign() : path found for secondary events"
                                        }
                                        return true
                                    }
                                    nodes.addAll(eventNode.nextNodes)
                                }
                            }
                        }
                    }
                }
            }
        }

        sdkInstance.logger.log {
            "$tag doesPathExistForCampaign() : no path exist"
        }

        return false
    }

    /**
     * Serializes one node without its children. The event type is reduced to the "executed"
     * boolean, which is true only for HAS_EXECUTED. The current match flag is saved as
     * has_condition_satisfied. A null attribute object leaves the "attributes" key out, because
     * org.json drops keys put with null.
     */
    fun getFilterObject(node: EventNode): JSONObject {
        sdkInstance.logger.log {
            "$tag getFilterObject() : "
        }
        return JSONObject()
            .put("action_name", node.eventName)
            .put("attributes", node.eventAttribute)
            .put("executed", node.eventType == EventType.HAS_EXECUTED)
            .put("has_condition_satisfied", node.hasNodeMatched)
    }

    /**
     * Collects every node with no children that is reachable from the roots. A root without
     * children counts as its own leaf.
     */
    fun getLastNodesForPath(pathNodes: Set<EventNode>): Set<EventNode> {
        sdkInstance.logger.log {
            "$tag getLastNodesForPath() : pathNode size = ${pathNodes.size}"
        }
        val nodes = Stack<EventNode>()
        nodes.addAll(pathNodes)

        val lastNodes = mutableSetOf<EventNode>()
        while (nodes.isNotEmpty()) {
            val node = nodes.pop()
            if (node.nextNodes.isEmpty()) {
                // this is a last node
                lastNodes.add(node)
            } else {
                // continue looking for last node
                nodes.addAll(node.nextNodes)
            }
        }

        sdkInstance.logger.log {
            "$tag getLastNodesForPath() : last size = ${lastNodes.size}"
        }

        return lastNodes
    }

    /**
     * Mutates pathNodes1 in place by giving every leaf all roots of pathNodes2 as children, then
     * returns pathNodes1 itself. The nodes of pathNodes2 are shared, not copied. For example,
     * {A→B, C} and {D, E} give B and C the children D and E. If either side is empty, the other
     * set is returned unchanged.
     */
    fun appendTwoPathsWithAndOperator(
        pathNodes1: Set<EventNode>,
        pathNodes2: Set<EventNode>
    ): Set<EventNode> {
        sdkInstance.logger.log {
            "$tag appendTwoPathsWithAndOperator() : "
        }

        if (pathNodes2.isEmpty()) {
            sdkInstance.logger.log {
                "$tag appendTwoPathsWithAndOperator() : second path is empty"
            }
            return pathNodes1
        }
        if (pathNodes1.isEmpty()) {
            sdkInstance.logger.log {
                "$tag appendTwoPathsWithAndOperator() : first path is empty"
            }
            return pathNodes2
        }

        // get the node which doesnot have next one and append the next path nodes
        getLastNodesForPath(pathNodes1).forEach { eventNode ->
            pathNodes2.forEach { nextNode ->
                eventNode.nextNodes.add(nextNode)
            }
        }

        return pathNodes1
    }

    /**
     * Recursively writes a node and its descendants as nested filters. A leaf becomes a plain
     * filter object. Several children give and[current, or[children…]]; for example, B with leaf
     * children C and D gives and[B, or[C, D]].
     */
    fun getSecondaryNodeFilters(eventNode: EventNode): JSONObject {
        sdkInstance.logger.log {
            "$tag getSecondaryNodeFilters() : "
        }

        if (eventNode.nextNodes.isEmpty()) {
            sdkInstance.logger.log {
                "$tag getSecondaryNodeFilters() : next node is empty, returning filter object"
            }
            return getFilterObject(eventNode)
        }

        // build filter objects for all the next nodes
        val filterSet = mutableSetOf<JSONObject>()
        eventNode.nextNodes.forEach {
            sdkInstance.logger.log {
                "$tag getSecondaryNodeFilters() : building next nodes filters"
            }
            filterSet.add(getSecondaryNodeFilters(it))
        }
        val currentFilterObject = getFilterObject(eventNode)

        if (filterSet.size == 1) {
            // single next nodes
            sdkInstance.logger.log {
                "$tag getSecondaryNodeFilters() : single next node"
            }
            val next = filterSet.first()
            // A child that already has an operator is reused: the current filter is appended to
            // the end of that child's "filters" array, which mutates the child's result.
            return if (next.has("filter_operator")) {
                sdkInstance.logger.log {
                    "$tag getSecondaryNodeFilters() : directly appending to last filter operator"
                }
                next.getJSONArray("filters").put(currentFilterObject)
                next
            } else {
                sdkInstance.logger.log {
                    "$tag getSecondaryNodeFilters() : no filter operator available, building and operator"
                }
                // A single child that is a plain filter is paired with the current node under a
                // new "and".
                JSONObject()
                    .put("filter_operator", "and")
                    .put("filter_type", "nested_filters")
                    .put(
                        "filters",
                        JSONArray(setOf(currentFilterObject, next))
                    )
            }
        }
        // multi next nodes
        sdkInstance.logger.log {
            "$tag getSecondaryNodeFilters() : multi next node, adding or operator"
        }
        val or = JSONObject()
            .put("filter_operator", "or")
            .put("filter_type", "nested_filters")
            .put(
                "filters",
                JSONArray(filterSet)
            )
        return JSONObject()
            .put("filter_operator", "and")
            .put("filter_type", "nested_filters")
            .put(
                "filters",
                JSONArray(setOf(currentFilterObject, or))
            )
    }

    /**
     * Build a graph from the conditions which are provided with a campaign.
     */
    fun buildCampaignTriggeredPath(campaignTrigger: JSONObject): Set<EventNode> {
        sdkInstance.logger.log {
            "$tag buildCampaignTriggeredPath() : trigger = $campaignTrigger"
        }

        // build primary condition
        val primaryCondition = campaignTrigger.getJSONObject("primary_condition")
            .getJSONObject("included_filters")
        val primaryConditionGraph = buildPrimaryTriggeredPath(primaryCondition)

        if (!campaignTrigger.has("secondary_condition")) {
            sdkInstance.logger.log {
                "$tag buildCampaignTriggeredPath() : no secondary condition available"
            }
            return primaryConditionGraph
        }

        val secondaryCondition = campaignTrigger.getJSONObject("secondary_condition")
            .getJSONObject("included_filters")
        // An empty secondary graph leaves the primary graph unchanged through the empty-path
        // shortcut in appendTwoPathsWithAndOperator.
        val secondaryConditionGraph = buildSecondaryTriggeredPath(secondaryCondition)

        return appendTwoPathsWithAndOperator(primaryConditionGraph, secondaryConditionGraph)
    }

    /**
     * Writes only the given nodes as a flat "or" list; their children are not included.
     */
    fun buildPrimaryTriggeredCondition(eventNodes: Set<EventNode>): JSONObject {
        sdkInstance.logger.log {
            "$tag buildPrimaryTriggeredCondition() : "
        }

        val filters = JSONArray()
        eventNodes.forEach { node ->
            filters.put(getFilterObject(node))
        }

        sdkInstance.logger.log {
            "$tag buildPrimaryTriggeredCondition() : filters = $filters"
        }

        return JSONObject()
            .put("filter_operator", "or")
            .put("filters", filters)
    }

    /**
     * Integer division truncates to whole seconds: 90500 ms becomes 90, and anything under 1000 ms
     * becomes 0.
     */
    fun buildWaitPeriodObject(waitPeriodInMillis: Long): JSONObject {
        return JSONObject()
            .put("wait_period", waitPeriodInMillis / 1000)
            .put("unit", "seconds")
    }

    /**
     * Writes a path graph back to the trigger JSON shape read by buildCampaignTriggeredPath,
     * including the match flags. An empty path yields an empty object.
     */
    fun buildTriggerCondition(campaignPathInfo: CampaignPathInfo): JSONObject {
        val campaignPath = campaignPathInfo.campaignPath

        sdkInstance.logger.log {
            "$tag buildTriggerCondition() : paths = $campaignPath"
        }

        if (campaignPath.isEmpty()) {
            sdkInstance.logger.log {
                "$tag buildTriggerCondition() : campaign path is empty returning empty object"
            }
            return JSONObject()
        }

        val primaryCondition = buildPrimaryTriggeredCondition(campaignPath)

        val primaryConditionObject = JSONObject()
            .put(
                "primary_condition",
                JSONObject().put("included_filters", primaryCondition)
            )

        sdkInstance.logger.log {
            "$tag buildTriggerCondition() : primaryCondition = $primaryConditionObject"
        }

        // The secondary condition comes only from the first root's children. This relies on every
        // primary root sharing the same children, which buildCampaignTriggeredPath sets up through
        // the append.
        if (campaignPath.first().nextNodes.isNotEmpty()) {
            // add secondary condition
            sdkInstance.logger.log {
                "$tag buildTriggerCondition() : adding secondary condition"
            }
            // The wait time is written only when a secondary condition exists. The duration is
            // supplied in milliseconds and converted to seconds.
            primaryConditionObject.put(
                "trigger_wait_time",
                buildWaitPeriodObject(campaignPathInfo.allowedDurationForSecondaryCondition)
            )

            val secondaryCondition = buildSecondaryTriggeredCondition(
                campaignPath.first().nextNodes
            )

            primaryConditionObject.put(
                "secondary_condition",
                JSONObject().put("included_filters", secondaryCondition)
            )
        }

        sdkInstance.logger.log {
            "$tag buildTriggerCondition() : built condition $primaryConditionObject"
        }

        return primaryConditionObject
    }

    fun buildSecondaryTriggeredCondition(eventNodes: Set<EventNode>): JSONObject {
        sdkInstance.logger.log {
            "$tag buildSecondaryTriggeredCondition() : "
        }

        // A single root whose nested filter already carries an operator is returned as is;
        // otherwise it is wrapped in an "or" with one entry, so the result always has a top-level
        // operator.
        if (eventNodes.size == 1) {
            sdkInstance.logger.log {
                "$tag buildSecondaryTriggeredCondition() : returning single node filters"
            }
            val filterObject = getSecondaryNodeFilters(eventNodes.first())
            return if (filterObject.has("filter_operator")) {
                filterObject
            } else {
                JSONObject()
                    .put("filter_operator", "or")
                    .put(
                        "filters",
                        JSONArray(setOf(filterObject))
                    )
            }
        }

        // build filters
        val filters = JSONArray()
        // With several roots, each root's nested filter becomes one alternative under "or".
        eventNodes.forEach { node ->
            filters.put(getSecondaryNodeFilters(node))
        }

        sdkInstance.logger.log {
            "$tag buildSecondaryTriggeredCondition() : filters = $filters"
        }

        return JSONObject()
            .put("filter_operator", "or")
            .put("filters", filters)
    }

    /**
     * Build a graph from the secondary conditions which are provided with a campaign.
     */
    fun buildSecondaryTriggeredPath(secondaryTrigger: JSONObject): Set<EventNode> {
        sdkInstance.logger.log {
            "$tag buildSecondaryTriggeredPath() : trigger = $secondaryTrigger"
        }

        if (!secondaryTrigger.has("filter_operator")) {
            sdkInstance.logger.log {
                "$tag buildSecondaryTriggeredPath() : trigger is of type event"
            }
            return setOf(
                EventNode(
                    secondaryTrigger.getString("action_name"),
                    secondaryTrigger.optJSONObject("attributes"),
                    secondaryTrigger.getEventType(),
                    NodeType.SECONDARY,
                    secondaryTrigger.optBoolean("has_condition_satisfied", false),
                    mutableSetOf()
                )
            )
        }

        val filterOperator = secondaryTrigger.getString("filter_operator")
        val subFilters = secondaryTrigger.getJSONArray("filters")

        sdkInstance.logger.log {
            "$tag buildSecondaryTriggeredPath() : filters = $subFilters, filterOperator = $filterOperator"
        }

        var finalPath = mutableSetOf<EventNode>()
        for (i in 0 until subFilters.length()) {
            val filter: JSONObject = subFilters.getJSONObject(i)
            val subPath = buildSecondaryTriggeredPath(filter)
            // "or" unions the roots of the sub-paths. Any other operator value is treated as
            // "and", chaining each later sub-path after the leaves built so far. For example,
            // and[A, or[B, C]] gives A→B and A→C. An empty filters array yields an empty set.
            if (filterOperator == "or") {
                finalPath.addAll(subPath)
            } else {
                // The first sub-path seeds finalPath. Each later one is appended by mutating the
                // leaves already in finalPath, and toMutableSet copies only the set container; the
                // nodes themselves stay shared.
                finalPath = if (finalPath.isEmpty()) {
                    finalPath.addAll(subPath)
                    finalPath
                } else {
                    appendTwoPathsWithAndOperator(finalPath, subPath).toMutableSet()
                }
            }
        }

        sdkInstance.logger.log {
            "$tag buildSecondaryTriggeredPath() : path built $finalPath"
        }

        return finalPath
    }
}
