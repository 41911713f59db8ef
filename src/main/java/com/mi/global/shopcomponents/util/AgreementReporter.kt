/*
 * Builds consent records for general and promotional agreements, notification and email choices,
 * first-launch store terms, insurance and trade-in purchases, and posts them to the agreement
 * endpoint. Each public send method does nothing for a null context. Otherwise it reads localized
 * text from string resources, passes link labels with their URLs to LinkTextBuilder.build where
 * needed, and wraps the text in AgreementDetail entries. All of them end in the private submit,
 * which queues one ApiRequest with the device id, scene key, content key and serialized details.
 * Responses are only logged, so callers get no result back.
 */
package com.mi.global.shopcomponents.util

import android.content.Context
import com.google.gson.Gson
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.newmodel.BaseResult
import com.mi.global.shopcomponents.newmodel.notificationswitch.NotificationDataResultResItem
import com.mi.global.shopcomponents.newmodel.privacy.AgreementDetail
import logging.Logger
import com.mi.util.RequestManager
import app.util3.CountryConfig
import app.util3.LocaleUtils
import app.shop.request.ApiRequest
import app.shop.request.ShopResponseHandler
import unnamed.LinkTextBuilder
import unnamed.LinkTextBuilder.LinkItem

object AgreementReporter {
    fun sendAgreement(context: Context?, agreeScene: String, agreeContent: String) {
        if (context != null) {
            // The three promotional keys select the promotional heading, body and summary
            // resources, and any other key, e.g. "terms", selects the generic consent texts. The
            // same key list is repeated in the next two when blocks, so a new promotional key has
            // to be added to all three.
            val termStr = when (agreeContent) {
                "init_promotional_notification",
                "init_promotional_notification_close",
                "promotional_notification" -> context.getString(ShopResourceIds.promotionalConsentHeading)
                else -> context.getString(ShopResourceIds.consentHeading)
            }
            val bodyStr = when (agreeContent) {
                "init_promotional_notification",
                "init_promotional_notification_close",
                "promotional_notification" -> context.getString(ShopResourceIds.promotionalConsentBody)
                else -> context.getString(ShopResourceIds.consentBody)
            }
            val summaryStr = when (agreeContent) {
                "init_promotional_notification",
                "init_promotional_notification_close",
                "promotional_notification" -> context.getString(ShopResourceIds.promotionalConsentSummary)
                else -> context.getString(ShopResourceIds.consentSummary)
            }

            // Eight resource strings are joined in a fixed order by " \n ", heading first and
            // footer last. Changing this order changes the text that is sent as agreed.
            val contentString = "$termStr \n ${context.getString(ShopResourceIds.consentIntro)} \n $bodyStr \n ${context.getString(ShopResourceIds.consentDetails)} \n ${context.getString(ShopResourceIds.consentNote)} \n $summaryStr \n ${context.getString(ShopResourceIds.consentRemark)} \n ${context.getString(ShopResourceIds.consentFooter)}"
            val privacy = context.getString(ShopResourceIds.consentPrivacyLink)
            val conditions = context.getString(ShopResourceIds.consentTermsLink)
            // The result of LinkTextBuilder.build for the joined text and these two link items
            // becomes the content of the single detail.
            val contentStr = LinkTextBuilder.build(
                contentString,
                listOf(
                    LinkItem(privacy, ConnectionHelper.getPrivacyPolicyUrl()),
                    LinkItem(conditions, "$conditions?locale=ko")
                )
            )
            val deviceId = DeviceIdUtil.getStableDeviceId(context)
            val details = mutableListOf<AgreementDetail>().apply {
                add(AgreementDetail(agreeContent, contentStr))
            }
            // If getStableDeviceId returns null, the !! throws here and no request is queued.
            submit(deviceId!!, agreeScene, agreeContent, details)
        }
    }

