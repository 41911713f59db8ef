/*
 * Binds a user's device section: a title, a message, two tabs counting phone and iot devices, a
 * horizontal device list or an empty placeholder, a description with a country-specific link span,
 * and settings and trade-in buttons. bind reads everything from one nullable UserItemData and
 * captures it in click listeners, so each bind replaces the previous listeners, adapter and tab
 * state. The tab handlers flip a local showPhone flag, which onSettingsClick reads to choose which
 * settings URL to track and open. Links go through openUrl, which starts WebActivity only for a
 * valid string.
 */
package user.orderitem

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.AccessibilityHelper
import app.ui.helpers.LinkSpan
import app.ui.helpers.ResourceHelper
import app.util3.CountryConfig
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.isValidString
import com.mi.global.user.model.DeviceInfo
import com.mi.global.user.model.UserItemData
import com.xiaomi.elementcell.font.CamphorTextView

import devicelist.DeviceAdapter

import app.res2.AnalyticsTracker
import app.res2.IdRes

import java.util.ArrayList

/**
 * Each view is looked up on first access and then cached for the holder's lifetime, so later binds
 * of a recycled holder reuse the same lookups.
 */
class DeviceSectionViewHolder(view: View, private val context: Context) : RecyclerView.ViewHolder(view) {
    val titleText: CamphorTextView by lazy { itemView.findViewById<CamphorTextView>(IdRes.titleText) }
    val phoneTab: CamphorTextView by lazy { itemView.findViewById<CamphorTextView>(IdRes.phoneTab) }
    val iotTab: CamphorTextView by lazy { itemView.findViewById<CamphorTextView>(IdRes.iotTab) }
    val settingsContainer: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(IdRes.settingsContainer) }
    val exchangeText: CamphorTextView by lazy { itemView.findViewById<CamphorTextView>(IdRes.exchangeText) }
    val exchangeLayout: LinearLayout by lazy { itemView.findViewById<LinearLayout>(IdRes.exchangeLayout) }
    val messageText: CamphorTextView by lazy { itemView.findViewById<CamphorTextView>(IdRes.messageText) }
    val deviceList: RecyclerView by lazy { itemView.findViewById<View>(IdRes.deviceList) as RecyclerView }
    val emptyLayout: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(IdRes.emptyLayout) }
    val descriptionText: CamphorTextView by lazy { itemView.findViewById<CamphorTextView>(IdRes.descriptionText) }
    val actionText: CamphorTextView by lazy { itemView.findViewById<CamphorTextView>(IdRes.actionText) }
    private val tabName = "homeTab"

    /**
     * Resets the section to the phone tab on every call; a null anywhere in the data chain gives
     * zero counts, the default title or hidden controls.
     */
    fun bind(data: UserItemData?) {
        // Which tab is active; starts on the phone tab on every bind
        var showPhone = true
        val colors = ResourceHelper.accessor

        phoneTab.setTextColor(colors.getColorPrimary())
        phoneTab.isSelected = true
        iotTab.setTextColor(colors.getColorSecondary())
        iotTab.isSelected = false
        actionText.text = context.getString(ShopResourceIds.miIdSettingsLabel)

        phoneTab.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        iotTab.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()

        var phoneData: ArrayList<DeviceInfo>? = null
        var iotData: ArrayList<DeviceInfo>? = null

        // Both lists become null when data, userDeviceData or device_list is null; the block reads
        // device_list once so the chain is not repeated for each list.
        data?.userDeviceData?.device_list.also {
            phoneData = it?.phones_devices
            iotData = it?.iot_devices
        }

        // isValidString chooses between the server title and the default string resource.
        if (data?.userDeviceData?.title.isValidString()) {
            titleText.text = data?.userDeviceData?.title
        } else titleText.text = context.resources.getString(ShopResourceIds.defaultDeviceTitle)

        messageText.text = data?.userDeviceData?.message
        // Initial visibility follows only the phone list, to match the phone tab selected above; a
        // null list and an empty list both count as 0, e.g. 4 phones and no iot list give tab
        // counts 4 and 0.
        if (!phoneData.isNullOrEmpty()) {
            deviceList.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
            phoneTab.text = context.getString(ShopResourceIds.phoneDeviceCount, phoneData?.size)
        } else {
            deviceList.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
            phoneTab.text = context.getString(ShopResourceIds.phoneDeviceCount, 0)
        }
        if (!iotData.isNullOrEmpty()) {
            iotTab.text = context.getString(ShopResourceIds.iotDeviceCount, iotData?.size)
        } else iotTab.text = context.getString(ShopResourceIds.iotDeviceCount, 0)

        // Marks part of the localized description with a LinkSpan at fixed offsets per country,
        // and the first matching branch wins, so a region with no branch shows plain text. The
        // offsets must stay within the translated string, because setSpan rejects out-of-range
        // ones, so changing a translation means updating its numbers here.
        val builder = SpannableString(context.resources.getString(ShopResourceIds.deviceDescription))
        if (CountryConfig.isIndia()) {
            // India uses absolute positions, characters 54 through 62, whatever the string's
            // length.
            builder.setSpan(LinkSpan(context), 54, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (CountryConfig.isFrance()) {
            builder.setSpan(LinkSpan(context), builder.length - 13, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (CountryConfig.isGermany()) {
            // The German span stops before the final 10 characters: for a 100-character string it
            // covers characters 72 through 89.
            builder.setSpan(LinkSpan(context), builder.length - 28, builder.length - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (CountryConfig.isSpain()) {
            builder.setSpan(LinkSpan(context), builder.length - 13, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (CountryConfig.isItaly()) {
            builder.setSpan(LinkSpan(context), builder.length - 13, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (CountryConfig.isUnitedKingdom()) {
            builder.setSpan(LinkSpan(context), builder.length - 21, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (CountryConfig.isNetherlands()) {
            builder.setSpan(LinkSpan(context), builder.length - 16, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (CountryConfig.isRussia()) {
            builder.setSpan(LinkSpan(context), builder.length - 13, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (CountryConfig.isJapan()) {
            // Japan, like India, Turkey, Poland and Mexico, uses fixed start and end indexes
            // rather than offsets from the end.
            builder.setSpan(LinkSpan(context), 20, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (CountryConfig.isTurkey()) {
            builder.setSpan(LinkSpan(context), 68, 82, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (CountryConfig.isPoland()) {
            builder.setSpan(LinkSpan(context), 83, 98, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (CountryConfig.isIndonesia()) {
            builder.setSpan(LinkSpan(context), builder.length - 6, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (CountryConfig.isMexico()) {
            builder.setSpan(LinkSpan(context), 73, 86, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (CountryConfig.isMalaysia() || CountryConfig.isThailand()) {
            // Malaysia and Thailand share one rule, which covers the last 15 characters.
            builder.setSpan(LinkSpan(context), builder.length - 15, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        descriptionText.text = builder
        // LinkMovementMethod routes taps in the text to its clickable spans.
        descriptionText.movementMethod = LinkMovementMethod.getInstance()
        descriptionText.highlightColor = colors.getFallbackValue()

        // A new adapter and layout manager are attached on every bind; the tab listeners below
        // capture this adapter and swap its data rather than creating another one.
        var deviceAdapter = DeviceAdapter(context)

        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.HORIZONTAL
        deviceList.layoutManager = manager
        deviceList.adapter = deviceAdapter
        // Starts on phone devices to match the selected tab, and passes support_url to the
        // adapter.
        deviceAdapter.setData(data?.userDeviceData?.device_list?.phones_devices)
        deviceAdapter.setUrl(data?.userDeviceData?.support_url)

        // Both listeners share the captured showPhone flag, so tapping the tab that is already
        // active does nothing. Tapping the other tab restyles both tabs, switches the settings
        // label and the URL check, and swaps the list.
        phoneTab.setOnClickListener {
            if (!showPhone) {
                showPhone = true
                phoneTab.setTextColor(colors.getColorPrimary())
                phoneTab.isSelected = true
                iotTab.setTextColor(colors.getColorSecondary())
                iotTab.isSelected = false
                actionText.text = context.getString(ShopResourceIds.miIdSettingsLabel)
                // Settings shows only when the active tab's URL is valid: mi_id_settings_url for
                // phones, mi_home_url_android for iot.
                if (data?.userDeviceData?.mi_id_settings_url.isValidString()) settingsContainer.visibility = View.VISIBLE else settingsContainer.visibility = View.GONE
                // For an empty list only the placeholder is shown, and the adapter gets no new
                // data.
                if (this.isListEmpty(data?.userDeviceData?.device_list?.phones_devices)) {
                    emptyLayout.visibility = View.VISIBLE
                    deviceList.visibility = View.GONE
                } else {
                    emptyLayout.visibility = View.GONE
                    deviceList.visibility = View.VISIBLE
                    deviceAdapter.setData(data?.userDeviceData?.device_list?.phones_devices)
                }
            }
        }
        iotTab.setOnClickListener {
            if (showPhone) {
                showPhone = false
                iotTab.setTextColor(colors.getColorPrimary())
                iotTab.isSelected = true
                phoneTab.setTextColor(colors.getColorSecondary())
                phoneTab.isSelected = false
                actionText.text = context.getString(ShopResourceIds.miHomeSettingsLabel)
                if (data?.userDeviceData?.mi_home_url_android.isValidString()) settingsContainer.visibility = View.VISIBLE else settingsContainer.visibility = View.GONE
                if (this.isListEmpty(data?.userDeviceData?.device_list?.iot_devices)) {
                    emptyLayout.visibility = View.VISIBLE
                    deviceList.visibility = View.GONE
                } else {
                    emptyLayout.visibility = View.GONE
                    deviceList.visibility = View.VISIBLE
                    deviceAdapter.setData(data?.userDeviceData?.device_list?.iot_devices)
                }
            }
        }
        // Initial settings visibility checks the phone URL because bind starts on the phone tab.
        if (data?.userDeviceData?.mi_id_settings_url.isValidString()) settingsContainer.visibility = View.VISIBLE else settingsContainer.visibility = View.GONE
        // Reports the counts as "phones|iot", and a null list prints as null: 3 phones and no iot
        // list give "3|null".
        AnalyticsTracker.trackExposure("my_device", phoneData?.size.toString() + "|" + iotData?.size)
        settingsContainer.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        // The lambda reads showPhone when the tap happens, so onSettingsClick sees the tab
        // selected at that moment, not the one at bind.
        settingsContainer.setOnClickListener(View.OnClickListener { view -> onSettingsClick(showPhone, phoneData, iotData, data, view) })
        // The trade-in text and its button are shown or hidden together, based on exchange_url.
        if (data?.userDeviceData?.exchange_url.isValidString()) {
            exchangeText.visibility = View.VISIBLE
            exchangeLayout.visibility = View.VISIBLE
        } else {
            exchangeText.visibility = View.GONE
            exchangeLayout.visibility = View.GONE
        }
        exchangeLayout.setOnClickListener(View.OnClickListener { view -> onExchangeClick(phoneData, iotData, data, view) })
    }

    /**
     * Ignores an invalid URL; otherwise opens it in WebActivity under the "url" extra, using the
     * holder's context.
     */
    private fun openUrl(url: String?) {
        if (url.isValidString()) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    /**
     * Treats a null list and a zero-size list alike.
     */
    private fun isListEmpty(list: ArrayList<*>?): Boolean {
        return list == null || list.size == 0
    }

    /**
     * Tracks the click with the same "phones|iot" label and the URL about to open; on the iot tab
     * it also stores mi_home_url_android in ConnectionHelper.miHomeUrl before opening it.
     */
    private fun onSettingsClick(showPhone: Boolean, phoneData: ArrayList<DeviceInfo>?, iotData: ArrayList<DeviceInfo>?, data: UserItemData?, view: View) {
        if (showPhone) {
            AnalyticsTracker.trackClick("settings", phoneData?.size.toString() + "|" + iotData?.size, data?.userDeviceData?.mi_id_settings_url)
            openUrl(data?.userDeviceData?.mi_id_settings_url)
        } else {
            AnalyticsTracker.trackClick("settings", phoneData?.size.toString() + "|" + iotData?.size, data?.userDeviceData?.mi_home_url_android)
            ConnectionHelper.miHomeUrl = data?.userDeviceData?.mi_home_url_android
            openUrl(data?.userDeviceData?.mi_home_url_android)
        }
    }

    /**
     * Tracks a "trade_in" click with the device counts and exchange_url, then opens that URL if it
     * is valid.
     */
    private fun onExchangeClick(phoneData: ArrayList<DeviceInfo>?, iotData: ArrayList<DeviceInfo>?, data: UserItemData?, view: View) {
        AnalyticsTracker.trackClick("trade_in", phoneData?.size.toString() + "|" + iotData?.size, data?.userDeviceData?.exchange_url)
        openUrl(data?.userDeviceData?.exchange_url)
    }
}
