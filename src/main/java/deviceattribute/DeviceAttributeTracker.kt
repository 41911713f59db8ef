/*
 * Sends a device attribute to the server as an event, but only when tracking is enabled, the
 * attribute is of device type with a supported value, and AttributeComparator reports it changed
 * against the copy held in storage. Passing shouldIgnoreCachedValue is handed to that comparison.
 * After the event is tracked through TrackingUtils, the new value is written to storage, so a
 * repeat call with the same value stops early. Any error is logged and swallowed.
 */
package deviceattribute

import android.content.Context
import app.model.Attribute
import app.model.AttributeType
import app.model.DeviceAttribute
import app.model.PerformedEvent
import com.moengage.core.internal.model.SdkInstance
import core.AttributeComparator
import core.StorageProvider
import org.json.JSONObject
import tracking.TrackingUtils

class DeviceAttributeTracker(private val sdkInstance: SdkInstance) {

    private val tag = "Core_DeviceAttributeHandler"

    // Only primitive values and strings can be tracked as device attributes.
    private fun isSupportedValue(value: Any?): Boolean {
        // Only these boxed types pass. A Short, Byte or Char value (for example a Short of 5)
        // falls to else and is not tracked.
        return when (value) {
            is String -> true
            is Int -> true
            is Long -> true
            is Double -> true
            is Float -> true
            is Boolean -> true
            else -> false
        }
    }

    fun trackDeviceAttribute(
        context: Context,
        attribute: Attribute,
        shouldIgnoreCachedValue: Boolean
    ) {
        try {
            sdkInstance.logger.log {"$tag trackDeviceAttribute() : Attribute: $attribute, shouldIgnore cached value: $shouldIgnoreCachedValue"}
            if (!TrackingUtils.isTrackingEnabled(context, sdkInstance)) return
            if (attribute.attributeType != AttributeType.DEVICE) return
            if (!isSupportedValue(attribute.value)) return
            val userAttribute =
                DeviceAttribute(attribute.name, attribute.value.toString())
            val storage = StorageProvider.getStorage(context, sdkInstance)
            val existingAttribute = storage.getDeviceAttribute(userAttribute.attrName)
            val isValueChanged =
                AttributeComparator().isChanged(userAttribute, existingAttribute, shouldIgnoreCachedValue)
            if (!isValueChanged) {
                sdkInstance.logger.log {"$tag trackDeviceAttribute() : Device attribute already sent once will not be sent again."}
                return
            }
            sdkInstance.logger.log {"$tag trackDeviceAttribute() : Device attribute will be sent to server"}
            val payload = JSONObject()
            // The event payload keeps the original typed value, not the string used for storage.
            payload.put(attribute.name, attribute.value)
            TrackingUtils.trackEvent(
                context,
                PerformedEvent("EVENT_ACTION_DEVICE_ATTRIBUTE", payload),
                sdkInstance
            )
            // The value is stored only after trackEvent returns normally. If tracking throws,
            // nothing is stored and the next call compares against the older value.
            storage.storeAttribute(userAttribute)
        } catch (e: Throwable) {
            // A failure at any step ends the call here, so no exception reaches the caller.
            sdkInstance.logger.log(1, e) { "$tag trackDeviceAttribute() : " }
        }
    }
}