    /**
     * The first three list items map in order to the push, informational and promotional close
     * keys. Each detail carries that item's name and description joined by " \n ".
     */
    fun sendNotificationClose(context: Context?, dataList: MutableList<NotificationDataResultResItem>) {
        if (context != null) {
            val deviceId = DeviceIdUtil.getStableDeviceId(context)

            val details = mutableListOf<AgreementDetail>()

            // With fewer than three items no detail is built, yet the request below is still sent
            // with the combined content key and an empty detail list.
            if (dataList.isNotEmpty() && dataList.size >= 3) {
                val productClose = AgreementDetail("push_notification_close", "${dataList[0].name} \n ${dataList[0].desc}")
                val promotionCLose = AgreementDetail("informational_notification_close", "${dataList[1].name} \n ${dataList[1].desc}")
                val informationClose = AgreementDetail("promotional_notification_close", "${dataList[2].name} \n ${dataList[2].desc}")
                details.add(productClose)
                details.add(promotionCLose)
                details.add(informationClose)
            }

            submit(deviceId!!, "notification_prefer", "push_notification_close,informational_notification_close,promotional_notification_close", details)
        }
    }

    fun sendPromotionEmailConsent(context: Context?) {
        if (context != null) {
            val contentString = "${context.getString(ShopResourceIds.promotionEmailConsentTitle)} \n ${context.getString(ShopResourceIds.promotionEmailConsentText)}"
            val privacy = context.getString(ShopResourceIds.promotionEmailPrivacyLink)

            // The secondary-region check runs first, so it wins when the Korea check would also
            // hold.
            val privacyUrl = when {
                LocaleUtils.isSecondaryRegion() -> ConnectionHelper.getPrivacyPolicyUrl()
                CountryConfig.isSouthKorea() -> "$privacy?locale=ko"
                else -> ""
            }
            val contentStr = LinkTextBuilder.build(
                contentString,
                listOf(
                    LinkItem(privacy, privacyUrl)
                )
            )
            val deviceId = DeviceIdUtil.getStableDeviceId(context)
            val details = mutableListOf<AgreementDetail>().apply {
                add(AgreementDetail("receive_promotion_email", contentStr))
            }
            submit(deviceId!!, "notification_prefer", "receive_promotion_email", details)
        }
    }

    fun sendPushNotificationConsent(context: Context?, dataList: MutableList<NotificationDataResultResItem>) {
        if (context != null) {
            val deviceId = DeviceIdUtil.getStableDeviceId(context)
            val details = mutableListOf<AgreementDetail>()
            // Only the first list item is read, for the push_notification detail, and an
            // informational_notification detail with no text is added beside it. An empty list
            // sends both keys with no details.
            if (dataList.isNotEmpty()) {
                val productDetails = AgreementDetail("push_notification", "${dataList[0].name} \n ${dataList[0].desc}")
                val promotionDetails = AgreementDetail("informational_notification", "")
                details.add(productDetails)
                details.add(promotionDetails)
            }
            submit(deviceId!!, "notification_prefer", "push_notification,informational_notification", details)
        }
    }

    fun sendMistoreInitAgreement(context: Context?) {
        if (context != null) {
            val contentString = context.getString(ShopResourceIds.initAgreementText)
            val privacy = context.getString(ShopResourceIds.initPrivacyLink)
            val conditions = context.getString(ShopResourceIds.initTermsLink)
            val rights = context.getString(ShopResourceIds.initRightsLink)
            val privacyUrl = ConnectionHelper.getPrivacyPolicyUrl()
            val rightsUrl = ConnectionHelper.getRightsUrl()
            // When the privacy and terms labels are equal, one link item covers both. Otherwise
            // the terms label gets its own item pointing at the privacy policy URL. In both
            // branches a null URL makes the !! throw.
            val contentStr = when {
                privacy == conditions -> LinkTextBuilder.build(
                    contentString,
                    listOf(
                        LinkItem(privacy, privacyUrl!!),
                        LinkItem(rights, rightsUrl!!)
                    )
                )
                else -> LinkTextBuilder.build(
                    contentString,
                    listOf(
                        LinkItem(privacy, privacyUrl!!),
                        LinkItem(conditions, privacyUrl),
                        LinkItem(rights, rightsUrl!!)
                    )
                )
            }
            val deviceId = DeviceIdUtil.getStableDeviceId(context)
            val details = mutableListOf<AgreementDetail>().apply {
                add(AgreementDetail("mistore_init_TC", contentStr))
            }
            submit(deviceId!!, "mistore_init", "mistore_init_TC", details)
        }

    }

