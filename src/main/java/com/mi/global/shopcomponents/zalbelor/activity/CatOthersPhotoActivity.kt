/*
 * Shows one photo posted by another user, chosen by the "pid" extra. onCreate binds the views,
 * subscribes to like events and calls requestFetchData, which hides the content, shows the loading
 * view and posts a JSON request. On success bindPhoto fills the image, author, location, title,
 * description, shot-by line, like state and share row. photoInfo holds the fetched bean and is
 * shared by bindLikeState and the event subscription, which both read and update its like fields.
 * On failure the error view's reload button reruns the same fetch, and so does a login.
 */
package com.mi.global.shopcomponents.zalbelor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.reactivex.android.schedulers.AndroidSchedulers

import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.zalbelor.model.PhotoInfoBean
import com.mi.global.shopcomponents.zalbelor.widget.ExpandableTextView
import com.mi.global.shopcomponents.zalbelor.widget.GivingLikeLayout
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus
import com.xiaomi.elementcell.font.CamphorTextView

import app.util2.EventBus
import app.util2.LikeClickListener
import app.util2.ZalbeLorConfig
import app.util2.ZalbeLorConfig.ConfigQuery
import app.util2.ZalbeLorConfig.ShareQuery
import app.util2.ZalbeLorConfig.TitleQuery
import app.util2.ZalbeLorViewUtils
import zalbelor.ShareHelper

import io.reactivex.disposables.Disposable

import com.mi.util.RequestManager

import zalbelor.ApiCallback
import zalbelor.JsonPostRequest
import zalbelor.ZalbeLorApi
import zalbelor.dialog.PhotoDetailDialog


class CatOthersPhotoActivity : BaseZalbeLorActivity() {

    private val logTag = CatOthersPhotoActivity::class.java.simpleName

    // 当前其他人照片，照片详情
    private var currentPhotoId = -1L
    /**
     * Read from the intent and sent as "pid" with every fetch; stays -1 when the extra is absent,
     * while currentPhotoId is set separately from the fetched bean's id.
     */
    private var targetPhotoId = -1L

    /**
     * Kept from the last bound bean so bindShare can build a sized image URL for sharing.
     */
    private var photoUrl: String? = null
    lateinit var svContent: ScrollView
    lateinit var ivPhoto: ImageView
    lateinit var ivUserAvatar: ImageView
    lateinit var tvUserName: CamphorTextView
    lateinit var tvPhotoLocation: CamphorTextView
    lateinit var tvPhotoTitle: CamphorTextView
    lateinit var tvPhotoDesc: ExpandableTextView
    lateinit var ivExpandToggle: ImageView
    lateinit var tvPhotoShotBy: CamphorTextView
    lateinit var ivPhotoLike: ImageView
    lateinit var givingLikeLayout: GivingLikeLayout
    lateinit var tvPhotoLikeNum: CamphorTextView
    // 分享控件
    lateinit var tvShareTitle: CamphorTextView

    /**
     * The like-event subscription made in onCreate; onDestroy disposes it.
     */
    private var fetchSubscription: Disposable? = null

    lateinit var loadingView: EmptyLoadingViewPlus

    /**
     * Null until the first successful fetch; bindLikeState and the event handler then treat the
     * photo as having no likes.
     */
    private var photoInfo: PhotoInfoBean? = null

    override fun getLayoutId(): Int = LayoutIds.activityCatOthersPhoto

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(TitleQuery.otherPhotoTitle)
        // Written by launch under the same key; -1 when missing.
        targetPhotoId = intent.getLongExtra("pid", -1L)
        loadingView = findViewById(ShopComponentIds.loadingView)
        svContent = findViewById(ShopComponentIds.svContent)
        ivPhoto = findViewById(ShopComponentIds.ivPhoto)
        ivUserAvatar = findViewById(ShopComponentIds.ivUserAvatar)
        tvUserName = findViewById(ShopComponentIds.tvUserName)
        tvPhotoLocation = findViewById(ShopComponentIds.tvPhotoLocation)
        tvPhotoTitle = findViewById(ShopComponentIds.tvPhotoTitle)
        tvPhotoDesc = findViewById(ShopComponentIds.tvPhotoDesc)
        ivExpandToggle = findViewById(ShopComponentIds.ivExpandToggle)
        tvPhotoShotBy = findViewById(ShopComponentIds.tvPhotoShotBy)
        ivPhotoLike = findViewById(ShopComponentIds.ivPhotoLike)
        givingLikeLayout = findViewById(ShopComponentIds.givingLikeLayout)
        tvPhotoLikeNum = findViewById(ShopComponentIds.tvPhotoLikeNum)
        tvShareTitle = findViewById(ShopComponentIds.tvShareTitle)

