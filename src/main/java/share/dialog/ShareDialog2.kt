/*
 * Builds and runs a share sheet. Builder gathers nullable share fields into a ShareBean and a
 * configured ShareHelper, and show() opens a ShareDialog3 whose target callback performs the
 * share, logs an analytics click and may ask the server for loyalty tokens. For logged-in users, a
 * "beforeShare" token request is sent when the sheet opens; if it reports tokens, tokenRewarded
 * becomes true and later shares send a "product" request whose reply appears as a toast or action
 * text. Logged-out users see a login prompt instead. The dialog field holds the open sheet and is
 * cleared on dismiss, which stops further token requests.
 */
package share.dialog

import analytics2.AnalyticsManager
import analytics2.Ga4Event
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.rn2.RnDialogHelper
import app.shop.request.ApiRequest
import app.shop.request.ApiRequest2
import app.shop.request.ShopResponseHandler
import app.util3.CountryConfig
import logging.Logger
import colorres.ColorRes
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.newmodel.share.AddLoyaltyTokensResult
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.util.PrefUtils
import com.mi.util.RequestManager
import com.mi.util.ToastUtils
import sharing.ShareHelper
import account.AccountManager

class ShareDialog2 private constructor(
    private val context:Context,
    private val shareBean:ShareBean,
    private val shareHelper: ShareHelper
) {

    companion object

    /**
     * Every setter is optional and returns this for chaining; unset fields stay null.
     */
    class Builder(private val context: Context) {
        private var title:String? = null
        private var content:String? = null
        private var url:String? = null
        private var imageUrl:String? = null
        private var pageId:String? = null
        private var productName:String? = null
        private var productId:String? = null

        fun setTitle(title:String?):Builder {
            this.title = title
            return this
        }

        fun setContent(content:String?):Builder {
            this.content = content
            return this
        }

        fun setUrl(url:String?):Builder {
            this.url = url
            return this
        }

        fun setImageUrl(imageUrl:String?):Builder {
            this.imageUrl = imageUrl
            return this
        }

        fun setPageId(pageId:String?):Builder {
            this.pageId = pageId
            return this
        }

        fun setProductName(productName:String?):Builder {
            this.productName = productName
            return this
        }

        fun setProductId(productId:String?):Builder {
            this.productId = productId
            return this
        }

        /**
         * The context is cast to Activity here, so building from a non-Activity context throws
         * ClassCastException.
         */
        fun build():ShareDialog2 {
            val shareBean = ShareBean(title, content, url, imageUrl, pageId, productName, productId)
            val shareHelper = ShareHelper().apply {
                setup(context, context as Activity, pageId, "Share", title, "", url, imageUrl, content, productName, productId)
            }
            return ShareDialog2(context, shareBean, shareHelper)
        }
    }

    /**
     * Non-null from show() until the sheet is dismissed; callbacks read it to reach the current
     * sheet.
     */
    private var dialog: ShareDialog3? = null
    /**
     * False until a token reply reports a positive miTokens; only then does handleShare request
     * tokens again.
     */
    private var tokenRewarded:Boolean = false

    fun show(){
        // Prevents a second sheet while one is already visible.
        if (dialog?.isShowing == true)
            return

        val shareDialog = ShareDialog3(context) { shareTarget ->
            when (shareTarget){
                ShareDialog3.ShareTarget.COPY_LINK -> {
                    shareHelper.copyLink()
                    handleShare(shareTarget)
                }

                // Only hands the sheet to RnDialogHelper.closeDialogSafely; no share or tracking
                // happens.
                ShareDialog3.ShareTarget.LOGIN -> RnDialogHelper.closeDialogSafely(context, dialog, null)

                ShareDialog3.ShareTarget.MI_COIN_LINK -> {
                    // Logged-out users get the sheet closed; otherwise the coin center URL is
                    // reread from preferences on each click and opened only when non-empty.
                    if (!AccountManager.getInstance().isLoggedIn()) {
                        RnDialogHelper.closeDialogSafely(context, dialog, null)
                    } else {
                        PrefUtils.getString(context,"pref_key_mi_coin_center_url","").let {
                            if (!TextUtils.isEmpty(it))
                                openWebPage(context, it)
                        }
                    }
                }

                ShareDialog3.ShareTarget.FACEBOOK -> {
                    shareHelper.shareToFacebook(true)
                    handleShare(shareTarget)
                }

                ShareDialog3.ShareTarget.TELEGRAM -> {
                    shareHelper.shareToTelegram()
                    handleShare(shareTarget)
                }

                ShareDialog3.ShareTarget.TWITTER -> {
                    shareHelper.shareToTwitter()
                    handleShare(shareTarget)
                }

                ShareDialog3.ShareTarget.WHATSAPP -> {
                    shareHelper.shareToWhatsApp(false)
                    handleShare(shareTarget)
                }

                else -> {}
            }
        }

        // Clearing the field lets handleShare skip token requests and lets show() open a new sheet
        // after dismissal.
        shareDialog.setOnDismissListener {
            dialog = null
        }

        // Stored before the sheet is shown so callbacks fired from it find it in the field.
        dialog = shareDialog

        setupDialog(context, shareDialog)

        dialog?.show()
    }

    private fun handleShare(shareTarget:ShareDialog3.ShareTarget){
        // Tracking happens for every share target that reaches here, regardless of login or reward
        // state.
        trackClick(shareTarget)
        // For example, once a beforeShare reply with miTokens 5 has set tokenRewarded, a share
        // sends a product request, and its message is toasted if it again reports tokens.
        if (tokenRewarded){
            dialog?.let {
                requestShareTokens(it, "product")
            }
        }
    }

    private fun requestShareTokens(shareDialog:ShareDialog3, shareType:String) {
        // The loyalty URL is used as parsed; from and shareType travel as request params.
        val uriBuilder = Uri.parse(ConnectionHelper.getAddLoyaltyTokensUrl()).buildUpon()
        val params = mapOf("from" to "app", "shareType" to shareType)

        val responseHandler = object : ShopResponseHandler<AddLoyaltyTokensResult>() {
            override fun success(result:AddLoyaltyTokensResult?) {
                // Replies without data, or arriving after the sheet closed, are ignored;
                // isBeforeShare is true only for the request sent from setupDialog.
                result?.takeIf { it.data != null && shareDialog.isShowing }?.let {
                    handleTokenResult(it, shareDialog, shareType == "beforeShare")
                }
            }

            override fun error(errmsg:String) {
                Logger.error( "ReactShareDialog", errmsg)
            }

            private fun handleTokenResult(result:AddLoyaltyTokensResult, shareDialog:ShareDialog3, isBeforeShare:Boolean) {
                // A non-zero errno leaves tokenRewarded and the sheet unchanged.
                if  (result.errno != 0)
                    return
                if (result.data.miTokens > 0){
                    tokenRewarded = true
                    shareDialog.setActionsVisibility(View.VISIBLE)
                    if (isBeforeShare)
                        // Before sharing, the reward format string is filled with the token count,
                        // e.g. 5, and shown as the action text; after sharing, the server message
                        // is toasted instead.
                        shareDialog.setActionText(context.getString(ShopResourceIds.mi_tokens_reward_format).format(result.data.miTokens),null)
                    else
                        ToastUtils.show(shareDialog.context,result.data.msg, Toast.LENGTH_LONG)
                } else {
                    // No tokens stops further requests from handleShare; the message is shown only
                    // for post-share replies.
                    tokenRewarded = false
                    if (!isBeforeShare)
                        shareDialog.setActionText(result.data.msg,null)
                }
            }
        }

        // Both request types share the URL, params, handler and tag; only the class differs by
        // country.
        val request = if (CountryConfig.isIndia()) {
            ApiRequest2(uriBuilder.toString(), AddLoyaltyTokensResult::class.java, params, responseHandler).apply {
                tag = "ShareDialog"
            }
        } else {
            ApiRequest(uriBuilder.toString(), AddLoyaltyTokensResult::class.java, params, responseHandler).apply {
                tag = "ShareDialog"
            }
        }

        RequestManager.getInstance().add(request)
    }

    /**
     * Reads the coin center URL once here, unlike the MI_COIN_LINK branch, which rereads it per
     * click.
     */
    private fun setupDialog(context:Context, shareDialog: ShareDialog3) {
        shareDialog.setMessage(null, 8, null)

        val miCoinUrl = PrefUtils.getString(context, "pref_key_mi_coin_center_url", "")
        if (!TextUtils.isEmpty(miCoinUrl)) {
            shareDialog.setLinkAction(ContextCompat.getColor(context, ColorRes.link_text), true) {
                if (!AccountManager.getInstance().isLoggedIn()) {
                    RnDialogHelper.closeDialogSafely(context, shareDialog, null)
                } else {
                    openWebPage(context, miCoinUrl)
                }
            }
        }

        // Logged-out users get an HTML login prompt whose click closes the sheet, and no token
        // request is sent.
        if (!AccountManager.getInstance().isLoggedIn()) {
            shareDialog.setActionsVisibility(View.VISIBLE)
            shareDialog.setActionText(Html.fromHtml(context.getString(ShopResourceIds.share_login_prompt))) {
                RnDialogHelper.closeDialogSafely(context, shareDialog, null)
            }
        } else {
            requestShareTokens(shareDialog, "beforeShare")
        }
    }

    private fun openWebPage(context: Context, url: String?) {
        // Null or empty URLs show a toast instead of starting WebActivity.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(context, context.getString(ShopResourceIds.url_empty_tip), Toast.LENGTH_SHORT)
            return
        }

        val intent = Intent(context, WebActivity::class.java).apply {
            putExtra("url", url)
        }
        context.startActivity(intent)
    }

    private fun trackClick(target: ShareDialog3.ShareTarget){
        // Only the element name, title and product id vary between events; the remaining fields
        // are fixed values.
        val event = Ga4Event.EventBuilder()
            .setEventName("click")
            .setFallbackType("click")
            .setPageClass("")
            .setPageType("")
            .setElementName(target.getShareKey())
            .setElementTitle(target.getShareKey())
            .setTipB("9")
            .setTipC("21")
            .setTipC1("")
            .setTipD(0)
            .setTipE("17111")
            .setLink("")
            .setVersion("")
            .setPageReferrer("")
            .setProductId(shareBean.productId)
            .setSpuId("")
            .setCommodityId("")
            .setLabel("")
            .setItemName("")
            .build()
        AnalyticsManager.instance.trackEvent(event)
    }
}