    /**
     * privacyString is sent as given, with no link processing.
     */
    fun sendInsuranceAgreement(context: Context?, privacyString: String) {
        if (context != null) {

            val deviceId = DeviceIdUtil.getStableDeviceId(context)
            val details = mutableListOf<AgreementDetail>().apply {
                add(AgreementDetail("insurance_information_TC_dataprotection", privacyString))
            }
            submit(deviceId!!, "insurance_buy", "insurance_information_TC_dataprotection", details)
        }
    }

    /**
     * The caller chooses the content key and text, and the scene is always notification_prefer.
     */
    fun sendAgreementContent(context: Context?, agreeContent: String, privacyString: String) {
        if (context != null) {
            val deviceId = DeviceIdUtil.getStableDeviceId(context)
            val details = mutableListOf<AgreementDetail>().apply {
                add(AgreementDetail(agreeContent, privacyString))
            }
            submit(deviceId!!, "notification_prefer", agreeContent, details)
        }
    }

    /**
     * Outside a secondary region or South Korea, action is dropped without notice.
     */
    fun runIfLocaleAllowed(action: () -> Unit) {
        if (LocaleUtils.isSecondaryRegion() || CountryConfig.isSouthKorea()) {
            action()
        }
    }

    /**
     * Every send method ends here. The details are serialized with a new Gson instance and passed
     * through StringEncoder.encode before they go into agreement_details.
     */
    private fun submit(deviceId: String, agreeScene: String, agreeContent: String, details: MutableList<AgreementDetail>) {
        val params = mapOf(
            "device_id" to deviceId,
            "channel" to "android",
            "agree_scene" to agreeScene,
            "agree_content" to agreeContent,
            "agreement_details" to StringEncoder.encode(Gson().toJson(details)),
        )

        val request = ApiRequest(ConnectionHelper.getAgreementUrl(), BaseResult::class.java, params, AgreementCallback())

        // The request is queued on the app-wide RequestManager, so the send methods return before
        // any response arrives.
        RequestManager.getInstance(ShopApp.getInstance()).add(request)
    }

    /**
     * Logs errno and errmsg on success or the message on error, and passes nothing back to
     * callers.
     */
    private class AgreementCallback : ShopResponseHandler<BaseResult>() {
        override fun success(result: BaseResult?) {
            val errno = result?.errno
            val errmsg = result?.errmsg
            Logger.log("ApiCommon", "onSuccess $errno , $errmsg")
        }

        override fun error(message: String?) {
            Logger.log("ApiCommon", "onError $message")
        }
    }

    /**
     * Both labels are inserted into the agreement text as format arguments, and the same labels
     * are then linked to the trade-in policy and privacy URLs.
     */
    fun sendTradeInAgreement(context: Context?) {
        if (context != null) {
            val terms = context.getString(ShopResourceIds.tradeInPolicyLink)
            val privacy = context.getString(ShopResourceIds.tradeInPrivacyLink)
            val contentString =  context.getString(ShopResourceIds.tradeInAgreementText, *arrayOf(terms, privacy))
            val contentStr = LinkTextBuilder.build(
                contentString,
                listOf(
                    LinkItem(terms, ConnectionHelper.getTradeInPolicy()),
                    LinkItem(privacy, ConnectionHelper.getTradeInPrivacy())
                )
            )
            val deviceId = DeviceIdUtil.getStableDeviceId(context)
            val details = mutableListOf<AgreementDetail>().apply {
                add(AgreementDetail("trade_in_TC_policy", contentStr))
            }
            submit(deviceId!!, "trade-in_buy", "trade_in_TC_policy", details)
        }
    }
}
