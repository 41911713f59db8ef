/*
 * Gathers several native helpers for React Native screens: a share dialog, PDF viewing, a snapshot
 * of account and profile data, the sync switch flags, the network type, image upload and typed
 * shared-preference reads. Methods that take a promise settle it with a value or a
 * JSApplicationIllegalArgumentException. Methods without one only log failures. Uploads go through
 * UploadUtil keyed by TAG, and that key is released in onCatalystInstanceDestroy when the React
 * instance is torn down.
 */
package com.mi.global.shopcomponents.yrn.module

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableMap
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.model.SyncModel
import com.mi.global.shopcomponents.util.NetworkUtil
import com.mi.global.shopcomponents.util.UploadUtil
import fg.AccountManager
import gh.SharedPrefUtil
import ig.ReadableMapHelper
import sf.ShareDialog
import wg.LogUtil
import yr.PdfHelper

class RNPublicModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "RNPublicModule"
        private const val SHARE_EVENT_CATEGORY = "Share"
    }

    override fun getName(): String = TAG

    @ReactMethod
    fun showNativeShare(options: ReadableMap) {
        try {
            // Every share field falls back to "" when the key is absent, so the builder always
            // receives non-null strings.
            val title = ReadableMapHelper.getString(options, "title", "")
            val content = ReadableMapHelper.getString(options, "content", "")
            val url = ReadableMapHelper.getString(options, "url", "")
            val imgUrl = ReadableMapHelper.getString(options, "imageUrl", "")
            val pageId = ReadableMapHelper.getString(options, "pageId","")
            val productName = ReadableMapHelper.getString(options, "productName","")
            val productId = ReadableMapHelper.getString(options, "productId","")


            val currentActivity = currentActivity
            // The dialog is built and shown on the UI thread; when the activity is not alive
            // nothing is shown and JS gets no signal.
            if (BaseActivity.isActivityAlive(currentActivity)) {
                currentActivity!!.runOnUiThread {
                    ShareDialog.Builder(currentActivity)
                        .title(title)
                        .content(content)
                        .url(url)
                        .imageUrl(imgUrl)
                        .pageId(pageId)
                        .productName(productName)
                        .productId(productId)
                        .build().show()
                }
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "rn opening share error:" + e.message)
        }
        // This log sits outside the try block, so it runs whether the dialog was shown, skipped or
        // failed.
        LogUtil.info(TAG, "showNativeShare - share with params: $options")
    }

    @ReactMethod
    fun showPDF(url: String) {
        try {
            val currentActivity = currentActivity
            if (BaseActivity.isActivityAlive(currentActivity)) {
                // Unlike the share dialog, this is called directly on the calling thread without
                // runOnUiThread.
                PdfHelper.open(currentActivity, url)
            } else {
                LogUtil.error(TAG, "showPDF - current activity is not alive")
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "rn opening pdf error:" + e.message)
        }
    }

    @ReactMethod
    fun getUserInfo(promise: Promise) {
        // A new map is built on each call. Account fields come from AccountManager, and nickName,
        // userIcon and userEmail come from shared preferences, defaulting to "".
        val userInfo: WritableMap = Arguments.createMap()
        userInfo.putBoolean("hasLogin", AccountManager.instance().hasLogin())
        userInfo.putString("userId", AccountManager.instance().userId())
        userInfo.putString("userName", AccountManager.instance().userName())
        userInfo.putString("systemAccountName", AccountManager.instance().systemAccountName())
        userInfo.putString("serviceToken", AccountManager.instance().serviceToken())
        userInfo.putString("encryptedUserId", AccountManager.instance().encryptedUserId())
        userInfo.putBoolean("isSystemLogin", AccountManager.instance().isSystemLogin())
        userInfo.putString("systemAccountId", AccountManager.instance().systemAccountId())
        userInfo.putString("security", AccountManager.instance().security())
        userInfo.putString("passToken", AccountManager.instance().passToken())
        userInfo.putString(
            "nickName",
            SharedPrefUtil.getString(ShopApp.getInstance(), "new_pref_user_names", "")
        )
        userInfo.putString(
            "userIcon",
            SharedPrefUtil.getString(ShopApp.getInstance(), "new_pref_user_icons", "")
        )
        userInfo.putString(
            "userEmail",
            SharedPrefUtil.getString(ShopApp.getInstance(), "new_pref_user_email", "")
        )
        promise.resolve(userInfo)
    }


    @ReactMethod
    fun syncSwitchInfo(promise: Promise) {
        // Rejects when the sync data or its switchInfo has not been loaded. Otherwise each flag is
        // copied unchanged under the same name.
        if (SyncModel.data == null || SyncModel.data.switchInfo == null) {
            promise.reject(JSApplicationIllegalArgumentException("Could not get sync data"))
            return
        }

        val params: WritableMap = Arguments.createMap()
        params.putBoolean("loyaltySwitch", SyncModel.data.switchInfo.loyaltySwitch)
        params.putBoolean(
            "authorizedStoreSwitch",
            SyncModel.data.switchInfo.authorizedStoreSwitch
        )
        params.putBoolean(
            "usingGoMifileHostSwitch",
            SyncModel.data.switchInfo.usingGoMifileHostSwitch
        )
        params.putBoolean(
            "hardwareAccelerateModel",
            SyncModel.data.switchInfo.hardwareAccelerateModel
        )
        params.putBoolean("assembleTEZ", SyncModel.data.switchInfo.assembleTEZ)
        params.putBoolean("extraScreen", SyncModel.data.switchInfo.extraScreen)
        params.putBoolean("fcmSwitch", SyncModel.data.switchInfo.fcmSwitch)
        params.putBoolean("edmSwitch", SyncModel.data.switchInfo.edmSwitch)
        params.putBoolean("oneTrackSwitch", SyncModel.data.switchInfo.oneTrackSwitch)
        params.putBoolean("flutterSwitch", SyncModel.data.switchInfo.flutterSwitch)
        params.putBoolean("modelRoomSwitch", SyncModel.data.switchInfo.modelRoomSwitch)
        params.putBoolean("rnDownloadSwitch", SyncModel.data.switchInfo.rnDownloadSwitch)
        params.putBoolean(
            "rnLoadAccordingModelSwitch",
            SyncModel.data.switchInfo.rnLoadAccordingModelSwitch
        )
        params.putBoolean("moePush", SyncModel.data.switchInfo.moePush)
        params.putBoolean("moeAnalysis", SyncModel.data.switchInfo.moeAnalysis)
        promise.resolve(params)
    }

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
        // Releases what UploadUtil holds for TAG, the same key uploadImages passes to
        // UploadUtil.upload.
        UploadUtil.release(TAG)
    }

    /**
     * 获取网络类型
      */
    @ReactMethod
    fun getNetWorkType(promise: Promise) {
        val networkType = NetworkUtil.getNetworkTypeName()
        // A null type name is turned into a rejection instead of being resolved as null.
        if (networkType == null) {
            promise.reject(JSApplicationIllegalArgumentException("Could not get network type"))
            return
        }
        promise.resolve(networkType)
    }

    @ReactMethod
    fun uploadImages(uris: ReadableArray, promise: Promise) {
        val uriList = uris.toArrayList()
        // An empty array is rejected before any upload starts.
        if (uriList.size == 0) {
            LogUtil.warn("传入参数为空")
            promise.reject(JSApplicationIllegalArgumentException("Param Uris should not be empty"))
            return
        }

        /**
         * 初始化上传list
         * 转换uri数据为具体的filePath
         */
        val uploadList = ArrayList<String>(uriList.size)
        uriList.forEach { item ->
            val filePath = item?.toString()?.replace("file://", "") ?: ""
            uploadList.add(filePath)
        }

        // A non-empty url list resolves as a string array in the same order. An empty list, a null
        // list or an error callback each reject.
        UploadUtil.upload(TAG, uploadList, object : UploadUtil.Callback {
            override fun success(urls: ArrayList<String>?) {
                urls?.let {
                    if (it.size > 0) {
                        val writableArray = Arguments.createArray()
                        urls.forEach { url ->
                            writableArray.pushString(url)
                        }
                        promise.resolve(writableArray)
                    } else {
                        promise.reject(JSApplicationIllegalArgumentException("Upload image failed"))
                        LogUtil.warn("上传成功的图片为空")
                    }
                } ?: let {
                    promise.reject(JSApplicationIllegalArgumentException("Images upload failed with urls: null"))
                    LogUtil.warn("图片上传失败 urls: null")
                }
            }

            override fun error(msg: String) {
                promise.reject(JSApplicationIllegalArgumentException("Upload image failed ${msg}"))
                LogUtil.warn("图片上传失败")
            }
        })
    }

    @ReactMethod
    fun getSpAsync(options: ReadableMap, promise: Promise) {
        // The key defaults to "" when absent, and the defaultValue's JS type selects which
        // preference getter is used.
        val key = ReadableMapHelper.getString(options, "key", "")
        val valueType = options.getType("defaultValue")
        // The activity is only checked for null here, then used as the context for the preference
        // read.
        if (currentActivity == null) {
            promise.reject(JSApplicationIllegalArgumentException("Could not get getSharedPreferrence"))
            return
        }
        // Boolean, String and Number are the only supported types; any other type, such as Null,
        // Map or Array, is rejected with the type in the message.
        when (valueType) {
            ReadableType.Boolean -> {
                val defaultValue = ReadableMapHelper.getBoolean(options, "defaultValue", false)
                promise.resolve(SharedPrefUtil.getBoolean(currentActivity, key, defaultValue))
            }
            ReadableType.String -> {
                val defaultValue = ReadableMapHelper.getString(options, "defaultValue", "")
                promise.resolve(SharedPrefUtil.getString(currentActivity, key, defaultValue))
            }
            ReadableType.Number -> {
                // Numbers are read with getInt, so a default of 1.5 is passed on as 1.
                val defaultValue = options.getInt("defaultValue")
                promise.resolve(SharedPrefUtil.getNumber(currentActivity, key, defaultValue))
            }
            else -> {
                promise.reject(JSApplicationIllegalArgumentException("Unsupport value type: $valueType"))
            }
        }
    }

}
