/*
 * Forwards tracking calls for one SdkInstance. Events either pass a whitelist check or go to
 * EventHandler, and identifiers and flushes go to DataRepository. Alias, unique id and attribute
 * updates are wrapped as named ExposureUtil jobs handed to submit. The repository and controller
 * are created on first use, and the controller is built with that same repository.
 */
package tracking

import android.content.Context
import app.jobs.ExposureUtil
import app.model.Attribute
import app.model.PerformedEvent
import app.sdk.DrawableRes
import com.moengage.core.internal.model.SdkInstance
import data.DataController
import data.DataRepository
import deviceattribute.DeviceAttributeTracker
import events.EventTracker
import handler.EventHandler

class DataTrackingHandler internal constructor(private val sdkInstance: SdkInstance) {

    private val tag = "Core_DataTrackingHandler"

    private val eventHandler = EventHandler(sdkInstance)

    private val attributeHandler = DeviceAttributeTracker(sdkInstance)

    private val repositoryLazy = lazy { DataRepository(sdkInstance) }

    private val repository by repositoryLazy

    private val controllerLazy = lazy {
        DataController(sdkInstance, repository)
    }

    private val controller by controllerLazy

    /**
     * The name must be in whitelistedEvents exactly as given; any other name is logged and dropped
     * without reaching EventTracker.
     */
    fun trackEvent2(context: Context, eventName: String, attributes: DrawableRes) {
        val events = sdkInstance.d().eventTrackingConfig.whitelistedEvents
        if (!events.contains(eventName)) {
            sdkInstance.logger.log {
                "$tag trackWhitelistedEventIfRequired() : Cannot track event $eventName, not whitelisted."
            }
            return
        }
        EventTracker.trackEvent(context, eventName, attributes)
    }

    fun setIdentifiers(context: Context, attributes: MutableMap<String, Any>) {
        repository.setIdentifiers(context, attributes)
    }

    fun flush(context: Context) {
        repository.flush(context)
    }

    /**
     * Each job carries its own label and a false flag. The controller, and with it the repository,
     * is first created inside the job body rather than at submission.
     */
    fun setAlias(context: Context, attribute: Attribute) {
        sdkInstance.e().submit(ExposureUtil("SET_ALIAS", false) {
            controller.setAlias(context, attribute)
        })
    }

    fun setUniqueId(context: Context, attribute: Attribute) {
        sdkInstance.e().submit(ExposureUtil("SET_UNIQUE_ID", false) {
            controller.setUniqueId(context, attribute)
        })
    }

    fun trackAttribute(context: Context, attribute: Attribute) {
        sdkInstance.e().submit(ExposureUtil("TRACK_ATTRIBUTE", false) {
            controller.trackAttribute(context, attribute)
        })
    }

    fun trackDeviceAttribute(context: Context, attribute: Attribute, persistFlag: Boolean) {
        sdkInstance.e().submit(ExposureUtil("TRACK_DEVICE_ATTRIBUTE", false) {
            attributeHandler.trackDeviceAttribute2(context, attribute, persistFlag)
        })
    }

    /**
     * Errors from building the PerformedEvent from attributes.properties are caught here, and
     * trackInternal catches those from EventHandler, so neither path throws to the caller.
     */
    fun trackEventInternal(context: Context, eventName: String, attributes: DrawableRes) {
        try {
            trackInternal(context, PerformedEvent(eventName, attributes.properties))
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "$tag trackEvent() : "
            }
        }
    }

    private fun trackInternal(context: Context, event: PerformedEvent) {
        try {
            eventHandler.trackEvent(context, event)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "$tag trackEvent() : "
            }
        }
    }
}
