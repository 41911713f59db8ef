/*
 * Shows a chosen photo, collects the photo details, a contest category, a region and personal
 * fields, and uploads them all in one multipart request. onCreate reads the page config,
 * handleIntent reads the extras and loads the preview, and setupViews builds the photo rows at
 * once and asks the server for saved user info. The reply to that request builds the region row
 * and the personal rows. Submit runs in this order: validate, accept the terms, compress if
 * needed, then upload. A success locks the region and shows a dialog; dismissing it routes to
 * ZalbeLorActivity and finishes this screen. validateInputs reads each row list and its config
 * list by the same index, so both lists must be built in the same order.
 */
package com.mi.global.shop.zalbelor.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.f.g_2
import com.bumptech.glide.load.d.a.h_2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mi.global.shop.R
import com.mi.global.shop.ShopApp
import com.mi.global.shop.activity.MiAccountActivity
import com.mi.global.shop.locale.LocaleUtil
import com.mi.global.shop.zalbelor.adapter.SpinnerAdapter2
import com.mi.global.shop.zalbelor.common.ZalbeLorConfig
import com.mi.global.shop.zalbelor.common.ZalbeLorConfig.BottomTabs
import com.mi.global.shop.zalbelor.common.ZalbeLorConfig.PersonalInfo
import com.mi.global.shop.zalbelor.common.ZalbeLorConfig.PhotoInfo
import com.mi.global.shop.zalbelor.common.ZalbeLorConfig.TitleUi
import com.mi.global.shop.zalbelor.common.ZalbeLorConfig.UploadPageUi
import com.mi.global.shop.zalbelor.common.ZalbeLorUtils
import com.mi.global.shop.zalbelor.common.RotateTransformation
import com.mi.global.shop.zalbelor.dialog.ConvertDialogFragment
import com.mi.global.shop.zalbelor.dialog.RegionSelectDialogFragment
import com.mi.global.shop.zalbelor.dialog.TermsDialog
import com.mi.global.shop.zalbelor.model.CommonConfigBean.LocalRegionBean
import com.mi.global.shop.zalbelor.model.GameBean
import com.mi.global.shop.zalbelor.model.UploadPhotoPageBean.UploadInfoItemsBean
import com.mi.global.shop.zalbelor.model.api.UserInfoBean
import com.mi.global.shop.zalbelor.model.api.UserInfoUpdateResult
import com.mi.global.shop.zalbelor.net.ApiCallback
import com.mi.global.shop.zalbelor.net.JsonRequest
import com.mi.global.shop.zalbelor.net.MultipartRequest
import com.mi.global.shop.zalbelor.net.UrlConfig
import com.mi.global.shop.zalbelor.widget.ZalbeLorCommonItemView
import com.mi.global.shop.zalbelor.widget.ShadowLayout
import com.mi.global.shop.util.ApiUrls
import com.mi.global.shop.util.BitmapSaver
import com.mi.global.shop.util.ClickThrottle
import com.mi.global.shop.util.PreferenceUtil
import com.mi.global.shop.util.concurrent.AsyncExecutor
import com.mi.global.shop.util.image.BitmapCompressUtils
import com.mi.global.shop.voice.dialog.BaseDialogFragment
import com.mi.global.shop.voice.dialog.ConvertListener
import com.mi.global.shop.voice.dialog.ViewHolder
import com.mi.global.shop.widget.CustomTextView
import com.mi.global.shop.xmsf.account.LoginManager
import com.mi.util.DensityUtil
import com.mi.util.RequestManager
import com.mi.util.ToastUtil
import com.xiaomi.accountsdk.account.data.k
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wxc.android.logwriter.L

/**
 * Listens for the dismissal of the upload-success dialog and for region choices from
 * RegionSelectDialogFragment.
 */
