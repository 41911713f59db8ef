/*
 * Builds dotted event ids for tracking and keeps a short chain of click ids that links each event
 * to the click before it. recordEvent is the only writer of the chain. It updates the shared
 * companion fields and returns the new id together with the preceding click id. clearState empties
 * the chain when the app launches.
 */
package app.analytics

import android.text.TextUtils
import kotlin.math.pow

class EventTracker private constructor() {

    /**
     * Returns a random whole number from 0 to 99,999,999, without zero padding. It becomes the
     * last id segment when no trackId is given.
     */
    private fun generateRandomId(): Long {
        return Math.floor(10.0.pow(8.toDouble()) * Math.random()).toLong()
    }

    @Synchronized
    fun clearState() {
        // clickEventId, lastPageType and lastActionType keep their values.
        lastEventId = ""
        lastAction = ""
        prevClickId = ""
        lastClickId = ""
    }

    fun getPrevClickId(): String {
        return prevClickId
    }

    fun getLastEventId(): String {
        return lastEventId
    }

    fun getClickEventId(): String {
        return clickEventId
    }


    companion object {

        @JvmStatic
        private val lazyInstance: Lazy<EventTracker> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { EventTracker() }

        val instance: EventTracker by lazyInstance

        @JvmStatic
        private var prevClickId: String = ""

        @JvmStatic
        private var lastClickId: String = ""

        @JvmStatic
        private var lastEventId: String = ""

        @JvmStatic
        private var clickEventId: String = ""

        @JvmStatic
        private var lastAction: String? = ""

        @JvmStatic
        private var lastPageType: String? = "1"

        @JvmStatic
        private var lastActionType: String? = ""


    }


    @Synchronized
    fun recordEvent(
        isClick: Boolean? = true,
        action: String?,
        pageType: String? = "",
        source: String? = "",
        index: Int? = 0,
        label: String? = "",
        trackId: String? = ""
    ): Array<String> {
        // Example: pageType "2", source "home", index 3, label "banner" and trackId "t1" give
        // "16.2.home.3.banner.t1". A null argument is written as "null".
        val eventId = if (!TextUtils.isEmpty(trackId)) {
            "16.${pageType}.${source}.${index}.${label}.$trackId"
        } else {
            "16.${pageType}.${source}.${index}.${label}.${generateRandomId()}"
        }
        lastEventId = eventId
        // a new page type starts a new click chain unless the last recorded action was a click

        if (!TextUtils.equals(pageType, lastPageType)&&!TextUtils.equals(lastActionType, "click")) {
            prevClickId = ""
            lastClickId = ""
        }
        // Trace: a click A on page "1" matches the initial lastPageType and returns [A, ""]. A
        // view V on page "2" keeps the chain because the last action type was click, and it
        // returns [V, A]. A click C on page "3" then resets the chain and returns [C, ""].
        if (TextUtils.equals(action, "click")) {
            if (isClick == true) {
                if (TextUtils.isEmpty(lastClickId)) {
                    lastClickId = lastEventId
                } else {
                    prevClickId = lastClickId
                    lastClickId = lastEventId
                }
                // Clicks on page type "9" still join the chain but leave clickEventId unchanged.
                if(!TextUtils.equals(pageType,"9")){
                    clickEventId = lastEventId
                }
            } else {
                prevClickId = lastClickId
            }
        } else {
            prevClickId = lastClickId
        }
        lastAction = action
        // Any other action leaves lastActionType as it was, so it has no effect on the reset rule
        // above.
        if(TextUtils.equals(action, "view")||TextUtils.equals(action, "click")){
            lastActionType = action
        }
        lastPageType = pageType
        return arrayOf(lastEventId,prevClickId)
    }


}
