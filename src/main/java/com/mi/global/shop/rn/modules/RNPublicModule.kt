/*
 * Exposes native app state and actions to React Native JavaScript under the module name returned
 * by getName. The promise-based methods read the network type, account and profile fields, synced
 * feature switches, shared preferences and a device id. Each resolves with a value or map, and
 * rejects with JSApplicationIllegalArgumentException when its source is missing. uploadImages
 * hands file paths to UploadUtil and settles its promise from the callback. showNativeShare and
 * showPDF return nothing to JS, need a live current activity, and log instead of failing. Uploads
 * are tagged with the module name, which onCatalystInstanceDestroy uses to cancel them when the
 * React instance goes away.
 */
package com.mi.global.shop.rn.modules

import app.rn2.ReadableMapHelper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.model.SyncModel
import com.mi.global.shopcomponents.util.DeviceIdUtil
import com.mi.global.shopcomponents.util.NetworkUtil
import com.mi.global.shopcomponents.util.UploadUtil
import logging.Logger
import com.mi.util.PrefUtils
import energyinfo.EnergyInfoNavigator
import account.AccountManager
import share.dialog.ShareDialog2
import java.util.ArrayList

class RNPublicModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    /**
     * JavaScript finds this module by the string returned here, so renaming it breaks the JS
     * callers that look it up.
     */
    override fun getName(): String {
        return "RNPublicModule"
    }

    @ReactMethod
    fun getNetWorkType(promise: Promise) {
        // A null type name is turned into a rejection instead of resolving null to JS.
        val netWorkTypeName = NetworkUtil.getNetworkTypeName()
        if (null == netWorkTypeName) {
            promise.reject(JSApplicationIllegalArgumentException("Could not get network type"))
        } else {
            promise.resolve(netWorkTypeName)
        }
    }

    @ReactMethod
    fun getUserInfo(promise: Promise) {
        // AccountManager fields are copied as they are, so a logged-out user still gets a map with
        // hasLogin false; the last three fields come from preferences and fall back to an empty
        // string when unset.
        val map = Arguments.createMap()
        map.putBoolean("hasLogin", AccountManager.getInstance().isLogin)
        map.putString("userId", AccountManager.getInstance().userId)
        map.putString("userName", AccountManager.getInstance().userName)
        map.putString("systemAccountName", AccountManager.getInstance().systemAccountName)
        map.putString("serviceToken", AccountManager.getInstance().serviceToken)
        map.putString("encryptedUserId", AccountManager.getInstance().encryptedUserId)
        map.putBoolean("isSystemLogin", AccountManager.getInstance().isSystemLogin)
        map.putString("systemAccountId", AccountManager.getInstance().systemAccountId)
        map.putString("security", AccountManager.getInstance().security)
        map.putString("passToken", AccountManager.getInstance().passToken)
        map.putString("nickName", PrefUtils.getString(ShopApp.getInstance(), "new_pref_user_names", ""))
        map.putString("userIcon", PrefUtils.getString(ShopApp.getInstance(), "new_pref_user_icons", ""))
        map.putString("userEmail", PrefUtils.getString(ShopApp.getInstance(), "new_pref_user_email", ""))
        promise.resolve(map)
    }

    @ReactMethod
    fun syncSwitchInfo(promise: Promise) {
        // Both the sync data and its switch block must be non-null; if either is missing the
        // promise rejects rather than resolving a partial map.
        if (SyncModel.data != null && SyncModel.data.switchInfo != null) {
            val map = Arguments.createMap()
            map.putBoolean("loyaltySwitch", SyncModel.data.switchInfo.loyaltySwitch)
            map.putBoolean(
                "authorizedStoreSwitch",
                SyncModel.data.switchInfo.authorizedStoreSwitch
            )
            map.putBoolean(
                "usingGoMifileHostSwitch",
                SyncModel.data.switchInfo.usingGoMifileHostSwitch
            )
            map.putBoolean(
                "hardwareAccelerateModel",
                SyncModel.data.switchInfo.hardwareAccelerateModel
            )
            map.putBoolean("assembleTEZ", SyncModel.data.switchInfo.assembleTEZ)
            map.putBoolean("extraScreen", SyncModel.data.switchInfo.extraScreen)
            map.putBoolean("fcmSwitch", SyncModel.data.switchInfo.fcmSwitch)
            map.putBoolean("edmSwitch", SyncModel.data.switchInfo.edmSwitch)
            map.putBoolean("oneTrackSwitch", SyncModel.data.switchInfo.oneTrackSwitch)
            map.putBoolean("flutterSwitch", SyncModel.data.switchInfo.flutterSwitch)
            map.putBoolean("modelRoomSwitch", SyncModel.data.switchInfo.modelRoomSwitch)
            map.putBoolean("rnDownloadSwitch", SyncModel.data.switchInfo.rnDownloadSwitch)
            map.putBoolean(
                "rnLoadAccordingModelSwitch",
                SyncModel.data.switchInfo.rnLoadAccordingModelSwitch
            )
            map.putBoolean("moePush", SyncModel.data.switchInfo.moePush)
            map.putBoolean("moeAnalysis", SyncModel.data.switchInfo.moeAnalysis)
            promise.resolve(map)
        } else {
            promise.reject(JSApplicationIllegalArgumentException("Could not get sync data"))
        }
    }

    @ReactMethod
    fun getSpAsync(options: ReadableMap, promise: Promise) {
        // The JS type of defaultValue decides which typed preference getter runs: {key: 'k',
        // defaultValue: true} reads a boolean, and {key: 'k', defaultValue: 3} reads an int.
        val key: String = ReadableMapHelper.getStringOrDefault(options, "key", "")
        val valueType = options.getType("defaultValue")
        // Preferences are read with the current activity as context, so the call rejects when no
        // activity is attached, whatever the key.
        if (currentActivity == null) {
            promise.reject(JSApplicationIllegalArgumentException("Could not get getSharedPreferrence"))
            return
        }
        when (valueType) {
            ReadableType.Boolean -> {
                val defaultBoolean: Boolean =
                    ReadableMapHelper.getBooleanOr(options, "defaultValue", false)
                promise.resolve(PrefUtils.getBoolean(currentActivity, key, defaultBoolean))
            }

            ReadableType.String -> {
                val defaultValue: String = ReadableMapHelper.getStringOrDefault(options, "defaultValue", "")
                promise.resolve(PrefUtils.getString(currentActivity, key, defaultValue))
            }

            ReadableType.Number -> {
                // JS numbers arrive as doubles and getInt narrows the default to an int, so
                // numeric defaults always read int preferences.
                val defaultInt = options.getInt("defaultValue")
                promise.resolve(PrefUtils.getInt(currentActivity, key, defaultInt))
            }

            else -> {
                // Null, map and array defaults have no matching preference type and reject with
                // the type named in the message.
                promise.reject(JSApplicationIllegalArgumentException("Unsupport value type: $valueType"))
            }
        }
    }

    @ReactMethod
    fun uploadImages(uris: ReadableArray, promise: Promise) {
        // Null array entries are kept as null here and later become empty paths, so the list holds
        // one entry per input.
        val pathUris = ArrayList<String?>(uris.size())
        for (i in 0 until uris.size()) {
            pathUris.add(if (uris.isNull(i)) null else uris.getString(i))
        }
        // An empty input array rejects before any upload starts.
        if (pathUris.size == 0) {
            Logger.w("传入参数为空")
            promise.reject(JSApplicationIllegalArgumentException("Param Uris should not be empty"))
            return
        }
        val urls = ArrayList<String>(pathUris.size)
        for (uri in pathUris) {
            val path: String = uri?.toString()?.replace("file://", "") ?: ""
            urls.add(path)
        }
        // The module name is the upload tag, the same one that UploadUtil.cancel receives in
        // onCatalystInstanceDestroy.
        UploadUtil.upload(name, ArrayList<String>(urls), object : UploadUtil.Callback {
            override fun success(urls: ArrayList<String?>?) {
                // There are three outcomes: a non-empty URL list resolves as a JS array, an empty
                // or null list rejects, and error rejects with the given message.
                if (urls != null) {
                    if (urls.size > 0) {
                        val array = Arguments.createArray()
                        for (url in urls) {
                            array.pushString(url)
                        }
                        promise.resolve(array)
                    } else {
                        promise.reject(JSApplicationIllegalArgumentException("Upload image failed"))
                        Logger.w("上传成功的图片为空")
                    }
                } else {
                    promise.reject(JSApplicationIllegalArgumentException("Images upload failed with urls: $urls"))
                    Logger.w("图片上传失败 urls: $urls")
                }
            }

            override fun error(msg: String) {
                promise.reject(JSApplicationIllegalArgumentException("Upload image failed $msg"))
                Logger.w("图片上传失败")
            }
        })
    }

    @ReactMethod
    fun showNativeShare(options: ReadableMap) {
        // This method has no promise, so any exception while reading options or building the
        // dialog is only logged.
        try {
            val title: String = ReadableMapHelper.getStringOrDefault(options, "title", "")
            val content: String = ReadableMapHelper.getStringOrDefault(options, "content", "")
            val url: String = ReadableMapHelper.getStringOrDefault(options, "url", "")
            val imageUrl: String = ReadableMapHelper.getStringOrDefault(options, "imageUrl", "")
            val pageId: String = ReadableMapHelper.getStringOrDefault(options, "pageId", "")
            val productName: String = ReadableMapHelper.getStringOrDefault(options, "productName", "")
            val productId: String = ReadableMapHelper.getStringOrDefault(options, "productId", "")
            val currentActivity = currentActivity
            // The dialog is built only for a live activity, and it is posted with runOnUiThread
            // because React methods are not called on the main thread.
            if (BaseActivity.isActivityAlive(currentActivity)) {
                currentActivity!!.runOnUiThread {
                    ShareDialog2.Builder(currentActivity)
                        .setTitle(title)
                        .setContent(content)
                        .setUrl(url)
                        .setImageUrl(imageUrl)
                        .setPageId(pageId)
                        .setProductName(productName)
                        .setProductId(productId)
                        .build().show()
                }
            }
        } catch (e: Exception) {
            Logger.e(
                TAG,
                "rn opening share error:" + e.message
            )
        }
        // This log sits after the try block, so it is written even when the activity was not alive
        // or sharing threw.
        Logger.i(
            TAG,
            "showNativeShare - share with params: $options"
        )
    }

    @ReactMethod
    fun showPDF(url: String) {
        try {
            val currentActivity = currentActivity
            // A dead or missing activity is logged and no PDF opens; JS gets no signal either way.
            if (BaseActivity.isActivityAlive(currentActivity)) {
                EnergyInfoNavigator.openPdf(currentActivity, url)
            } else {
                Logger.e(
                    TAG,
                    "showPDF - current activity is not alive"
                )
            }
        } catch (e: Exception) {
            Logger.e(
                TAG,
                "rn opening pdf error:" + e.message
            )
        }
    }

    @ReactMethod
    fun getClientInfo(promise: Promise) {
        try {
            val map = Arguments.createMap()
            // getCurrentActivity may return null here, and any exception from getStableDeviceId
            // becomes a rejection.
            val deviceId = DeviceIdUtil.getStableDeviceId(getCurrentActivity())
            map.putString("deviceId", deviceId)
            promise.resolve(map)
        } catch (e: java.lang.Exception) {
            promise.reject(JSApplicationIllegalArgumentException("Call getClientInfo method failed"))
        }
    }

    /**
     * Cancels uploads started under this module's name when the React instance is destroyed.
     */
    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
        UploadUtil.cancel(this.name)
    }

    companion object {
        private const val TAG = "RNPublicModule"
    }
}
