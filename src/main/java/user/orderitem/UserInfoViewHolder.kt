/*
 * Binds the signed-in user's header card in a RecyclerView list: the greeting and name, the
 * avatar, the announcement marquee, the message, coupon and points shortcuts, and an optional VIP
 * membership row. The bind method drives everything. It resets the three shortcut icons to zero
 * counts, then branches on UserPrefs.isUserVerified. For verified users it fills the card from
 * UserItemData and the UserPrefs account fields; for others it shows only the header prompt and
 * the default avatar. The instance fields greetingMessage and membershipDetails are written during
 * bind and read later by bindPointsInfo and onClick, so bind must run before those. All clickable
 * views route to the single onClick, which dispatches by view id to web pages, native pages, the
 * edit screen or the clipboard.
 */
package user.orderitem

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.badge.CartBadgeManager
import app.locale.RegionManager
import app.render.Navigator2
import app.res2.AnalyticsTracker
import app.res2.DrawableRes
import app.res2.IdRes
import app.ui.AccessibilityHelper
import app.ui.ToastUtils
import app.ui.helpers.UrlHelper
import app.ui.helpers.UserPrefs
import app.util3.CountryConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.service.home.wrap.HomeServiceImplWrap
import com.mi.global.shopcomponents.util.isValidString
import com.mi.global.user.model.Announcements
import com.mi.global.user.model.MemberShipDetails
import com.mi.global.user.model.UserItemData
import com.mi.global.user.ui.UserInfoEditActivity
import com.mi.global.user.widget.FunctionIconView
import com.mi.global.user.widget.MarqueeView
import com.xiaomi.elementcell.font.CamphorTextView
import ui.widget.DrawableMaskTransform

/**
 * The holder is its own click listener, and context must be a BaseActivity: the login paths cast
 * it to call gotoAccount.
 */
