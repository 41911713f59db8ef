/*
 * Binds a detailed user-menu row: an HTML title, an optional badge icon, a status label, a
 * divider, a description and an icon description label. The icon description's background can be
 * replaced by a remote image. Which badge and label show is decided by matching the item title
 * against specific localized strings, combined with flags in UserPrefs. Divider visibility depends
 * on the next item in the list, so bind needs both the position and the whole list.
 */
package user.orderitem

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.Html
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.resources.StringRes
import app.ui.helpers.UserPrefs
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.util.isValidString
import com.mi.global.user.model.UserItemData
import com.xiaomi.elementcell.font.CamphorTextView
import app.res2.IdRes
import gif.ImageLoader

class UserItemDetailViewHolder(view: View, private val context: Context) :
    RecyclerView.ViewHolder(view) {


    val view = itemView
    val title: CamphorTextView by lazy {
        view.findViewById(ShopComponentIds.itemTitle)
    }

    val statusLabel: CamphorTextView by lazy {
        view.findViewById(ShopComponentIds.statusLabel)
    }

    val divider: View by lazy {
        view.findViewById(IdRes.divider)
    }

    val icon: ImageView by lazy {
        view.findViewById(IdRes.badgeIcon)
    }


    val iconDesc: CamphorTextView by lazy {
        view.findViewById(IdRes.iconDesc)
    }

    /**
     * This is first read in bind before any bitmap is set, so it captures the layout's own
     * background, which each bind reapplies to clear a bitmap left on a recycled row.
     */
    private val defaultIconDescBackground by lazy {
        iconDesc.background
    }


    val description: CamphorTextView by lazy {
        view.findViewById(ShopComponentIds.itemDescription)
    }

    fun bind(userItemData: UserItemData?, position: Int, mData: ArrayList<UserItemData>) {
        userItemData?.let {
            title.text = Html.fromHtml(it.title ?: "")
            val iconX = icon
            // The version row shows the badge only when the version changed and
            // isGooglePlayWithUrl is set; the notification row shows it only while the first-click
            // flag is set.
            if (iconX.context.getString(StringRes.versionTitle) == it.title && UserPrefs.isVersionChanged()) {
                iconX.visibility =
                    if (UserPrefs.isGooglePlayWithUrl) View.VISIBLE else View.GONE
            } else if (iconX.context.getString(ShopResourceIds.notificationTitle) == it.title && UserPrefs.isFirstNotificationClick) {
                icon.visibility = View.VISIBLE
            } else {
                icon.visibility = View.GONE
            }

            val statusx: CamphorTextView = statusLabel
            statusx.visibility = if (statusLabel.context.getString(ShopResourceIds.giftCardTitle) == it.title && UserPrefs.isGiftCardPending) View.VISIBLE else View.GONE
            var dividerV = divider
            var next = position + 1
            // Example: at position 2 in a five-item list, an item 3 of type 4 hides the divider;
            // the last item, where next equals the size, shows it at this step.
            dividerV.visibility =
                if (next < mData.size && mData[next].type == 4) View.GONE else View.VISIBLE

            // This second pass can only hide the divider, for two named titles; otherwise it keeps
            // the result above.
            dividerV.visibility =
                if (it.title == dividerV.context.getString(ShopResourceIds.noDividerOtherTitle) || it.title == dividerV.context.getString(
                        ShopResourceIds.noDividerTitle
                    )
                ) View.GONE else dividerV.visibility

            if (it.mDescription.isValidString()) {
                description.text = Html.fromHtml(it.mDescription)
            } else {
                description.text = ""
            }
            val iconDescX = iconDesc
            // A missing or empty description, or one equal to "0", hides the label entirely.
            if (it.icon_desc.isNullOrEmpty() || "0".equals(it.icon_desc)) {
                iconDescX.visibility = View.GONE
            } else {
                iconDescX.visibility = View.VISIBLE
                iconDescX.text = it.icon_desc
                // For this one title, the raw text is replaced by HTML built from a format string.
                if (it.title == iconDescX.context.getString(ShopResourceIds.formattedIconDescTitle)) {
                    iconDescX.text = Html.fromHtml(
                        String.format(
                            iconDescX.context.getString(ShopResourceIds.iconDescFormat),
                            it.icon_desc
                        )
                    )
                }

                iconDescX.setBackgroundDrawable(defaultIconDescBackground)
                // Without an icon URL, bind ends here, and the label keeps the default background
                // restored just above.
                if (it.icon.isNullOrEmpty()) {
                    return
                }
                // The bitmap is requested at 120 by 120, and the callback swaps it in as the
                // label's background when it is ready.
                ImageLoader.loadBitmap(
                    it.icon,
                    iconDescX.context,
                    120,
                    120,
                    BitmapBackgroundCallback(iconDescX)
                )
            }
        }
    }

    /**
     * A failed load does nothing, so the label keeps the default background set in bind.
     */
    internal class BitmapBackgroundCallback(val textView: CamphorTextView) : ImageLoader.Callback {

        override fun onResourceReady(resource: Bitmap) {
            textView.setBackgroundDrawable(BitmapDrawable(resource))
        }

        override fun onLoadFailed() {

        }
    }
}
