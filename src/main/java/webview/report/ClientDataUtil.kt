/*
 * Collects fields for a client-side diagnostic event and sends them to analytics as a GA4 event
 * named client_data. A ClientDataBuilder from builder() takes chained setters; report() then
 * copies the set fields as string parameters onto the event's secondary bundle and hands the event
 * to AnalyticsManager. reportActionModeFailed is a ready-made chain for a web view error.
 */
package webview.report

import analytics2.AnalyticsManager
import analytics2.Ga4Event
import logging.Logger

object ClientDataUtil {

    private const val TAG = "ClientDataUtil"

    fun builder(): ClientDataBuilder {
        return ClientDataBuilder()
    }

    /**
     * Every field starts as null; a setter may be called any number of times, and the last value
     * wins.
     */
    class ClientDataBuilder {
        private var eventName: String? = null
        private var pageClass: String? = null
        private var url: String? = null
        private var type: String? = null
        private var code: String? = null
        private var message: String? = null
        private var dynamic: String? = null
        private var extra: String? = null

        fun setEventName(eventName: String): ClientDataBuilder {
            this.eventName = eventName
            return this
        }

        fun setPageClass(pageClass: String): ClientDataBuilder {
            this.pageClass = pageClass
            return this
        }

        fun setUrl(url: String?): ClientDataBuilder {
            this.url = url
            return this
        }

        fun setType(type: String): ClientDataBuilder {
            this.type = type
            return this
        }

        fun setMessage(message: String?): ClientDataBuilder {
            this.message = message
            return this
        }

        /**
         * Only non-null fields become entries, each keyed with a client_data_ prefix; the
         * LinkedHashMap keeps this fixed order, which is also the order shown in the log line.
         */
        private fun toParams(): Map<String, String> {
            val map = LinkedHashMap<String, String>()

            eventName?.let {
                map["client_data_name"] = it
            }

            pageClass?.let {
                map["client_data_page_class"] = it
            }

            url?.let {
                map["client_data_url"] = it
            }

            type?.let {
                map["client_data_type"] = it
            }

            code?.let {
                map["client_data_code"] = it
            }

            message?.let {
                map["client_data_message"] = it
            }

            dynamic?.let {
                map["client_data_dynamic"] = it
            }

            extra?.let {
                map["client_data_extra"] = it
            }

            return map
        }

        fun report() {
            val eventName = this.eventName
            // Without a name nothing is sent and only a warning is logged; an empty string is
            // treated the same as null.
            if (eventName.isNullOrEmpty()) {
                Logger.warn(TAG, "ClientDataUtil report: eventName is empty")
                return
            }

            val params = toParams()

            // The analytics event name is fixed, so the caller's event name travels as the
            // client_data_name parameter instead.
            val ga4Event = Ga4Event.EventBuilder()
                    .setEventName("client_data")
                    .build()

            val bundle = ga4Event.secondaryBundle
            for ((key, value) in params) {
                bundle.putString(key, value)
            }

            Logger.info(TAG, "ClientDataUtil report: $eventName, params: $params")
            AnalyticsManager.instance.trackEvent(ga4Event)
        }
    }

    /**
     * A null url or message simply omits that parameter; with url null, the event carries only
     * name, page class, type and message.
     */
    fun reportActionModeFailed(url: String?,message: String?){
        ClientDataUtil.builder()
                .setEventName("webview_start_action_mode_failed")
                .setPageClass("BaseWebView")
                .setUrl(url)
                .setMessage(message)
                .setType("error")
                .report()
    }
}