class UserInfoViewHolder(
    view: View,
    private val context: Context
) : RecyclerView.ViewHolder(view), View.OnClickListener {

    /**
     * Kept from the last bind that carried VIP data, so a later tap on the VIP row can copy its
     * membership id.
     */
    private var membershipDetails: MemberShipDetails? = null
    /**
     * Written in bind just before bindPointsInfo runs, so that call must come after the
     * assignment.
     */
    private var greetingMessage: String? = null
    /**
     * Upper bound for the combined greeting-plus-name width in bindPointsInfo; a larger width
     * moves the name onto a second line.
     */
    private val threshold = 15
    /**
     * Created once in init and reused by requestOptions for every avatar load.
     */
    private val transform: DrawableMaskTransform
    /**
     * Shared avatar load options: the mask transform, with the default avatar as both placeholder
     * and error image.
     */
    private val requestOptions: RequestOptions

    // View references initialized via lazy
    val headerText: CamphorTextView by lazy { view.findViewById(IdRes.header_text) }
    /**
     * The views are looked up lazily, on first access, and then cached for the holder's lifetime.
     */
    val messageIcon: FunctionIconView by lazy { view.findViewById(IdRes.message_icon) }
    val couponsIcon: FunctionIconView by lazy { view.findViewById(IdRes.coupons_icon) }
    val pointsIcon: FunctionIconView by lazy { view.findViewById(IdRes.points_icon) }
    val nameText: CamphorTextView by lazy { view.findViewById(IdRes.name_text) }
    val valueText: CamphorTextView by lazy { view.findViewById(IdRes.value_text) }
    val announcementText: CamphorTextView by lazy { view.findViewById(IdRes.announcement_text) }
    val separatorView: View by lazy { view.findViewById(IdRes.separator_view) }
    val marqueeView: MarqueeView by lazy { view.findViewById(IdRes.marquee_view) }
    val marqueeContainer: LinearLayout by lazy { view.findViewById(IdRes.marquee_container) }
    val avatarImage: ImageView by lazy { view.findViewById(IdRes.avatar_image) }
    /**
     * Looked up but not used by any method here.
     */
    private val functionalLayer: LinearLayout by lazy { view.findViewById(IdRes.functional_layer) }
    val messageBadgeRow: LinearLayout by lazy { view.findViewById(IdRes.message_badge_row) }
    val loginFrame: FrameLayout by lazy { view.findViewById(IdRes.login_frame) }
    val vipContainer: LinearLayout by lazy { view.findViewById(IdRes.vip_container) }
    val membershipText: TextView by lazy { view.findViewById(IdRes.membership_text) }
    private val coverImage: ImageView by lazy { view.findViewById(IdRes.cover_image) }

    init {
        // Uses the application instance rather than the holder's context, so the transform does
        // not depend on the activity.
        transform = DrawableMaskTransform(ShopApp.getInstance())
        requestOptions = RequestOptions()
            .transform(transform)
            .error(DrawableRes.default_avatar)
            .placeholder(DrawableRes.default_avatar)
    }

    // Visibility setters
    private fun setAnnouncementVisibility(visibility: Int) {
        announcementText.setVisibility(visibility)
    }

    private fun setMessageBadgeVisibility(visibility: Int) {
        messageBadgeRow.setVisibility(visibility)
    }

    private fun setNameVisibility(visibility: Int) {
        nameText.setVisibility(visibility)
    }

    private fun setSeparatorVisibility(visibility: Int) {
        separatorView.setVisibility(visibility)
    }

    private fun setPointsIconVisibility(visibility: Int) {
        pointsIcon.setVisibility(visibility)
    }

    private fun setValueVisibility(visibility: Int) {
        valueText.setVisibility(visibility)
    }

    private fun setHeaderVisibility(visibility: Int) {
        headerText.setVisibility(visibility)
    }

    private fun setVipVisibility(visible: Boolean) {
        vipContainer.setVisibility(if (visible) VISIBLE else GONE)
    }

    // Web page navigation
    private fun openWebPage(key: String) {
        // Any exception here, including a failed BaseActivity cast, is swallowed, so a tap may
        // silently do nothing.
        try {
            if (!UserPrefs.isUserVerified) {
                (context as BaseActivity).gotoAccount()
                // Unverified taps are still tracked, with an empty url.
                trackEvent(key, "")
            } else {
                // The key is passed to UrlHelper.getWebUrl and to trackEvent under the same name,
                // so the key strings must match those in trackEvent.
                val url = UrlHelper.getWebUrl(key)
                trackEvent(key, url)
                WebActivity.launch(context, url)
            }
        } catch (e: Exception) {
            // silently ignore
        }
    }

    private fun navigateToLogin() {
        (context as BaseActivity).gotoAccount()
        // Logs the account event after the login screen is requested.
        AnalyticsTracker.trackAccount()
    }

    // Analytics tracking
    private fun trackEvent(key: String?, url: String?) {
        // A null or empty key is not tracked at all.
        if (key.isNullOrEmpty()) return

        var method: String? = null
        var category: String? = null

        // Both points keys map to the points category, and the method is the icon's current
        // display text. A key outside these four still reaches track, with null category and
        // method.
        when (key) {
            "Message" -> {
                method = messageIcon.displayText
                category = "messages"
            }
            "Coupons" -> {
                method = couponsIcon.displayText
                category = "coupons"
            }
            "MI Points" -> {
                method = pointsIcon.displayText
                category = "points"
            }
            "mi_coin_url" -> {
                method = pointsIcon.displayText
                category = "points"
            }
        }

        // Sends the event even when category and method are still null.
        AnalyticsTracker.track(category, method, url)
    }

    // Marquee / announcement
    private fun bindAnnouncements(announcements: ArrayList<Announcements>?) {
        // A null list counts as zero, so null and empty both hide the marquee and its separator.
        val count = announcements?.size ?: 0
        if (count > 0) {
            setAnnouncementContainerVisibility(VISIBLE)
            setSeparatorVisibility(VISIBLE)
            // The marquee takes the list itself; it is only reached when count is above zero, so
            // the let always runs.
            announcements?.let { marqueeView.setTextArraysAndClickListener(it) }
        } else {
            setAnnouncementContainerVisibility(GONE)
            setSeparatorVisibility(GONE)
        }
    }

    // Greeting and user name binding
    private fun bindPointsInfo() {
        val accessor = UserPrefs
        val name = accessor.userNames

        // The name line shows only when a greeting exists; without one, only valueText carries the
        // user's identity.
        if (greetingMessage.isValidString()) {
            setNameVisibility(VISIBLE)
        } else {
            setNameVisibility(GONE)
        }

        // Example: getTextWidth returns 20 (above 15), so the greeting goes on nameText and the
        // name on valueText. At 10, both are formatted into nameText and valueText is hidden.
        if (greetingMessage.isValidString() && name.isValidString()) {
            val fullText = greetingMessage + name
            val textWidth = accessor.getTextWidth(fullText)

            if (textWidth > threshold) {
                setValueVisibility(VISIBLE)
                nameText.setText(greetingMessage)
                // Only on the split layout does Japan wrap the name in user_name_format; other
                // regions show it bare.
                if (CountryConfig.isJapan()) {
                    valueText.setText(context.resources.getString(ShopResourceIds.user_name_format, name))
                } else {
                    valueText.setText(name)
                }
            } else {
                setValueVisibility(GONE)
                val greeting = context.resources.getString(ShopResourceIds.greeting_name_format, greetingMessage, name)
                nameText.setText(greeting)
            }
        } else {
            // With no greeting or no name, valueText shows the name, or falls back to the uid when
            // the name is invalid.
            setValueVisibility(VISIBLE)
            when {
                name.isValidString() -> valueText.setText(name)
                else -> valueText.setText(accessor.uid)
            }
        }
    }

    // Account hint
    private fun bindAccountHint() {
        val email = UserPrefs.userEmail
        // Announcement text is forced visible for verified users, holding either the email hint or
        // the generic account hint.
        setAnnouncementVisibility(VISIBLE)

        if (email.isValidString()) {
            val format = context.resources.getString(ShopResourceIds.account_email_format)
            // The email is inserted into the resource format with String.format, so the format
            // must contain a matching placeholder.
            val hint = String.format(format, email)
            announcementText.setText(hint)
        } else {
            announcementText.setText(context.resources.getString(ShopResourceIds.account_hint))
        }
    }

    private fun bindAvatar() {
        val iconUrl = UserPrefs.userIcons

        // Morocco always gets the default avatar, and so does any user without a valid icon url.
        if (!CountryConfig.isMorocco() && iconUrl.isValidString()) {
            // Loads with the application instance, not the holder's context, applying the shared
            // masked options.
            Glide.with(ShopApp.getInstance())
                .load(iconUrl)
                .apply(requestOptions)
                .into(avatarImage)
            // The login frame is made visible only on this branch; the fallback leaves its
            // visibility as it was.
            loginFrame.setVisibility(VISIBLE)
        } else {
            avatarImage.setImageResource(DrawableRes.default_avatar)
        }
    }

    private fun setAnnouncementContainerVisibility(visibility: Int) {
        marqueeContainer.setVisibility(visibility)
    }

    // Main bind method
    fun bind(userItemData: UserItemData?) {
        // Setup click listeners and icons
        messageIcon.setName(messageIcon.getContext().resources.getString(ShopResourceIds.messages_count, 0))
        messageIcon.setIconResource(DrawableRes.ic_message)
        messageIcon.setDotVisibility(GONE)
        messageIcon.setOnClickListener(this)

        couponsIcon.setName(couponsIcon.getContext().resources.getString(ShopResourceIds.coupons_count, 0))
        couponsIcon.setIconResource(DrawableRes.ic_coupon)
        couponsIcon.setDotVisibility(GONE)
        couponsIcon.setOnClickListener(this)

        pointsIcon.setName(pointsIcon.getContext().resources.getString(ShopResourceIds.points_count, 0))
        pointsIcon.setIconResource(DrawableRes.ic_points)
        pointsIcon.setDotVisibility(GONE)
        pointsIcon.setOnClickListener(this)

        // All click targets share onClick, which tells them apart by view id.
        loginFrame.setOnClickListener(this)
        headerText.setOnClickListener(this)
        announcementText.setOnClickListener(this)

        // Set accessibility delegates
        announcementText.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        loginFrame.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        headerText.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        vipContainer.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        messageIcon.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        couponsIcon.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        pointsIcon.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())

        val accessor = UserPrefs
        // The header is shown here for unverified users and set again in the else branch below;
        // verified users hide it there.
        if (!accessor.isUserVerified) {
            setHeaderVisibility(VISIBLE)
        }

        val userInfo = userItemData?.userInfo
        // VIP starts hidden on every bind and is shown again only when membership details are
        // present.
        setVipVisibility(false)

        if (accessor.isUserVerified) {
            setHeaderVisibility(GONE)
            setMessageBadgeVisibility(VISIBLE)

            // Bind user info data
            userInfo?.let { info ->
                // Bind messages
                if (info.unread > 0) {
                    messageIcon.setName(
                        messageIcon.getContext().resources.getString(ShopResourceIds.messages_count, info.unread)
                    )
                    messageIcon.setDotVisibility(VISIBLE)
                    HomeServiceImplWrap.updateMessageBadgeView(info.unread)
                    CartBadgeManager.INSTANCE.addCount(info.unread)
                } else {
                    messageIcon.setName(messageIcon.getContext().resources.getString(ShopResourceIds.messages_count, 0))
                    messageIcon.setDotVisibility(GONE)
                    HomeServiceImplWrap.updateMessageBadgeView(0)
                    CartBadgeManager.INSTANCE.addCount(0)
                }

                // Bind coupons
                if (info.not_used_coupon_count > 0) {
                    couponsIcon.setName(
                        couponsIcon.getContext().resources.getString(ShopResourceIds.coupons_count, info.not_used_coupon_count)
                    )
                } else {
                    couponsIcon.setName(couponsIcon.getContext().resources.getString(ShopResourceIds.coupons_count, 0))
                }

                // Must be set before bindPointsInfo, which reads this field rather than taking a
                // parameter.
                this.greetingMessage = info.greeting_message
                bindPointsInfo()

                // Bind loyalty points
                if (accessor.loyalty) {
                    setPointsIconVisibility(VISIBLE)
                    val loyalty = info.loyaltyInfo

                    // A missing or non-positive score shows zero points with no separate number.
                    if (loyalty != null && loyalty.score > 0) {
                        // Scores of more than seven digits switch to a label plus a millions
                        // figure. For example, 12345678 has eight characters, so it takes this
                        // path.
                        if (info.loyaltyInfo!!.score.toString().length > 7) {
                            pointsIcon.setName(pointsIcon.getContext().resources.getString(ShopResourceIds.points_label))
                            pointsIcon.setNumber(
                                pointsIcon.getContext().getString(
                                    ShopResourceIds.points_in_millions,
                                    (info.loyaltyInfo!!.score / 1000000).toFloat().toString()
                                )
                            )
                        } else {
                            val scoreText = pointsIcon.getContext().resources.getString(
                                ShopResourceIds.points_count,
                                info.loyaltyInfo!!.score
                            )
                            // If the localized count string exceeds 14 characters, the label and
                            // the raw score are shown separately to avoid an overlong name.
                            if (scoreText.length > 14) {
                                pointsIcon.setName(pointsIcon.getContext().resources.getString(ShopResourceIds.points_label))
                                pointsIcon.setNumber(info.loyaltyInfo!!.score.toString())
                            } else {
                                pointsIcon.setName(scoreText)
                                pointsIcon.setNumber(null)
                            }
                        }
                    } else {
                        pointsIcon.setName(pointsIcon.getContext().resources.getString(ShopResourceIds.points_count, 0))
                        pointsIcon.setNumber(null)
                    }
                } else {
                    setPointsIconVisibility(GONE)
                }

                // These three run only when userInfo is present; without it, the hint, marquee and
                // avatar keep their earlier state.
                bindAccountHint()
                bindAnnouncements(info.announcement)
                bindAvatar()
            }

            // Bind VIP info
            userItemData?.userVipInfo?.membershipDetails?.let { details ->
                membershipDetails = details
                setVipVisibility(true)
                membershipText.setText(context.getString(ShopResourceIds.membership_id_format, details.membershipId))
                vipContainer.setOnClickListener(this)
            }
        } else {
            // Unverified users see only the header prompt and, if any, the announcements. Name,
            // value, account hint and badges are hidden.
            setNameVisibility(GONE)
            setHeaderVisibility(VISIBLE)
            setAnnouncementVisibility(GONE)
            setValueVisibility(GONE)
            setMessageBadgeVisibility(GONE)
            // Announcements are still bound for guests, taken from userInfo when it exists.
            bindAnnouncements(userInfo?.announcement)
            avatarImage.setImageResource(DrawableRes.default_avatar)
        }
    }

    // Click handling
    override fun onClick(v: View?) {
        // A null view is ignored; ids that match no branch do nothing.
        v?.let { view ->
            when {
                view.getId() == IdRes.message_icon -> {
                    if (UserPrefs.isUserVerified) {
                        // Verified users open the native message page; unverified users are sent
                        // to login. Both cases are tracked under the Message key.
                        Navigator2.openPage("message", context)
                        trackEvent("Message", UrlHelper.getWebUrl("Message"))
                    } else {
                        (context as BaseActivity).gotoAccount()
                        trackEvent("Message", "")
                    }
                }
                view.getId() == IdRes.coupons_icon -> {
                    openWebPage("Coupons")
                }
                view.getId() == IdRes.points_icon -> {
                    // The points key depends on region: one result of RegionManager.isNotRussian
                    // opens mi_coin_url, the other MI Points, and each is tracked through
                    // openWebPage.
                    if (RegionManager.isNotRussian()) {
                        openWebPage("mi_coin_url")
                    } else {
                        openWebPage("MI Points")
                    }
                }
                // The avatar frame and the header share one action: the profile editor for
                // verified users, login for others.
                view.getId() == IdRes.login_frame || view.getId() == IdRes.header_text -> {
                    if (UserPrefs.isUserVerified) {
                        AnalyticsTracker.track("edit_image", "", "")
                        context.startActivity(Intent(context, UserInfoEditActivity::class.java))
                    } else {
                        navigateToLogin()
                    }
                }
                // For unverified users, tapping the announcement text does nothing.
                view.getId() == IdRes.announcement_text -> {
                    if (UserPrefs.isUserVerified) {
                        AnalyticsTracker.track("edit_info", "", "")
                        context.startActivity(Intent(context, UserInfoEditActivity::class.java))
                    }
                }
                view.getId() == IdRes.vip_container -> {
                    // Copying needs the membership details saved in bind; without them the tap
                    // does nothing.
                    membershipDetails?.let { details ->
                        val clipboard = context.getSystemService("clipboard") as ClipboardManager
                        val clipData = ClipData.newPlainText("", details.membershipId)
                        clipboard.setPrimaryClip(clipData)
                        ToastUtils.showToast(context, context.getString(ShopResourceIds.membership_id_copied))
                    }
                }
            }
        }
    }
}
