/*
 * Collects device, display, build, app, locale, carrier, identifier and channel values into one
 * shared map with upper-case keys. init simply fills it. Calling fillDeviceInfo again overwrites
 * the same keys with current values, so no key is ever removed. Callers read the map directly, and
 * only this object can replace it.
 */
package app.rn2

import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.util.ChannelUtil
import com.mi.util.Device

object DeviceInfo2 {
    @JvmStatic
    var deviceInfo = HashMap<String, Any>()
        private set

    @JvmStatic
    fun init() {
        fillDeviceInfo()
    }

    /**
     * Each value is read at call time, so values that change later are seen only after another
     * call.
     */
    @JvmStatic
    fun fillDeviceInfo() {
        deviceInfo["DISPLAY_WIDTH"] = Device.DISPLAY_WIDTH
        deviceInfo["DISPLAY_HEIGHT"] = Device.DISPLAY_HEIGHT
        deviceInfo["DISPLAY_RESOLUTION"] = Device.DISPLAY_RESOLUTION
        deviceInfo["DISPLAY_DENSITY"] = Device.DISPLAY_DENSITY
        deviceInfo["MODEL"] = Device.MODEL
        deviceInfo["DEVICE"] = Device.DEVICE
        deviceInfo["PRODUCT"] = Device.PRODUCT
        deviceInfo["BOARD"] = Device.BOARD
        deviceInfo["HARDWARE"] = Device.HARDWARE
        deviceInfo["MANUFACTURER"] = Device.MANUFACTURER
        deviceInfo["BRAND"] = Device.BRAND
        deviceInfo["BUILD_TYPE"] = Device.BUILD_TYPE
        deviceInfo["SDK_VERSION"] = Device.SDK_VERSION
        deviceInfo["SYSTEM_VERSION"] = Device.SYSTEM_VERSION
        deviceInfo["RELEASE"] = Device.RELEASE
        deviceInfo["IS_MIUI"] = Device.IS_MIUI
        deviceInfo["PACKAGE"] = Device.PACKAGE
        deviceInfo["APP_VERSION"] = Device.APP_VERSION
        deviceInfo["APP_VERSION_STRING"] = Device.APP_VERSION_STRING
        deviceInfo["IS_SYSTEM_APP"] = Device.IS_SYSTEM_APP
        deviceInfo["COUNTRY"] = Device.COUNTRY
        deviceInfo["LANGUAGE"] = Device.LANGUAGE
        deviceInfo["CARRIER"] = Device.CARRIER
        deviceInfo["UUID"] = Device.UUID
        deviceInfo["IMEI"] = Device.IMEI
        deviceInfo["SN"] = Device.SN
        // The channel is looked up from the application instance rather than from Device, unlike
        // the other entries.
        deviceInfo["CHANNEL_ID"] = ChannelUtil.getChannel(ShopApp.getInstance())
        deviceInfo["MAC_ADDRESS"] = Device.MAC_ADDRESS
    }
}