        // If setting up the subscription throws, the error is only printed and the page still
        // loads.
        try {
            // Keeps the count and icon in step with likes of this photo made on other screens.
            // Events tagged "cat_photo" come from this screen's own LikeClickListener, which is
            // handed the count view and icon directly, so they are skipped, as are likes of other photos.
            fetchSubscription = EventBus.getInstance().observeEvents(LikeClickListener.LikeEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                if (event.from != "cat_photo" && event.pid != null && event.pid == photoInfo?.pid) {
                    // liked_num is kept as a string, so it is parsed to Long (missing counts as
                    // 0), event.count is added and the sum is written back; for example "12" with
                    // a count of 1 becomes "13".
                    photoInfo?.let { bean ->
                        bean.liked_num = ((bean.liked_num?.toLong() ?: 0L) + event.count).toString()
                    }

                    // The same count is added to self_liked; bindLikeState shows the liked icon
                    // whenever this is above 0.
                    photoInfo?.let { bean ->
                        bean.self_liked = bean.self_liked + event.count
                    }
                    // Rebinding redraws the icon and count text from the updated bean and hands
                    // the click listener the same bean.
                    bindLikeState()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The reload button reruns the same fetch with the same targetPhotoId.
        loadingView.setBgColor(Color.TRANSPARENT)
        loadingView.setOnErrorReloadButtonClick {
            reloadFromError()
        }

        // The content stays hidden until this first request returns.
        requestFetchData()
    }

    /**
     * Called only from the fetch success callback; bean may be null, in which case each field
     * falls back to null, empty text or -1.
     */
    private fun bindPhoto(bean: PhotoInfoBean?) {
        photoUrl = bean?.url
        this.photoInfo = bean
        this.currentPhotoId = bean?.id ?: -1L

        ZalbeLorViewUtils.loadImage(ivPhoto, bean?.url)
        // The avatar's corner radius is half its measured width, which is 0 before layout, so
        // loading waits until layout is done; a 96px-wide view gets radius 48, a circle.
        ZalbeLorViewUtils.runAfterLayout(ivUserAvatar) {
            loadAvatar(bean)
        }
        ivUserAvatar.setOnClickListener {
            openOthersPhotoList(bean, it)
        }
        tvUserName.setText(bean?.name)
        // The location line is made visible only when the bean has a location.
        if (!TextUtils.isEmpty(bean?.photo_local)) {
            tvPhotoLocation.visibility = View.VISIBLE
            tvPhotoLocation.setText(bean?.photo_local)
        }
        bindLikeState()
        tvPhotoTitle.setText(bean?.title)
        tvPhotoDesc.setText(bean?.desc ?: "")
        // The description is hidden when empty; the expand toggle is wired after its text is set.
        tvPhotoDesc.visibility = if (TextUtils.isEmpty(bean?.desc)) View.GONE else View.VISIBLE
        PhotoDetailDialog.bindExpandable(tvPhotoDesc, ivExpandToggle)
        val device = bean?.device ?: ""
        if (!TextUtils.isEmpty(device)) {
            // Every span covers the text from the first place the device name appears to the end
            // of the formatted string.
            val place = getString(ShopResourceIds.shotByDevice, device)
            val span = SpannableString(place)

            // 加粗
            span.setSpan(StyleSpan(Typeface.BOLD), place.indexOf(device), place.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            if (!TextUtils.isEmpty(bean?.product_url)) {
                // 有产品url，着色，下划线，给设备名字加链接点击事件
                span.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(this@CatOthersPhotoActivity, WebActivity::class.java)
                        intent.putExtra("url", bean?.product_url)
                        startActivity(intent)
                    }
                }, place.indexOf(device), place.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                span.setSpan(ForegroundColorSpan(Color.parseColor("#00BDEF")), place.indexOf(device), place.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                span.setSpan(UnderlineSpan(), place.indexOf(device), place.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                // Without a product URL the device name is grey and not clickable.
                span.setSpan(ForegroundColorSpan(Color.parseColor("#888888")), place.indexOf(device), place.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            tvPhotoShotBy.text = span
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            tvPhotoShotBy.movementMethod = LinkMovementMethod.getInstance()
            tvPhotoShotBy.visibility = View.VISIBLE
        }

        // photoUrl was set at the top of this method, so bindShare builds its image URL from this
        // bean.
        bindShare(bean?.share_url)
    }

    private fun loadAvatar(bean: PhotoInfoBean?) {
        ZalbeLorViewUtils.loadImage(ivUserAvatar, bean?.avatar, DrawableIds.avatarPlaceholder, ivUserAvatar.getMeasuredWidth() / 2.0f)
    }

    private fun openOthersPhotoList(bean: PhotoInfoBean?, view: View) {
        OthersPhotoListActivity.launch(this, bean?.id)
    }

    /**
     * The share title shows only when ShareQuery.socialList has entries; the three icon and text
     * pairs and the container go to ShareHelper with null URLs passed as empty strings.
     */
    private fun bindShare(h5Url: String?) {
        if (ShareQuery.socialList.isEmpty()) {
            tvShareTitle.visibility = View.GONE
        } else {
            tvShareTitle.visibility = View.VISIBLE
            val shareConfig = ShareQuery.getOtherPhotoShareConfig(h5Url ?: "")
            tvShareTitle.text = shareConfig.title
        }

        val icons = arrayListOf(findViewById<ImageView>(ShopComponentIds.shareIcon1),
            findViewById<ImageView>(ShopComponentIds.shareIcon2), findViewById<ImageView>(ShopComponentIds.shareIcon3))

        // TODO 哪个icon代表哪个渠道
        val titles = arrayListOf(findViewById<TextView>(ShopComponentIds.shareText1),
            findViewById<TextView>(ShopComponentIds.shareText2), findViewById<TextView>(ShopComponentIds.shareText3))

        // Asks for a 720 by 720 version of the photo for the shared image.
        val imgUrl = ZalbeLorViewUtils.buildSizedUrl(photoUrl, 720, 720)

        ShareHelper.bindShareItems(this@CatOthersPhotoActivity, findViewById<ConstraintLayout>(ShopComponentIds.shareContainer),
            titles, icons, false, 3, 40, PAGE_ID, imgUrl ?: "", h5Url ?: "", "")
    }

    /**
     * Each call reapplies the gradient background, the icon, the click listener and the count, so
     * it can run again after any change to photoInfo.
     */
    private fun bindLikeState() {
        // 按钮背景
        val configQuery = ConfigQuery.instance
        ivPhotoLike.setBackground(ZalbeLorViewUtils.createGradientDrawable(resources, 16 * 1.0f, configQuery.gradientColors))

        ivPhotoLike.setImageResource(if ((photoInfo?.self_liked ?: 0L) > 0L) DrawableIds.likedIcon else DrawableIds.unlikedIcon)
        // No click listener is set when likes are disabled; the listener is tagged "cat_photo" so
        // the event subscription ignores the likes it sends.
        if (ConfigQuery.instance.isLikeEnabled) {
            ivPhotoLike.setOnClickListener(LikeClickListener(this, tvPhotoLikeNum, ivPhotoLike,
                givingLikeLayout, photoInfo, DrawableIds.likedIcon, "cat_photo"))
        }
        // A missing bean or count is shown as "0".
        tvPhotoLikeNum.text = photoInfo?.liked_num ?: "0"
    }

    private fun reloadFromError() {
        requestFetchData()
    }

    private fun reloadAfterLogin() {
        // 登录，重新拉数据
        requestFetchData()
    }

    /**
     * Hides the content, shows the loading view and posts atag and pid; the callbacks either swap
     * the content back in or show the error view.
     */
    private fun requestFetchData() {
        svContent.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        loadingView.startLoading(false)

        var params = mutableMapOf<String, Any?>()
        params["atag"] = ZalbeLorConfig.instance.activityId
        params["pid"] = targetPhotoId
        val request = JsonPostRequest(ZalbeLorApi.getPhotoInfoUrl(), PhotoInfoBean::class.java, params,
            object : ApiCallback() {
                // Every error code is shown as a network error, whose reload button calls
                // reloadFromError.
                override fun showError(errorCode: Int, errorMsg: String) {
                    loadingView.stopLoading(true)
                    loadingView.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
                }

                // The data is cast to PhotoInfoBean?, so a null body reaches bindPhoto as null.
                override fun onDataReceived(data: Any?) {
                    onPhotoInfo(data as PhotoInfoBean?)
                }

                fun onPhotoInfo(bean : PhotoInfoBean?) {
                    loadingView.stopLoading(true)
                    loadingView.visibility = View.GONE

                    svContent.visibility = View.VISIBLE
                    bindPhoto(bean)
                }
            })
        // The tag lets onDestroy cancel this request.
        request.setTag(logTag)
        RequestManager.getInstance().addRequest(request)
    }

    /**
     * Disposes the like subscription and cancels requests tagged with logTag.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null == fetchSubscription || !fetchSubscription!!.isDisposed()) {
            fetchSubscription?.dispose()
        }

        if (RequestManager.getInstance() != null) {
            RequestManager.getInstance().cancel(logTag)
        }
    }

    override fun onLogin(country: String?, token: String?, securityStatus: String?) {
        super.onLogin(country, token, securityStatus)

        // requestFetchData changes view visibility, so the reload is posted to the UI thread.
        runOnUiThread {
            reloadAfterLogin()
        }
    }

    companion object {

        const val PAGE_ID = "cat_others_photo"

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK when started from a non-Activity context, as Android
         * requires, and passes the id as the "pid" extra.
         */
        fun launch(context: Context, id: Long?) {
            val intent = Intent(context, CatOthersPhotoActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("pid", id)
            context.startActivity(intent)
        }
    }
}
