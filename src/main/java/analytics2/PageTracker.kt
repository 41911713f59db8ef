/*
 * Builds dot-separated tracking tags for page views and keeps the tag of the last trackable page.
 * When the store changes, that tag can be returned as the previous tag. All tag state lives in the
 * companion object, so every caller of instance shares it and it survives across calls until
 * reset().
 */
package analytics2

import android.text.TextUtils
import kotlin.math.floor
import kotlin.math.pow

class PageTracker private constructor() {

    companion object {
        @JvmStatic
        val instance: PageTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PageTracker()
        }

        private var currentTag: String = ""

        private var previousTag: String = ""

        private var lastTag: String = ""

        private var lastStoreName: String? = "store"

        private var tagStored = false
    }

    /**
     * Gives a value from 0 to 99,999,999; for example, random 0.12345678 yields 12345678, with no
     * zero padding for smaller values.
     */
    private fun generateRandomId(): Long {
        val e = 8.0
        return floor(Math.random() * 10.0.pow(e)).toLong()
    }

    private fun isTrackable(screenName: String?): Boolean {
        return screenName != null &&
                !screenName.contains("view") && !screenName.contains("expose")
    }

    fun reset() {
        currentTag = ""
        previousTag = ""
        lastTag = ""
        tagStored = false
        lastStoreName = "store"
    }

    @Synchronized
    fun generateTags(
        pageName: String?, storeName: String?, spmId: String? = "", channelCode: String? = "",
        spmParentId: String? = "", deliverTabId: String? = "", entityId: String? = ""
    ): Array<String> {
        // Null arguments appear as "null" through the string templates. For example, spmId "a",
        // channelCode "b" and the rest empty give "16.a.b...12345678".
        currentTag = if (!TextUtils.isEmpty(entityId)) {
            "16.$spmId.$channelCode.$spmParentId.$deliverTabId.$entityId"
        } else {
            "16.$spmId.$channelCode.$spmParentId.$deliverTabId.${generateRandomId()}"
        }
        // previousTag changes only on a store change right after a trackable page. It keeps the
        // text before the last dot.
        if (!TextUtils.equals(storeName, lastStoreName) && tagStored) {
            previousTag = if (!TextUtils.isEmpty(lastTag) && lastTag.contains(".")) {
                lastTag.substring(0, lastTag.lastIndexOf("."))
            } else {
                lastTag
            }
        }
        // Runs after the previous-tag step, which must read lastTag and tagStored from the prior
        // call. Page names containing "view" or "expose" clear tagStored.
        if (isTrackable(pageName)) {
            lastTag = currentTag
            tagStored = true
        } else {
            tagStored = false
        }
        lastStoreName = storeName

        return arrayOf(currentTag, previousTag)
    }
}