class ZalbeLorInfoCollectActivity : BaseZalbeLorActivity(), DialogInterface.OnDismissListener ,
    RegionSelectDialogFragment.RegionSelectListener{

    /**
     * Photo string from the IMAGE_URI extra. It is opened as a File for the size check and the
     * upload, and handed to Glide for display. handleIntent sets it before anything reads it.
     */
    private lateinit var mUploadPhoto : String
    /**
     * Category title from MATCH_CATEGORY. setupViews matches it against the category titles to
     * preselect the spinner, and a retake passes it back to showUploadPhotoDialog.
     */
    private var mCategory = ""
    private var mCategories : ArrayList<GameBean.CompStatusBean>? = null
    /**
     * cid and sid of the chosen category. They are sent only when the game entry is shown;
     * otherwise the config defaults go instead.
     */
    private var mUnitId : String? = null
    private var mUnitTypeId : String? = null
    /**
     * Reset at the start of each submit and set by updateItemColors or by the region check.
     * submitUpload reads it once validateInputs returns.
     */
    private var hasInputError = false
    /**
     * The file actually uploaded: either the original photo or compress.jpg in filesDir after
     * compression.
     */
    private var photoFile : File? = null

    private var photoInfoConfig : PhotoInfo? = null
    private var personalConfig : PersonalInfo? = null
    /**
     * Size and device texts from the intent, passed through unchanged as photo_width, photo_height
     * and device.
     */
    private var widthText = ""
    private var heightText = ""
    private var deviceText = ""
    /**
     * Starts at 0, becomes the id from the user-info reply, then the id returned by a successful
     * upload. Every upload sends it as the id parameter.
     */
    private var accountId : Long? = 0
    /**
     * Its code is sent as the region parameter. It is filled from the user info or from the region
     * dialog.
     */
    private var mSelectedRegion = LocalRegionBean()

    private var regionIndex : Int = -1 // 选中地区的下标
    /**
     * The spinner calls onItemSelected once on its own after the adapter and selection are set.
     * That first call is ignored, so it cannot replace the cid/sid found from mCategory. When
     * nothing matched, it is not ignored: it takes position 0, where the spinner starts.
     */
    private var firstSpinnerCall = true //首次会默认调用监听

    /**
     * Extra keys read by handleIntent, the tag for the upload request and the page id used for
     * tracking.
     */
    companion object{
        const val REQ_TAG = "req_upload_photo"
        const val PAGE_ID = "upload_photo"

        const val IMAGE_URI = "imageUri"
        const val MATCH_CATEGORY = "match_category"
        const val MATCH_ALL_CATEGORY = "match_all_category"
        const val PHOTO_WIDTH = "photo_width"
        const val PHOTO_HEIGHT = "photo_height"
        const val PHOTO_DEVICE = "photo_device"
    }

    override fun getLayoutId(): Int {
        return R.layout.zalbelor_activity_info_collect
    }

    /**
     * personalInfoList is filled before setupViews, because the user-info reply that setupViews
     * requests builds the personal rows from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setTitle(TitleUi.getUploadTitle())

        photoInfoConfig = UploadPageUi.getPhotoInfo()
        personalConfig = UploadPageUi.getPersonalInfo()
        personalConfig?.configItems?.let { personalInfoList.addAll(it) }

        handleIntent(intent)
        setupViews()
    }

    /**
     * A new intent refreshes only the extras and the preview; the rows and the spinner built in
     * setupViews stay as they are.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Missing string extras become empty strings. A missing category list becomes null, which
     * hides the category picker in setupViews.
     */
    private fun handleIntent(intent: Intent?) {
        val extras = intent?.extras
        mUploadPhoto = extras?.getString(IMAGE_URI)?:""
        mCategory = extras?.getString(MATCH_CATEGORY)?:""
        mCategories = extras?.getParcelableArrayList(MATCH_ALL_CATEGORY)
        widthText = extras?.getString(PHOTO_WIDTH)?:""
        heightText = extras?.getString(PHOTO_HEIGHT)?:""
        deviceText = extras?.getString(PHOTO_DEVICE)?:""

        showPhotoPreview()
    }

    /**
     * The photo rows are built at once, while the personal rows wait for the user-info reply.
     * After that come the notes, the category spinner and the button handlers.
     */
    private fun setupViews() {
        buildPhotoInfoLayout()
        loadUserInfo()
        // Each note and its info icon show only when the config note is non-empty.
        if (TextUtils.isEmpty(photoInfoConfig?.note)) {
            findViewById<CustomTextView>(R.id.tv_tips_photo_info).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_info).visibility = View.GONE
        } else {
            findViewById<CustomTextView>(R.id.tv_tips_photo_info).text = photoInfoConfig?.note
            findViewById<CustomTextView>(R.id.tv_tips_photo_info).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_info).visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(personalConfig?.note)) {
            findViewById<CustomTextView>(R.id.tv_tips_person_info).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_info2).visibility = View.GONE
        } else {
            findViewById<CustomTextView>(R.id.tv_tips_person_info).text = personalConfig?.note
            findViewById<CustomTextView>(R.id.tv_tips_person_info).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_info2).visibility = View.VISIBLE
        }

        //比赛类别修改
        val categories = mCategories
        if (!categories.isNullOrEmpty()) {
            var index = -1
            val list = ArrayList<String>()
            val beans = ArrayList<GameBean.CompStatusBean?>()
            // list holds the shown titles and beans holds the entries, at the same index. Entries
            // without a title are left out of both, so a spinner position always indexes beans.
            // With duplicate titles the last match wins: titles A, B, A with mCategory A give
            // index 2.
            categories.forEachIndexed { i, compStatusBean ->
                run {
                    compStatusBean?.title?.let {
                        list.add(it)
                        beans.add(compStatusBean)
                        if (it == mCategory) {
                            mUnitId = compStatusBean.cid
                            mUnitTypeId = compStatusBean.sid
                            index = list.size - 1
                        }
                    }
                }
            }
            // The adapter gets the titles and mCategory. setSelectedPosition marks the entry the
            // spinner starts on.
            val adapter = SpinnerAdapter2(this@ZalbeLorInfoCollectActivity, list, mCategory)
            findViewById<AppCompatSpinner>(R.id.spin_image_categories).dropDownVerticalOffset = (DensityUtil.dp2px(50f))
            findViewById<AppCompatSpinner>(R.id.spin_image_categories).adapter = adapter
            L.e("spinner mCategory = $mCategory  and  index = $index")
            // With no title match, no selection is forced: the spinner stays on position 0, whose
            // first callback sets mUnitId and mUnitTypeId.
            if (index != -1){
                adapter.setSelectedPosition(index)
                findViewById<AppCompatSpinner>(R.id.spin_image_categories).setSelection(index)
            }
            // Example: a match at index 2 leaves firstSpinnerCall true, so the automatic callback
            // for position 2 is dropped. No match sets it false, so the callback for position 0
            // stores that entry's ids.
            firstSpinnerCall = index != -1
            findViewById<AppCompatSpinner>(R.id.spin_image_categories).onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    L.e("spinner onItemSelected  isFirst = $firstSpinnerCall  and  position = $position")
                    // Skips only the automatic first callback of a matched category. Every later
                    // callback is a real user choice.
                    if (firstSpinnerCall){
                        firstSpinnerCall = false
                    }else{
                        // Later choices read cid/sid straight from the shown entries at the
                        // spinner position.
                        val item: GameBean.CompStatusBean? = beans[position]
                        mUnitId = item?.cid
                        mUnitTypeId = item?.sid
                        adapter.setSelectedPosition(position)
                        adapter.setSelected(true)
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

        } else {
            // Without categories the whole picker card is hidden, and mUnitId and mUnitTypeId stay
            // null.
            findViewById<ShadowLayout>(R.id.sl_image_categories).visibility = View.GONE
        }

        // 地区
        findViewById<ConstraintLayout>(R.id.region_layout).setOnClickListener {
            openRegionDialog()
        }

        //查看原图
        findViewById<ImageView>(R.id.iv_post_work).setOnClickListener {
            hideKeyboard()
            findViewById<ImageView>(R.id.iv_post_work).postDelayed({ showOriginalPicDialog() },50)
        }

        //提交作品
        findViewById<Button>(R.id.bt_submit_work).setOnClickListener {
            // ClickThrottle drops fast repeated taps. The submit event is tracked even when
            // validation then fails.
            if (ClickThrottle.isFastClick()){
                return@setOnClickListener
            }
            submitUpload()
            ZalbeLorUtils.trackPageEvent(PAGE_ID, "submit_click")
        }

        //重新拍照
        findViewById<Button>(R.id.bt_retake_work).setOnClickListener {
            // Reopens the photo picker with the current category and list; this screen is not
            // finished here.
            showUploadPhotoDialog(mCategory,mCategories)
            ZalbeLorUtils.trackPageEvent(PAGE_ID, "reupload_click")
        }
    }

    /**
     * The base class calls this with the focus state. Focus switches the spinner to
     * zalbelor_spinner_normal, and losing it switches back to zalbelor_spinner_style;
     * showOriginalPicDialog uses the same pair.
     */
    override fun changeView(hasFocus: Boolean) {
        if (!hasFocus) {
            findViewById<AppCompatSpinner>(R.id.spin_image_categories).background = ContextCompat.getDrawable(this,R.drawable.zalbelor_spinner_style)
        }else{
            findViewById<AppCompatSpinner>(R.id.spin_image_categories).background = ContextCompat.getDrawable(this,R.drawable.zalbelor_spinner_normal)
        }
    }

    /**
     * A non-zero rotation from BitmapSaver, such as 90, adds RotateTransformation(90) to the load.
     * Any exception is dropped and the view keeps what it showed.
     */
    private fun showPhotoPreview() {
        try {
            val rotation = BitmapSaver.getRotation(mUploadPhoto)
            val options = if (rotation != 0) {
                g_2.a(RotateTransformation(rotation)).f()
            } else {
                g_2.a()
            }
            Glide.a(this)
                .a(mUploadPhoto)
                .a(options)
                .a(findViewById<ImageView>(R.id.iv_post_work))
        } catch (e: Exception) {
        }
    }

    /**
     * If validation fails, the not-filled toast is shown. Otherwise terms not yet agreed open
     * TermsDialog, which continues to checkCompressPhoto through its Runnable. If getTerms returns
     * null, nothing further happens.
     */
    private fun submitUpload(){
        hasInputError = false
        validateInputs()
        if (!hasInputError){
            if (ZalbeLorUtils.isTermsAgreed(this)){
                checkCompressPhoto()
            }else{
                UploadPageUi.getTerms()?.let {
                    TermsDialog(this, it, Runnable {
                        checkCompressPhoto()
                    }).show()
                }
            }
        }else{
            ToastUtil.show(this, getString(R.string.zalbelor_personal_info_not_input),Toast.LENGTH_SHORT)
        }
    }


    /**
     * Loads the full bitmap and compresses it into photoFile under the same 10485760-byte limit.
     * It must run off the main thread because of the blocking get(). On an exception the original
     * file is kept for upload.
     */
    private fun compressPhoto(){
        try {
            val bitmap = Glide.b(ShopApp.getInstance()).f().a(mUploadPhoto).b(Int.MIN_VALUE,Int.MIN_VALUE).get()
            photoFile = BitmapCompressUtils.compress(bitmap,false,10485760L,photoFile)
        } catch (e: Exception) {
            photoFile = File(mUploadPhoto)
        }
    }

    /**
     * Files up to 10485760 bytes are uploaded as they are. A larger one, say 15000000 bytes, shows
     * loading and sets compress.jpg in filesDir as the target. It is then compressed on
     * Dispatchers.IO, and the upload starts back on Main because uploadPhotoInfo touches views.
     */
    private fun checkCompressPhoto(){
        photoFile = File(mUploadPhoto)
        // 超过 10MB 时先压缩再上传
        if (photoFile!!.length() > 10485760L){
            showLoading()
            photoFile = File(filesDir,"compress.jpg")
            GlobalScope.launch(Dispatchers.IO) {
                compressPhoto()
                withContext(Dispatchers.Main){
                    uploadPhotoInfo()
                }
            }
        }else{
            uploadPhotoInfo()
        }
    }

    private fun uploadPhotoInfo() {
        showLoading()
        // Each row becomes an object with title, value, type, is_must as 1 or 0, and
        // character_num. Rows keep the order in which they were built.
        val photoInfo = JsonArray()
        photoItemViews.forEach { itemView->
            val item = JsonObject()
            item.addProperty("title", itemView.getmInfoTitle())
            item.addProperty("value",itemView.getmInfoInput())
            item.addProperty("type", itemView.getmType())
            item.addProperty("is_must",if (itemView.getmNeedInput()) 1 else 0)
            item.addProperty("character_num", itemView.maxCharacterNumInput)
            photoInfo.a(item)
        }
        val userInfo = JsonArray()
        // Personal rows exist only after the user-info request has succeeded, because bindUserInfo
        // builds them.
        personalItemViews.map { itemView->
            val item = JsonObject()
            item.addProperty("title", itemView.getmInfoTitle())
            item.addProperty("value",itemView.getmInfoInput())
            item.addProperty("type", itemView.getmType())
            item.addProperty("is_must",if (itemView.getmNeedInput()) 1 else 0)
            item.addProperty("character_num", itemView.maxCharacterNumInput)
            userInfo.a(item)
        }

        val params = mutableMapOf<String,Any?>()
        params["atag"] = ZalbeLorConfig.accountKey
        params["region"] = mSelectedRegion.code

        params["id"] = accountId

        if (BottomTabs.GameEntryUi.isGameShown){
            params["cid"] = mUnitId
            params["sid"] = mUnitTypeId
        }else{
            params["cid"] = ZalbeLorConfig.defaultCid
            params["sid"] = ZalbeLorConfig.defaultSid
        }

        // The photo goes as a File, together with the plain fields and both JSON arrays, in one
        // multipart request.
        params["photo"] = photoFile
        params["photo_height"] = heightText
        params["photo_width"] = widthText
        params["device"] = deviceText
        params["photo_info"] = photoInfo
        params["user_info"] = userInfo
        val req = MultipartRequest(UrlConfig.getUploadUrl(),
            UserInfoUpdateResult::class.java, params,
            object : ApiCallback<UserInfoUpdateResult>() {
                // Each success adds one to ZalbeLorConfig.uploadCount. The returned id becomes
                // accountId through onUploadSuccess.
                override fun onSuccess(t: UserInfoUpdateResult?) {
                    ZalbeLorConfig.uploadCount = ZalbeLorConfig.uploadCount + 1
                    hideLoading()
                    L.e("参赛信息上传成功")
                    onUploadSuccess(t?.id)
                }

                override fun showError(errorCode: Int, errorMsg: String?) {
                    hideLoading()
                    L.e("对不起，参赛信息上传失败，请重试")
                    // Error code 120012 gets its own dialog; every other error goes to the base
                    // ApiCallback handling.
                    if(errorCode == 120012){
                        showPhoneNotMeetDialog()
                    }else{
                        super.showError(errorCode, errorMsg)
                    }
                }
            })
        // The tag lets onDestroy cancel this request.
        req.setTag(REQ_TAG)
        RequestManager.getInstance().add(req)
    }

    /**
     * Dialog with the not-meet title and description; its confirm button only dismisses it.
     */
    private fun showPhoneNotMeetDialog() {
        ConvertDialogFragment.create()
            .withConvertListener(object : ConvertListener {
                override fun convert(holder: ViewHolder, dialogFragment: BaseDialogFragment) {
                    holder.setOnClickListener(R.id.tv_confirm) { dialogFragment.dismiss() }
                    holder.setText(
                        R.id.tv_tips_title,
                        getString(R.string.zalbelor_game_not_meet_phone_type_title)
                    )
                    holder.setText(
                        R.id.tv_tips_detail,
                        getString(R.string.zalbelor_game_not_meet_phone_type_desc))
                }
            })
            .withLayoutRes(R.layout.zalbelor_upload_failed)
            .withTopMargin(30)
            .show(supportFragmentManager)
    }

    /**
     * After a success the region can no longer be changed: as in applyRegion, the row and icon are
     * disabled and the title is greyed. Any later upload from this screen sends the stored id.
     */
    private fun onUploadSuccess(userId: Long?) {
        this.accountId = userId
        findViewById<ConstraintLayout>(R.id.region_layout).isEnabled = false
        findViewById<ImageView>(R.id.iv_region).isEnabled = false
        findViewById<CustomTextView>(R.id.tv_select_region).setTextColor(ContextCompat.getColor(this,R.color.common_desciption_color))
        showUploadSuccessDialog()
    }

    /**
     * The dismiss listener is this activity, so dismissing this dialog runs onDismiss.
     */
    private fun showUploadSuccessDialog() {
        ConvertDialogFragment.create()
            .withConvertListener(object : ConvertListener {
                override fun convert(holder: ViewHolder, dialogFragment: BaseDialogFragment) {
                    holder.setOnClickListener(R.id.tv_confirm) { dialogFragment.dismiss() }
                    val account = getString(R.string.zalbelor_mi_account)
                    val messageText = getString(R.string.zalbelor_upload_success_account,account)
                    // The account word inside the message becomes a link. LinkMovementMethod is
                    // set so the ClickableSpan receives taps.
                    val spGoto = buildSpanText(account, messageText)
                    (holder.findView(R.id.tv_privacy_show) as TextView?)?.movementMethod =
                        LinkMovementMethod.getInstance()
                    holder.setText(R.id.tv_privacy_show, spGoto)
                    holder.setText(
                        R.id.tv_tips_title,
                        getString(R.string.zalbelor_game_upload_success_title))
                    holder.setText(
                        R.id.tv_tips_detail,
                        getString(R.string.zalbelor_game_upload_success_desc))
                }
            })
            .withLayoutRes(R.layout.zalbelor_upload_success)
            .withDismissListener(this)
            .withTopMargin(30)
            .show(supportFragmentManager)
    }

    /**
     * All four spans cover the first case-insensitive match of account. Example: messageText "Sign
     * in via XY now" with account "XY" gives begin 12 and end 14, so the spans cover those two
     * characters.
     */
    private fun buildSpanText(account: String,messageText: String): SpannableString {
        val begin: Int = messageText.indexOf(account, ignoreCase = true)
        val end = begin + account.length
        val sp = SpannableString(messageText)
        val buySubscriberSpan: ClickableSpan = object : ClickableSpan() {
            // In mainland China the in-app account screen opens with request code 29, which
            // onActivityResult handles. Elsewhere the account URL with the current user id opens
            // in another app, and only when one can handle it.
            override fun onClick(widget: View) {
                if (LocaleUtil.isMainlandChina()) {
                    val intent = Intent(this@ZalbeLorInfoCollectActivity, MiAccountActivity::class.java)
                    startActivityForResult(intent, 29)
                } else {
                    val accountUrl = ApiUrls.getAccountUrl()
                    var url = accountUrl + "?userId=" + LoginManager.getInstance().getUserId()
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    if (intent.resolveActivity(packageManager) != null) startActivity(intent)
                }
            }
        }
        sp.setSpan(buySubscriberSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.checkout_act_des_text_color
                )
            ), begin, end, 33
        )
        sp.setSpan(UnderlineSpan(), begin, end, 33)
        sp.setSpan(StyleSpan(Typeface.BOLD), begin, end, 33)
        return sp
    }

    /**
     * Only request code 29, from the account link, refreshes the account info.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 29) {
            fetchAccountInfo()
        }
    }

    /**
     * Runs through AsyncExecutor. Each of the two values read from the account info is saved to
     * its preference key only when non-empty, so an empty value keeps the stored one. Any
     * exception is printed and dropped.
     */
    private fun fetchAccountInfo() {
        AsyncExecutor.execute {
            try {
                val accountClient = com.xiaomi.passport.a.c_2.a(
                    this,
                    "passportapi"
                )
                if (accountClient != null) {
                    val info: k? = com.xiaomi.accountsdk.account.f_2.a(accountClient)
                    if (info != null) {
                        if (!TextUtils.isEmpty(info.a())) {
                            PreferenceUtil.DefaultPrefs.setStringPref(ShopApp.getInstance(), "pref_user_names", info.a())
                        }
                        if (!TextUtils.isEmpty(info.b())) {
                            PreferenceUtil.DefaultPrefs.setStringPref(ShopApp.getInstance(), "pref_user_icons", info.b())
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    // 选择地区后的 回调
    override fun onSelectRegionDialogDiss(localRegionBean: LocalRegionBean, index : Int) {
        mSelectedRegion = localRegionBean
        regionIndex = index
        findViewById<CustomTextView>(R.id.tv_region_show).text = mSelectedRegion.name
        findViewById<CustomTextView>(R.id.tv_region_show).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_region_go).visibility = View.GONE
    }

    /**
     * Used when the server already holds a region: it shows the region and disables the row so it
     * cannot be changed.
     */
    private fun applyRegion(localRegionBean: LocalRegionBean) {
        mSelectedRegion = localRegionBean
        findViewById<CustomTextView>(R.id.tv_region_show).text = mSelectedRegion.name
        findViewById<CustomTextView>(R.id.tv_region_show).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_region_go).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.region_layout).isEnabled = false
        findViewById<ImageView>(R.id.iv_region).isEnabled = false
        findViewById<CustomTextView>(R.id.tv_select_region).setTextColor(ContextCompat.getColor(this,R.color.common_desciption_color))
    }

    /*************************************************照片信息相关**************************************/

    private val photoItemViews = ArrayList<ZalbeLorCommonItemView>()
    /**
     * Builds one ZalbeLorCommonItemView per photo config item and adds it in order to
     * photoItemViews; validateInputs relies on that order. Each view hangs from the previous
     * view's id, kept in firstId, and the first one hangs from iv_post_work.
     */
    private fun buildPhotoInfoLayout() {
        val layout = findViewById<ConstraintLayout>(R.id.cl_photo_info_layout)
        val constraintSet = ConstraintSet()
        var firstId = 0
        photoInfoConfig?.configItems?.forEachIndexed{index, item ->
            val itemView = ZalbeLorCommonItemView(this)
            itemView.setmInfoIcon(item.icon.normal)
            itemView.setmInfoInput(getString(R.string.zalbelor_input_max,item.character_num))
            itemView.maxCharacterNumInput = item.character_num
            itemView.setmInfoTitle(item.title)
            itemView.setmNeedInput(item.is_must == 1)
            itemView.setStarVisibility(item.is_must == 1)
            itemView.setmType(item.type)
            itemView.id = View.generateViewId()
            photoItemViews.add(itemView)
            layout.addView(itemView)

            constraintSet.a(layout)
            // With a single item, index 0 takes this first branch, so the last-item branch never
            // runs; the size check below gives it the line background.
            if (index == 0){
                constraintSet.connect(itemView.id,3,findViewById<ImageView>(R.id.iv_post_work).id,4)
            }else if(index == (photoInfoConfig?.configItems?.size?:1)-1){
                constraintSet.connect(itemView.id,3,firstId,4)
                constraintSet.connect(itemView.id,4, 0,4)
                itemView.setLineBackground()
            }else{
                constraintSet.connect(itemView.id,3,firstId,4)
            }

            if (photoInfoConfig?.configItems?.size == 1){
                itemView.setLineBackground()
            }

            constraintSet.connect(itemView.id,6,0,6)
            constraintSet.connect(itemView.id,7,0,7)
            constraintSet.a(itemView.id,-2)
            constraintSet.b(itemView.id,0)
            firstId = itemView.id

            constraintSet.b(layout)
        }
    }

    /*************************************************个人信息相关**************************************/

    private val personalItemViews = ArrayList<ZalbeLorCommonItemView>()

    // 个人信息内容的配置 -没有地区
    private val personalInfoList = mutableListOf<UploadInfoItemsBean?>()

    // 如果是编辑的时候注册的时候填的信息
    private val personalInfoValues = mutableListOf<UserInfoBean.UserInfoItemBean?>()

    // 地区的字段
    private var regionUploadItem : UploadInfoItemsBean? = null

    /**
     * Requests the saved user info with atag as a query parameter. Only a successful reply reaches
     * bindUserInfo, so on an error no personal rows are built.
     */
    private fun loadUserInfo() {
        showLoading()
        val url = UrlConfig.getUserInfoUrl()
        val builder =
            Uri.parse(url).buildUpon().appendQueryParameter("atag", ZalbeLorConfig.accountKey)
        val uri = builder.build()

        val req = JsonRequest(uri.toString(), UserInfoBean::class.java, object : ApiCallback<UserInfoBean>() {
            override fun onSuccess(t: UserInfoBean?) {
                hideLoading()
                bindUserInfo(t)
            }

            override fun showError(errorCode: Int, errorMsg: String?) {
                hideLoading()
                super.showError(errorCode, errorMsg)
            }
        })
        RequestManager.getInstance().add(req)
    }

    /**
     * Fills the region and the prefill values from the reply, takes the region item out of the
     * config list, then builds the personal rows. A null reply still builds the rows, only without
     * region or prefilled text.
     */
    private fun bindUserInfo(userInfo: UserInfoBean?) {
        // userinfo 里面是否有地区的信息
        if (userInfo != null) {
            // The region is copied into mSelectedRegion field by field. Saved entries of type
            // region are kept out of the prefill values.
            accountId = userInfo.id
            mSelectedRegion.name = userInfo.region.name
            mSelectedRegion.code = userInfo.region.code

            if (userInfo.info != null && userInfo.info.isNotEmpty()) {
                userInfo.info.forEach {
                    if (it.type != "region") {
                        personalInfoValues.add(it)
                    }
                }
            }
        }

        // A region code already held by the server is shown and locked.
        if (!TextUtils.isEmpty(mSelectedRegion.code)) { // 内容不为空
            applyRegion(mSelectedRegion)
        }

        // 从个人信息配置中取出地区项
        for (item in personalInfoList) {
            if (item == null || item.type != "region") {
                continue
            }
            // 地区 加载逻辑
            regionUploadItem = item
            ZalbeLorUtils.loadImage(
                findViewById<ImageView>(R.id.iv_region),
                item.icon.normal,
                0,
                transformation = h_2()
            )
            findViewById<CustomTextView>(R.id.tv_select_region).text = item.title
            // The required marker shows only when the item is required and no region name came
            // back.
            if (item.is_must == 1 && TextUtils.isEmpty(mSelectedRegion.name)) { // 必填，且没填过地区
                findViewById<CustomTextView>(R.id.tv_info_must_region).visibility = View.VISIBLE
            } else {
                findViewById<CustomTextView>(R.id.tv_info_must_region).visibility = View.GONE
            }

            personalInfoList.remove(item)
            break
        }

        if (personalInfoList.size == 0) { // 没有其他个人信息项时去掉分割线
            findViewById<View>(R.id.personal_info_divider_line).visibility = View.GONE
        } else {
            // 布局动态生成
            val layout = findViewById<ConstraintLayout>(R.id.cl_personal_info_layout)
            val constraintSet = ConstraintSet()
            var firstId = 0
            personalInfoList.forEachIndexed{index, it ->
                val itemView = ZalbeLorCommonItemView(this)
                itemView.setmInfoIcon(it?.icon?.normal)

                itemView.setmInfoInput(getString(R.string.zalbelor_input_max,it?.character_num))
                // Prefill takes the first saved value with the same title and non-empty text.
                // Titles without one keep the input_max prompt.
                for (value in personalInfoValues) {
                    if (value != null && value.title == it?.title && !TextUtils.isEmpty(value.value)) {
                        itemView.setmInfoInputText(value.value)
                        break
                    }
                }
                itemView.maxCharacterNumInput = it?.character_num ?: 0
                itemView.setmInfoTitle(it?.title)
                itemView.setmNeedInput(it?.is_must == 1)
                itemView.setStarVisibility(it?.is_must == 1)
                itemView.setmType(it?.type)
                itemView.id = View.generateViewId()
                personalItemViews.add(itemView)
                layout.addView(itemView)

                constraintSet.a(layout)
                // Chained as in buildPhotoInfoLayout, except that the first row hangs from
                // region_layout.
                if (index == 0){
                    constraintSet.connect(itemView.id,3,findViewById<ConstraintLayout>(R.id.region_layout).id,4)
                }else if(index == personalInfoList.size-1){
                    constraintSet.connect(itemView.id,3,firstId,4)
                    constraintSet.connect(itemView.id,4, 0,4)
                    itemView.setLineBackground()
                }else{
                    constraintSet.connect(itemView.id,3,firstId,4)
                }

                if (personalInfoList.size == 1){
                    itemView.setLineBackground()
                }

                constraintSet.connect(itemView.id,6,0,6)
                constraintSet.connect(itemView.id,7,0,7)
                constraintSet.a(itemView.id,-2)
                constraintSet.b(itemView.id,0)
                firstId = itemView.id

                constraintSet.b(layout)
            }
        }

    }


    /**
     * The dialog starts at regionIndex, which is -1 until a region is chosen here, and reports
     * back through onSelectRegionDialogDiss.
     */
    private fun openRegionDialog(){
        RegionSelectDialogFragment.create()
            .setCancelable2(true)
            .setBottom(true)
            .setHorizontalPadding(8)
            .setInitialPosition(regionIndex)
            .setRegion(mSelectedRegion)
            .show(supportFragmentManager,"region_select")
    }

    /**
     * Walks each row list together with its config list by index. A required row whose text is
     * blank after trim, such as three spaces, gets the special icon, the required prompt and the
     * flag, and updateItemColors then sets hasInputError. A flagged row that is now filled or
     * optional gets its normal icon and colors back.
     */
    private fun validateInputs(){
        photoItemViews.forEachIndexed { index, itemView ->
            if (itemView.getmNeedInput()){
                (itemView.getmInfoInput()).run {
                    if (TextUtils.isEmpty((this).trim())){
                        itemView.setmInfoIcon(photoInfoConfig?.configItems?.get(index)?.icon?.special)
                        itemView.setmInfoInput(getString(R.string.zalbelor_input_max, photoInfoConfig?.configItems?.get(index)?.character_num) +
                             getString(R.string.zalbelor_input_required))
                        itemView.setmHasChangedOnce(true)
                        updateItemColors(itemView)
                    }else{
                        if (itemView.getmHasChangedOnce()){
                            itemView.setmHasChangedOnce(false)
                            itemView.setmInfoIcon(photoInfoConfig?.configItems?.get(index)?.icon?.normal)
                            updateItemColors(itemView)
                        }
                    }
                }
            }else{
                if (itemView.getmHasChangedOnce()){
                    itemView.setmHasChangedOnce(false)
                    itemView.setmInfoIcon(photoInfoConfig?.configItems?.get(index)?.icon?.normal)
                    updateItemColors(itemView)
                }
            }
        }

        // Indexes personalInfoList directly; this works only because the region item was removed
        // before these views were built.
        personalItemViews.forEachIndexed { index, itemView ->
            if (itemView.getmNeedInput()){
                (itemView.getmInfoInput()).run {
                    if (TextUtils.isEmpty((this).trim())){
                        itemView.setmInfoIcon(personalInfoList[index]?.icon?.special)
                        itemView.setmInfoInput(getString(R.string.zalbelor_input_max, personalInfoList[index]?.character_num) +
                             getString(R.string.zalbelor_input_required))
                        itemView.setmHasChangedOnce(true)
                        updateItemColors(itemView)
                    }else{
                        if (itemView.getmHasChangedOnce()){
                            itemView.setmInfoIcon(personalInfoList[index]?.icon?.normal)
                            itemView.setmHasChangedOnce(false)
                            updateItemColors(itemView)
                        }
                    }
                }
            }else{
                if (itemView.getmHasChangedOnce()){
                    itemView.setmInfoIcon(personalInfoList[index]?.icon?.normal)
                    itemView.setmHasChangedOnce(false)
                    updateItemColors(itemView)
                }
            }
        }

        // 地区内容判断
        if (regionUploadItem != null && regionUploadItem?.is_must == 1) {
            if (TextUtils.isEmpty(mSelectedRegion.code.trim())) {
                hasInputError = true
                ZalbeLorUtils.loadImage(
                    findViewById<ImageView>(R.id.iv_region),
                    regionUploadItem!!.icon.special,
                    0,
                    transformation = h_2()
                )
                findViewById<CustomTextView>(R.id.tv_select_region).setTextColor(ContextCompat.getColor(this,R.color.message_red))
                findViewById<ConstraintLayout>(R.id.region_layout).setBackgroundColor(ContextCompat.getColor(this,R.color.upload_uninput_background_color))
            }else{
                ZalbeLorUtils.loadImage(
                    findViewById<ImageView>(R.id.iv_region),
                    regionUploadItem!!.icon.normal,
                    0,
                    transformation = h_2()
                )
                findViewById<CustomTextView>(R.id.tv_select_region).setTextColor(ContextCompat.getColor(this,R.color.link_text_color))
                findViewById<ConstraintLayout>(R.id.region_layout).setBackgroundColor(ContextCompat.getColor(this,R.color.text_color_e))
            }
        }
    }

    /**
     * Never clears hasInputError; only submitUpload resets it before a new check.
     */
    private fun updateItemColors(itemView: ZalbeLorCommonItemView){
        if (itemView.getmHasChangedOnce()){
            hasInputError = true
            //修改字体颜色
            itemView.setmInfoTitleColor(ContextCompat.getColor(this,R.color.message_red))
            itemView.setmInfoInputHintColor(ContextCompat.getColor(this,R.color.upload_uninput_hint_color))
            itemView.setBackgroud(ContextCompat.getColor(this,R.color.upload_uninput_background_color))
        }else{
            itemView.setmInfoTitleColor(ContextCompat.getColor(this,R.color.link_text_color))
            itemView.setmInfoInputHintColor(ContextCompat.getColor(this,R.color.common_desciption_color))
            itemView.setBackgroud(ContextCompat.getColor(this,R.color.text_color_e))
        }
    }


    /**
     * Does nothing when the input method is not active or no view holds focus.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            val view = currentFocus
            if (view != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    /**
     * Full-screen dialog. While it is open the spinner shows zalbelor_spinner_normal; tapping
     * layout_show_origin_pic dismisses it and restores zalbelor_spinner_style. The image load is
     * handed to ZalbeLorUtils.runOnLayout with the image view.
     */
    private fun showOriginalPicDialog() {
        ConvertDialogFragment.create()
            .withConvertListener(object : ConvertListener {
                override fun convert(holder: ViewHolder, dialogFragment: BaseDialogFragment) {
                    findViewById<AppCompatSpinner>(R.id.spin_image_categories).background = ContextCompat.getDrawable(this@ZalbeLorInfoCollectActivity,R.drawable.zalbelor_spinner_normal)
                    holder.setOnClickListener(R.id.layout_show_origin_pic) {
                        dialogFragment.dismiss()
                        findViewById<AppCompatSpinner>(R.id.spin_image_categories).background = ContextCompat.getDrawable(this@ZalbeLorInfoCollectActivity,R.drawable.zalbelor_spinner_style)
                    }
                    val image = holder.findView(R.id.iv_original_work) as ImageView
                    ZalbeLorUtils.runOnLayout(image,Runnable {
                        loadOriginalPic(image)
                    })
                }
            })
            .withLayoutRes(R.layout.zalbelor_show_original_picture)
            .withStyle(R.style.ZalbeLorDialogFull)
            .withSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .show(supportFragmentManager)
    }

    /**
     * Loads mUploadPhoto without the rotation options used by showPhotoPreview. Exceptions are
     * dropped.
     */
    private fun loadOriginalPic(iv: ImageView) {
        try {
            Glide.a(iv)
                .f()
                .a(mUploadPhoto)
                .a(iv)
        } catch (e: Exception) {
        }
    }

    /**
     * Only the success dialog reports here. It opens ZalbeLorActivity on the "myphoto" tab when
     * that tab exists, and always finishes this screen.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        val tabs = BottomTabs.getTabs()
        // Example: with myphoto as the second tab, index is 1 and is passed as select_bottom_tab.
        // With no myphoto tab the screen only finishes.
        val index = tabs.indexOfFirst{
            it.type == "myphoto"
        }
        if (index > -1){
            val intent = Intent(this@ZalbeLorInfoCollectActivity, ZalbeLorActivity::class.java)
            // CLEAR_TOP brings back an existing ZalbeLorActivity instead of stacking a new one
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("select_bottom_tab", index)
            startActivity(intent)
        }
        finish()
    }

    /**
     * Cancels any upload still queued under REQ_TAG before the activity goes away.
     */
    override fun onDestroy() {
        RequestManager.getInstance().cancel(REQ_TAG)
        super.onDestroy()
    }

}
