/*
 * Collects the details for one photo entry and uploads them. onCreate reads the photo path, the
 * category list and the photo size and device from the intent. initViews then binds the views,
 * builds one input row per photo config entry and fills the category spinner. It also starts a
 * user info request, and applyUserInfo uses the answer to fill the region row and build one row
 * per remaining personal info entry. On submit, updateItemViews flags required rows left empty,
 * the terms are checked, a photo over 10,485,760 bytes is compressed off the main thread, and
 * uploadPhotoInfo sends one multipart request; dismissing the success dialog leaves for the
 * myphoto tab.
 */
package com.mi.global.shopcomponents.zalbelor.activity

import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.graphics.Typeface
import android.text.Spanned

import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.android.volley.Request
import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.ShopStyleIds
import com.mi.global.shopcomponents.activity.MiAccountActivity
import com.mi.global.shopcomponents.zalbelor.model.CommonConfigBean.LocalRegionBean
import com.mi.global.shopcomponents.zalbelor.model.GameBean.CompStatusBean
import com.mi.global.shopcomponents.zalbelor.model.UploadPhotoPageBean.UploadInfoItemsBean
import com.mi.global.shopcomponents.zalbelor.model.api.UserInfoBean
import com.mi.global.shopcomponents.zalbelor.model.api.UserInfoBean.UserInfoItemBean
import com.mi.global.shopcomponents.zalbelor.model.api.UserInfoUpdateResult
import com.mi.global.shopcomponents.zalbelor.widget.ZalbeLorCommonItemView
import com.xiaomi.elementcell.view.ShadowLayout
import com.mi.global.shopcomponents.util.ClickUtil
import com.mi.global.shopcomponents.util.ConnectionHelper
import com.mi.global.shopcomponents.util.ImageRotateUtil
import com.xiaomi.elementcell.font.CamphorTextView

import account.AccountManager
import com.mi.global.shopcomponents.zalbelor.adapter.CategorySpinnerAdapter
import zalbelor.ApiCallback
import zalbelor.JsonPostRequest
import zalbelor.MultipartRequest
import zalbelor.ZalbeLorApi
import app.adapter.BaseBottomDialog
import app.adapter.ItemConverter
import app.adapter.ViewHolder
import com.mi.util.DimenUtil
import com.mi.util.PrefUtils
import com.mi.util.RequestManager
import com.mi.util.ToastUtils
import compress.ImageCompressUtil
import zalbelor.dialog.ConvertDialogFragment
import zalbelor.dialog.RegionSelectDialog
import zalbelor.dialog.TermsDialog
import app.thread.BackgroundExecutor
import app.util2.ZalbeLorConfig
import app.util2.ZalbeLorViewUtils
import app.util2.RotateTransformation
import app.util3.CountryConfig
import passport.PassportAccount
import passportservice.PassportService

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements RegionSelectListener so the region dialog reports its choice through
 * onSelectRegionDialogDiss. Implements OnDismissListener because the success dialog in
 * showPrivacyDialog is given this activity as its dismiss listener, and onDismiss then leaves the
 * screen.
 */
class ZalbeLorInfoCollectActivity : BaseZalbeLorActivity(), RegionSelectDialog.RegionSelectListener,
    DialogInterface.OnDismissListener {
    /**
     * Every lateinit view below is bound by findViewById in initViews, and reading one earlier
     * throws. applyUserInfo also uses several of them, so it depends on the user info answer
     * arriving after the rest of initViews has bound them.
     */
    lateinit var btRetakeWork: Button
    lateinit var btSubmitWork: Button
    lateinit var ivInfo: ImageView
    lateinit var ivInfo2: ImageView
    lateinit var ivPostWork: ImageView
    lateinit var ivRegion: ImageView
    lateinit var ivRegionGo: ImageView
    lateinit var personalInfoDividerLine: View
    lateinit var regionLayout: ConstraintLayout
    lateinit var slImageCategories: ShadowLayout
    lateinit var spinImageCategories: AppCompatSpinner
    lateinit var tvInfoMustRegion: CamphorTextView
    lateinit var tvRegionShow: CamphorTextView
    lateinit var tvSelectRegion: CamphorTextView
    lateinit var tvTipsPersonInfo: CamphorTextView
    lateinit var tvTipsPhotoInfo: CamphorTextView
    /**
     * Reset to false by submitInfo, and set to true by applyItemState or by the region check in
     * updateItemViews. submitInfo goes on to the terms and the upload only while it is still false
     * after validation.
     */
    private var hasUnfilledRequired = false
    /**
     * The last position reported by the region dialog, passed back as the dialog's initial
     * position when it is opened again. It is NO_REGION (-1) until the user picks a region in the
     * dialog.
     */
    private var favRegionSelected = NO_REGION
    /**
     * Cleared by the first onItemSelected call, so that call does not overwrite
     * categoryCid/categorySid taken from matchCategory. With no match it starts cleared, so the
     * spinner's first row, where it starts, is taken.
     */
    private var isInit = true
    /**
     * The File sent as the photo part of the upload. prepareUpload sets it to the original path or
     * to the compression target, and compressPhoto replaces it with the compressor's result or, on
     * failure, with the original path again.
     */
    private var bitmap: File? = null

    /**
     * One view per photoInfo.config entry, in config order, filled by buildPhotoItems.
     * uploadPhotoInfo serializes them into photo_info, and updateItemViews pairs index i here with
     * config[i].
     */
    private val photoItemViews = ArrayList<ZalbeLorCommonItemView>()

    /**
     * One view per remaining personal info item, added in applyUserInfo once the user info answer
     * arrives. It stays empty until then, and uploadPhotoInfo builds user_info from whatever it
     * holds at submit time.
     */
    private val userItemViews = ArrayList<ZalbeLorCommonItemView>()

    /**
     * Starts as the personal info config. applyUserInfo takes out the region item, and the text
     * rows are then built from what is left, one per entry and in order. updateItemViews relies on
     * each index here matching the same index in userItemViews.
     */
    private val remainingUserInfoItems: MutableList<UploadInfoItemsBean?> = ArrayList<UploadInfoItemsBean?>()
    /**
     * Saved values from the user info response, with every region entry left out. Rows built in
     * applyUserInfo are prefilled from these by title.
     */
    private var userInfoItems: MutableList<UserInfoItemBean?> = ArrayList<UserInfoItemBean?>()
    /**
     * The first personal info config entry of type region. When it stays null, updateItemViews
     * skips the region check entirely, so the region is never required.
     */
    private var regionItemBean: UploadInfoItemsBean? = null
    private var photoInfo: ZalbeLorConfig.PhotoInfo? = null
    private var personalInfo: ZalbeLorConfig.PersonalInfo? = null
    /**
     * Path of the photo from the imageUri extra, or an empty string when the extra is missing. It
     * is public because PhotoGuideDialogConverter reads it to show the guide image.
     */
    var imagePath: String = ""
    /**
     * Ids of the chosen category, sent as cid and sid only when the game entry is shown. They stay
     * null when the category list is missing or empty.
     */
    private var categoryCid: String? = null
    private var categorySid: String? = null
    /**
     * Starts at 0 and is replaced by the id from the user info response, then by the id in the
     * upload result. It is sent as the id field of the upload.
     */
    private var userId: Long? = 0L
    /**
     * Changed in place by applyUserInfo and replaced by a dialog choice. Its code is sent as
     * region and is what updateItemViews checks when the region is required.
     */
    private var selectedRegion: LocalRegionBean = LocalRegionBean()
    private var matchCategory: String = ""
    /**
     * Categories from the match_all_category extra; null when the extra is missing, which hides
     * the spinner block in initViews.
     */
    private var matchAllCategories: ArrayList<CompStatusBean>? = null
    /**
     * Passed through unchanged as photo_width, photo_height and device in the upload; each is an
     * empty string when its extra is missing.
     */
    private var photoWidth: String = ""
    private var photoHeight: String = ""
    private var photoDevice: String = ""

    override fun getLayoutId(): Int {
        return LayoutIds.activityPhotoInfoCollect
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The title and both info sections come from the shared ZalbeLorConfig queries, not from
        // the intent.
        title = ZalbeLorConfig.TitleQuery.uploadPageTitle
        val instance = ZalbeLorConfig.UploadPageQuery
        this.photoInfo = instance.photoInfo
        this.personalInfo = instance.personalInfo
        if (this.personalInfo != null) {
            val list = personalInfo!!.config
            if (list != null) {
                // The entries are copied into this screen's own list, so applyUserInfo can remove
                // the region entry without changing the list held by the shared config.
                remainingUserInfoItems.addAll(list)
            }
        }
        // Must run before initViews, which builds the spinner from matchAllCategories and
        // matchCategory. The preview load inside it happens before ivPostWork is bound. That load
        // ends in loadPhotoPreview's catch, and initViews loads the preview again.
        readIntentExtras(intent)
        initViews()
    }

    /**
     * Starts the user info request first. While that answer is pending, the rest of this method
     * binds views, builds the photo rows, shows or hides the two notes, fills the spinner and sets
     * the click handlers.
     */
    private fun initViews() {
        fetchUserInfo()
        tvTipsPhotoInfo = findViewById<CamphorTextView>(ShopComponentIds.tvTipsPhotoInfo)
        ivInfo = findViewById<ImageView>(ShopComponentIds.ivInfo)
        tvTipsPersonInfo = findViewById<CamphorTextView>(ShopComponentIds.tvTipsPersonInfo)
        ivInfo2 = findViewById<ImageView>(ShopComponentIds.ivInfo2)
        slImageCategories = findViewById<ShadowLayout>(ShopComponentIds.slImageCategories)
        spinImageCategories = findViewById<AppCompatSpinner>(ShopComponentIds.spinImageCategories)
        regionLayout = findViewById<ConstraintLayout>(ShopComponentIds.regionLayout)
        ivPostWork = findViewById<ImageView>(ShopComponentIds.ivPostWork)
        btSubmitWork = findViewById<Button>(ShopComponentIds.btSubmitWork)
        btRetakeWork = findViewById<Button>(ShopComponentIds.btRetakeWork)
        ivRegion = findViewById<ImageView>(ShopComponentIds.ivRegion)
        tvSelectRegion = findViewById<CamphorTextView>(ShopComponentIds.tvSelectRegion)
        tvRegionShow = findViewById<CamphorTextView>(ShopComponentIds.tvRegionShow)
        ivRegionGo = findViewById<ImageView>(ShopComponentIds.ivRegionGo)
        tvInfoMustRegion = findViewById<CamphorTextView>(ShopComponentIds.tvInfoMustRegion)
        personalInfoDividerLine = findViewById<View>(ShopComponentIds.personalInfoDividerLine)
        // The photo item rows are anchored below ivPostWork, which has to be bound first.
        buildPhotoItems()
        loadPhotoPreview()
        // A null or empty note hides both the tip text and its info icon. The personal note below
        // follows the same rule.
        val isEmpty = TextUtils.isEmpty(photoInfo?.note)
        val gone = View.GONE
        if (isEmpty) {
            tvTipsPhotoInfo.visibility = gone
            ivInfo.visibility = gone
        } else {
            tvTipsPhotoInfo.text = photoInfo?.note
            tvTipsPhotoInfo.visibility = View.VISIBLE
            ivInfo.visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(personalInfo?.note)) {
            tvTipsPersonInfo.visibility = gone
            ivInfo2.visibility = gone
        } else {
            tvTipsPersonInfo.text = personalInfo?.note
            tvTipsPersonInfo.visibility = View.VISIBLE
            ivInfo2.visibility = View.VISIBLE
        }
        val list = this.matchAllCategories

        // Stays -1 when no title equals matchCategory. In that case the spinner stays on its first
        // row, whose first callback sets categoryCid/categorySid. With duplicate titles, the last
        // match wins because the loop does not stop.
        var realPosition = -1
        // A missing or empty category list hides the whole spinner block, so categoryCid and
        // categorySid stay null and the spinner gets no listener.
        if (list == null || list.size == 0) {
            slImageCategories.visibility = gone
        } else {
            val categoryTitles = ArrayList<String>()
            // The spinner shows only the entries with a title, so its positions index these.
            val shownCategories = list.filter { it?.title != null }
            shownCategories.forEachIndexed { index, category ->
                val title = category?.title
                if (title != null) {
                    categoryTitles.add(title)
                    if (title.contentEquals(matchCategory)) {
                        categoryCid = category?.cid
                        categorySid = category?.sid
                        realPosition = index
                    }
                }
            }
            val categoryAdapter = CategorySpinnerAdapter(this@ZalbeLorInfoCollectActivity, categoryTitles, matchCategory)
            spinImageCategories.dropDownVerticalOffset = DimenUtil.dpToPx(50.0f)
            spinImageCategories.adapter = categoryAdapter
            // Only a found match is preselected, both in the adapter's highlight and in the
            // spinner itself; otherwise the spinner keeps its first row.
            if (realPosition != -1) {
                categoryAdapter.setSelectedPosition(realPosition)
                spinImageCategories.setSelection(realPosition)
            }
            isInit = realPosition != -1
            spinImageCategories.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(adapterView: AdapterView<*>) {}
                override fun onItemSelected(
                    adapterView: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The first callback comes from the initial selection, not from the user; it
                    // is skipped only when it shows the matched category.
                    if (isInit) {
                        isInit = false
                    } else {
                        // position indexes shownCategories. It lines up with categoryTitles
                        // because both leave out untitled entries in the same order. Example: for
                        // entries [A, untitled, B], position 1 is B.
                        categoryCid = shownCategories[position]?.cid
                        categorySid = shownCategories[position]?.sid
                        categoryAdapter.setSelectedPosition(position)
                        categoryAdapter.setSelected(true)
                        categoryAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        // Opens the region dialog. Clicks stop reaching it once showSelectedRegion or
        // onUploadSuccess disables regionLayout.
        regionLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showRegionSelectDialog()
            }
        })
        ivPostWork.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The keyboard is hidden first, and the guide dialog is posted on ivPostWork to
                // open 50 ms later.
                hideKeyboard()
                ivPostWork.postDelayed(object : Runnable {
                    override fun run() {
                        showPhotoGuideDialog()
                    }
                }, 50)
            }
        })
        btSubmitWork.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Taps for which ClickUtil.isFastClick returns true are ignored, so repeated taps
                // do not each start a submit.
                if (!ClickUtil.isFastClick()) {
                    submitInfo()
                }
            }
        })
        btRetakeWork.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Passes the current matched category and list to the inherited upload dialog.
                showUploadPhotoDialog(matchCategory, matchAllCategories)
            }
        })
    }

    /**
     * Stacks the photo rows vertically. Row 0 sits under ivPostWork (TOP to BOTTOM), each next
     * row sits under the previous one, and the last row is also pinned to the parent bottom.
     * START and END are tied to the parent. Width is MATCH_CONSTRAINT and height
     * WRAP_CONTENT. Example with 3 items: A under ivPostWork, B under A, C under B and above
     * the parent bottom.
     */
    private fun buildPhotoItems() {
        val photoInfoContainer = findViewById<ConstraintLayout>(ShopComponentIds.photoInfoContainer)
        val constraintSet = ConstraintSet()
        val config = this.photoInfo?.config
        if (config != null) {
            var previousId = 0
            for (i in config.indices) {
                val zalbeLorCommonItemView = ZalbeLorCommonItemView(this@ZalbeLorInfoCollectActivity)
                zalbeLorCommonItemView.setmInfoIcon(config[i].icon.normal)
                zalbeLorCommonItemView.setmInfoInput(
                    getString(ShopResourceIds.inputCharacterLimitHint, config[i].character_num)
                )
                zalbeLorCommonItemView.maxCharacterNumInput = config[i].character_num
                zalbeLorCommonItemView.setmInfoTitle(config[i].title)
                zalbeLorCommonItemView.setmNeedInput(config[i].is_must == 1)
                zalbeLorCommonItemView.setStarVisibility(config[i].is_must == 1)
                zalbeLorCommonItemView.setmType(config[i].type)
                zalbeLorCommonItemView.id = View.generateViewId()
                this.photoItemViews.add(zalbeLorCommonItemView)
                photoInfoContainer.addView(zalbeLorCommonItemView)
                // The set is cloned again after each addView so it includes the new view and every
                // constraint applied so far. applyTo at the end of each pass writes it back to the
                // container.
                constraintSet.clone(photoInfoContainer)
                if (i == 0) {
                    constraintSet.connect(zalbeLorCommonItemView.id, ConstraintSet.TOP, ivPostWork.id, ConstraintSet.BOTTOM)
                } else if (i == config.size - 1) {
                    constraintSet.connect(zalbeLorCommonItemView.id, ConstraintSet.TOP, previousId, ConstraintSet.BOTTOM)
                    constraintSet.connect(zalbeLorCommonItemView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    zalbeLorCommonItemView.setLastItem()
                } else {
                    constraintSet.connect(zalbeLorCommonItemView.id, ConstraintSet.TOP, previousId, ConstraintSet.BOTTOM)
                }
                if (config.size == 1) {
                    zalbeLorCommonItemView.setLastItem()
                }
                constraintSet.connect(zalbeLorCommonItemView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraintSet.connect(zalbeLorCommonItemView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraintSet.constrainHeight(zalbeLorCommonItemView.id, ConstraintSet.WRAP_CONTENT)
                constraintSet.constrainWidth(zalbeLorCommonItemView.id, ConstraintSet.MATCH_CONSTRAINT)
                previousId = zalbeLorCommonItemView.id
                constraintSet.applyTo(photoInfoContainer)
            }
        }
    }

    /**
     * A new intent replaces the path, the category fields and the size fields, and reloads the
     * preview. The spinner and the rows built in initViews are not rebuilt.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        readIntentExtras(intent)
    }

    /**
     * Each missing string extra becomes an empty string, and a missing category list becomes null.
     * The keys equal the companion constants.
     */
    private fun readIntentExtras(intent: Intent?) {
        val extras = intent?.extras
        imagePath = extras?.getString("imageUri") ?: ""
        matchCategory = extras?.getString("match_category") ?: ""
        matchAllCategories = extras?.getParcelableArrayList<CompStatusBean>("match_all_category")
        photoWidth = extras?.getString("photo_width") ?: ""
        photoHeight = extras?.getString("photo_height") ?: ""
        photoDevice = extras?.getString("photo_device") ?: ""

        loadPhotoPreview()
    }

    /**
     * The loading indicator shown here is hidden on both success and error. Only success goes on
     * to applyUserInfo, so after an error no personal rows are built and the region title is not
     * set.
     */
    private fun fetchUserInfo() {
        showLoading()
        // The activity id is sent as the atag query parameter, the same value uploadPhotoInfo
        // sends as atag.
        val userInfoUri = Uri.parse(ZalbeLorApi.getUserInfoUrl()).buildUpon()
            .appendQueryParameter("atag", ZalbeLorConfig.activityId)
            .build()
        val jsonPostRequest = JsonPostRequest(userInfoUri.toString(),
            UserInfoBean::class.java,
            object : ApiCallback() {
                override fun onDataReceived(data: Any?) {
                    onUserInfoResult(data as UserInfoBean?)
                }

                override fun showError(code: Int, message: String?) {
                    hideLoading()
                    super.showError(code, message)
                }

                private fun onUserInfoResult(bean: UserInfoBean?) {
                    hideLoading()
                    applyUserInfo(bean)
                }
            })
        RequestManager.getInstance().add(jsonPostRequest)
    }

    /**
     * Also runs with a null bean. Then the region and the saved values stay empty, but the region
     * row and the personal rows are still built from the config.
     */
    private fun applyUserInfo(userInfoBean: UserInfoBean?) {
        if (userInfoBean != null) {
            userId = userInfoBean.id
            // selectedRegion is changed in place rather than replaced, so its name and code become
            // those of the response's region.
            val localRegionBean = selectedRegion
            val userRegion = userInfoBean.region
            localRegionBean.name = userRegion.name
            localRegionBean.code = userRegion.code
            val list = userInfoBean.info
            if (list != null) {
                if (list.isNotEmpty()) {
                    for (infoItem in list) {
                        // Region entries are skipped because the region has its own row, not a
                        // text row.
                        if (infoItem.type != "region") {
                            this.userInfoItems.add(infoItem)
                        }
                    }
                }
            }
        }

        // A region already known to the server is shown and locks the region row, so the user
        // cannot pick another one.
        if (!TextUtils.isEmpty(selectedRegion.code)) {
            showSelectedRegion(selectedRegion)
        }
        // Only the first config entry of type region is used. It is removed so that the text rows
        // below are built from the rest, and break follows the removal right away, so the loop
        // never continues over the changed list.
        for (uploadInfoItemsBean in remainingUserInfoItems) {
            if (uploadInfoItemsBean == null || uploadInfoItemsBean.type != "region") {
                continue
            }
            this.regionItemBean = uploadInfoItemsBean
            ZalbeLorViewUtils.loadImage(
                ivRegion,
                uploadInfoItemsBean.icon.normal, 0, scaleType = CenterInside()
            )
            tvSelectRegion.text = uploadInfoItemsBean.title
            // The required marker is shown only when the region is required and no region name
            // came from the server.
            tvInfoMustRegion.visibility = if (uploadInfoItemsBean.is_must == 1 && TextUtils.isEmpty(
                    selectedRegion.name
                )
            ) View.VISIBLE else View.GONE
            remainingUserInfoItems.remove(uploadInfoItemsBean)
            break
        }
        // With no text rows left, the personal info divider line is hidden.
        if (remainingUserInfoItems.size == 0) {
            personalInfoDividerLine.visibility = View.GONE
        }
        val userInfoContainer: ConstraintLayout = findViewById<ConstraintLayout>(ShopComponentIds.userInfoContainer)
        val constraintSet = ConstraintSet()

        var previousId = 0
        // Uses the same stacking as buildPhotoItems, except that the first row sits under
        // regionLayout instead of ivPostWork.
        for (i in remainingUserInfoItems.indices) {
            val itemBean = remainingUserInfoItems[i]
            val zalbeLorCommonItemView = ZalbeLorCommonItemView(this)
            zalbeLorCommonItemView.setmInfoIcon(itemBean?.icon?.normal)
            zalbeLorCommonItemView.setmInfoInput(
                getString(ShopResourceIds.inputCharacterLimitHint, itemBean?.character_num)
            )
            // Takes the first saved entry whose title equals the row's title and whose value is
            // not empty. A row with no such entry keeps only its hint.
            for (infoItem in userInfoItems) {
                if (infoItem != null && infoItem.title == itemBean?.title
                    && !TextUtils.isEmpty(infoItem.value)
                ) {
                    zalbeLorCommonItemView.setmInfoInputText(infoItem.value)
                    break
                }
            }
            // A null item gets a character limit of 0 and is treated as optional.
            zalbeLorCommonItemView.maxCharacterNumInput = itemBean?.character_num ?: 0
            zalbeLorCommonItemView.setmInfoTitle(itemBean?.title)
            zalbeLorCommonItemView.setmNeedInput(itemBean != null && itemBean.is_must == 1)
            zalbeLorCommonItemView.setStarVisibility(itemBean != null && itemBean.is_must == 1)
            zalbeLorCommonItemView.setmType(itemBean?.type)
            zalbeLorCommonItemView.id = View.generateViewId()
            this.userItemViews.add(zalbeLorCommonItemView)
            userInfoContainer.addView(zalbeLorCommonItemView)
            constraintSet.clone(userInfoContainer)
            if (i == 0) {
                constraintSet.connect(zalbeLorCommonItemView.id, ConstraintSet.TOP, regionLayout.id, ConstraintSet.BOTTOM)
            } else if (i == remainingUserInfoItems.size - 1) {
                constraintSet.connect(zalbeLorCommonItemView.id, ConstraintSet.TOP, previousId, ConstraintSet.BOTTOM)
                constraintSet.connect(zalbeLorCommonItemView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                zalbeLorCommonItemView.setLastItem()
            } else {
                constraintSet.connect(zalbeLorCommonItemView.id, ConstraintSet.TOP, previousId, ConstraintSet.BOTTOM)
            }
            if (remainingUserInfoItems.size == 1) {
                zalbeLorCommonItemView.setLastItem()
            }
            constraintSet.connect(zalbeLorCommonItemView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(zalbeLorCommonItemView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.constrainHeight(zalbeLorCommonItemView.id, ConstraintSet.WRAP_CONTENT)
            constraintSet.constrainWidth(zalbeLorCommonItemView.id, ConstraintSet.MATCH_CONSTRAINT)
            previousId = zalbeLorCommonItemView.id
            constraintSet.applyTo(userInfoContainer)
        }
    }

    private fun showPhotoGuideDialog() {
        // PhotoGuideDialogConverter fills the guide layout. It switches the spinner background to
        // its active drawable while the guide is open and back when the guide's dismiss button is
        // tapped.
        ConvertDialogFragment.newInstance()
            .setConvertListener(PhotoGuideDialogConverter(this))
            .setThemeStyle(LayoutIds.dialogPhotoGuide)
            .setStyleId(ShopStyleIds.photoGuideDialogStyle)
            .setWidthHeight(-1, -1)
            .show(supportFragmentManager)
    }

    /**
     * The dialog starts at the last chosen position with the current region. Its result comes back
     * through onSelectRegionDialogDiss.
     */
    private fun showRegionSelectDialog() {
        RegionSelectDialog.newInstance()
            .setCancelableFlag(true).setBottomGravity(true).setHorizontalMargin(8)
            .setInitialPosition(favRegionSelected).setRegion(selectedRegion)
            .show(supportFragmentManager, "region_select")
    }

    /**
     * Used for a region known from the server. Unlike onSelectRegionDialogDiss, it also disables
     * the region row and greys its title, so the region can no longer be changed.
     */
    private fun showSelectedRegion(localRegionBean: LocalRegionBean) {
        selectedRegion = localRegionBean
        tvRegionShow.text = localRegionBean.name
        tvRegionShow.visibility = View.VISIBLE
        ivRegionGo.visibility = View.GONE
        regionLayout.isEnabled = false
        ivRegion.isEnabled = false
        tvSelectRegion.setTextColor(ContextCompat.getColor(this, ColorIds.colorTextGray))
    }

    override fun onDestroy() {
        // Cancels any pending request with the req_upload_photo tag, the tag uploadPhotoInfo sets
        // on the upload.
        RequestManager.getInstance().cancel("req_upload_photo")
        super.onDestroy()
    }

    /**
     * A choice made in the dialog leaves the region row enabled, so the user can reopen the
     * dialog; the position is stored so it opens where it was left.
     */
    override fun onSelectRegionDialogDiss(localRegionBean: LocalRegionBean, position: Int) {
        selectedRegion = localRegionBean
        favRegionSelected = position
        tvRegionShow.text = localRegionBean.name
        tvRegionShow.visibility = View.VISIBLE
        ivRegionGo.visibility = View.GONE
    }

    private fun submitInfo() {
        // The flag is cleared first because updateItemViews only ever sets it to true.
        hasUnfilledRequired = false
        updateItemViews()
        if (!hasUnfilledRequired) {
            // When the terms are already agreed, the upload is prepared right away. Otherwise
            // TermsDialog is shown and its callback calls prepareUpload. If the terms config is
            // null, submit does nothing.
            if (ZalbeLorViewUtils.isTermsAgreed(this)) {
                prepareUpload()
            } else {
                val terms = ZalbeLorConfig.UploadPageQuery.terms ?: return
                TermsDialog(this, terms) { prepareUpload() }.show()
            }
        } else {
            ToastUtils.show(this, this.getString(ShopResourceIds.requiredInfoMissingTip), Toast.LENGTH_SHORT)
        }
    }

    /**
     * Files up to 10,485,760 bytes (10 MiB) are sent as they are. Example: a 12,000,000-byte photo
     * is over the limit, so it is compressed on an IO coroutine and uploaded from the main thread.
     * A missing file reports length 0 and takes the direct path.
     */
    private fun prepareUpload() {
        bitmap = File(imagePath)
        if (bitmap!!.length() > 10485760L) {
            showLoading()
            // The upload file is switched to the compressed target before compression starts.
            // uploadPhotoInfo therefore sends filesDir/compress.jpg, or the original when
            // compression fails.
            bitmap = File(getFilesDir(), "compress.jpg")
            // GlobalScope is not tied to the activity, which is why the main-thread step checks
            // isDestroyed before uploading.
            GlobalScope.launch(Dispatchers.IO) {
                compressPhoto()
                withContext(Dispatchers.Main) {
                    if (!isDestroyed) {
                        uploadPhotoInfo()
                    }
                }
            }
        } else {
            uploadPhotoInfo()
        }
    }

    /**
     * Must run off the main thread because get() blocks until Glide has decoded the photo.
     * Int.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, so the bitmap keeps its full
     * size. The compressor gets the target file set in prepareUpload and the same 10,485,760-byte
     * limit. Its returned File becomes the upload file, and any exception falls back to the
     * original path.
     */
    private fun compressPhoto() {
        try {
            val source = Glide.with(ShopApp.getInstance()).asBitmap().load(
                imagePath
            ).submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
            bitmap = ImageCompressUtil.compress(source, false, 10485760L, this.bitmap)
        } catch (e: Exception) {
            bitmap = File(imagePath)
        }
    }

    /**
     * Builds one JSON object per row, first for the photo rows and then for the user rows. Each
     * object carries title, value, type, is_must (1 or 0) and character_num. The rows are sent
     * with the ids, the region, the photo file and the size fields as one multipart request.
     */
    private fun uploadPhotoInfo() {
        showLoading()
        val photoInfoArray = JsonArray()
        for (zalbeLorCommonItemView in photoItemViews) {
            val photoItemJson = JsonObject()
            photoItemJson.addProperty("title", zalbeLorCommonItemView.getmInfoTitle())
            photoItemJson.addProperty("value", zalbeLorCommonItemView.getmInfoInput())
            photoItemJson.addProperty("type", zalbeLorCommonItemView.getmType())
            photoItemJson.addProperty("is_must", if (zalbeLorCommonItemView.getmNeedInput()) 1 else 0)
            photoItemJson.addProperty("character_num", zalbeLorCommonItemView.maxCharacterNumInput)
            photoInfoArray.add(photoItemJson)
        }
        val userInfoArray = JsonArray()
        for (userItemView in userItemViews) {
            val userItemJson = JsonObject()
            userItemJson.addProperty("title", userItemView.getmInfoTitle())
            userItemJson.addProperty("value", userItemView.getmInfoInput())
            userItemJson.addProperty("type", userItemView.getmType())
            userItemJson.addProperty("is_must", if (userItemView.getmNeedInput()) 1 else 0)
            userItemJson.addProperty(
                "character_num",
                userItemView.maxCharacterNumInput
            )
            userInfoArray.add(userItemJson)
        }
        val hashMap: MutableMap<String, Any?> = LinkedHashMap()
        val instance = ZalbeLorConfig
        hashMap["atag"] = instance.activityId
        // The region code may be empty when the region is optional and none was chosen.
        hashMap["region"] = selectedRegion.code
        hashMap["id"] = userId
        // cid and sid come from the spinner only when the game entry is shown. Otherwise the
        // configured defaults are sent, even if a category was matched.
        if (ZalbeLorConfig.SecondScreenQuery.GameEntryQuery.isGameEntryShown) {
            hashMap["cid"] = categoryCid
            hashMap["sid"] = categorySid
        } else {
            hashMap["cid"] = instance.defaultCid
            hashMap["sid"] = instance.defaultSid
        }
        // The File chosen in prepareUpload, possibly replaced by compressPhoto.
        hashMap["photo"] = bitmap
        hashMap["photo_height"] = this.photoHeight
        hashMap["photo_width"] = this.photoWidth
        hashMap["device"] = this.photoDevice
        hashMap["photo_info"] = photoInfoArray
        hashMap["user_info"] = userInfoArray
        val multipartRequest: Request<*> = MultipartRequest(
            ZalbeLorApi.getUploadUrl(),
            UserInfoUpdateResult::class.java,
            hashMap,
            object : ApiCallback() {
                override fun onDataReceived(data: Any?) {
                    onUploadResult(data as UserInfoUpdateResult?)
                }

                override fun showError(code: Int, message: String?) {
                    hideLoading()
                    // Only this error code opens the retry dialog; every other code goes to the
                    // inherited error handling.
                    if (code == 120012) {
                        showRetryDialog()
                    } else {
                        super.showError(code, message)
                    }
                }

                private fun onUploadResult(userInfoUpdateResult: UserInfoUpdateResult?) {
                    val config = ZalbeLorConfig
                    // Each successful upload increments the shared uploadCount in ZalbeLorConfig
                    // before the success dialog is shown.
                    config.uploadCount = config.uploadCount + 1
                    hideLoading()
                    onUploadSuccess(userInfoUpdateResult?.id)
                }
            })
        // The tag lets onDestroy cancel this request.
        multipartRequest.setTag("req_upload_photo")
        RequestManager.getInstance().add(multipartRequest)
    }

    /**
     * Shown after a successful upload. This activity is its dismiss listener, so closing it runs
     * onDismiss and leaves the screen.
     */
    private fun showPrivacyDialog() {
        ConvertDialogFragment.newInstance().setConvertListener(object : ItemConverter {
            override fun convertView(viewHolder: ViewHolder, baseBottomDialog: BaseBottomDialog) {
                viewHolder.setOnClickListener(ShopComponentIds.dialogCloseButton) {
                    baseBottomDialog.dismiss()
                }

                val agreementLinkText = getString(ShopResourceIds.agreementLinkText)
                val agreementText = getString(ShopResourceIds.uploadSuccessAgreement, agreementLinkText)
                val buildAgreementSpan = buildAgreementSpan(agreementLinkText, agreementText)
                val view = viewHolder.findView(ShopComponentIds.agreementText) as TextView?
                if (view != null) {
                    // LinkMovementMethod is what lets the ClickableSpan in the agreement text
                    // receive taps.
                    view.movementMethod = LinkMovementMethod.getInstance()
                }
                viewHolder.setSpannableText(ShopComponentIds.agreementText, buildAgreementSpan)
                viewHolder.setText(
                    ShopComponentIds.dialogPrimaryText,
                    getString(ShopResourceIds.uploadSuccessTitle)
                )
                viewHolder.setText(
                    ShopComponentIds.dialogSecondaryText,
                    getString(ShopResourceIds.uploadSuccessContent)
                )
            }
        }).setThemeStyle(LayoutIds.dialogPrivacy).setDismissListener(this)
            .setDimAmount(30).show(supportFragmentManager)
    }

    /**
     * Finds linkText in text, ignoring case, and applies a click handler, the link color, an
     * underline and bold to that range. Example: for text "Read the terms here" and linkText
     * "terms", the start is 9 and the end 14. Precondition: text contains linkText; otherwise the
     * start would be -1, which setSpan does not accept.
     */
    private fun buildAgreementSpan(linkText: String, text: String): SpannableString {
        val indexOfIgnoreCase = text.indexOf(linkText, 0, true)
        val length = linkText.length + indexOfIgnoreCase
        val spannableString = SpannableString(text)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                // In India the account screen opens for result with request code 29, which
                // onActivityResult uses to refresh passport data. Elsewhere the account center URL
                // opens with the user id appended, and only if some activity can handle it.
                if (CountryConfig.isIndia()) {
                    startActivityForResult(
                        Intent(
                            this@ZalbeLorInfoCollectActivity,
                            MiAccountActivity::class.java
                        ), 29
                    )
                } else {
                    val intent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(
                            ConnectionHelper.getAccountCenterUrl() + "?userId=" + AccountManager.getInstance().userId
                        )
                    )
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    }
                }
            }
        }, indexOfIgnoreCase, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(this, ColorIds.colorLink)
            ),
            indexOfIgnoreCase, length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(UnderlineSpan(), indexOfIgnoreCase, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), indexOfIgnoreCase, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * The returned id replaces userId, which becomes null if the result or its id is null. The
     * region row is locked just as in showSelectedRegion.
     */
    private fun onUploadSuccess(uploadedId: Long?) {
        userId = uploadedId
        regionLayout.isEnabled = false
        ivRegion.isEnabled = false
        tvSelectRegion.setTextColor(ContextCompat.getColor(this, ColorIds.colorTextGray))
        showPrivacyDialog()
    }

    /**
     * Shows the upload error texts with only a close button. No dismiss listener is set, so the
     * screen stays open after it closes.
     */
    private fun showRetryDialog() {
        ConvertDialogFragment.newInstance().setConvertListener(object : ItemConverter {
            override fun convertView(viewHolder: ViewHolder, baseBottomDialog: BaseBottomDialog) {
                viewHolder.setOnClickListener(ShopComponentIds.dialogCloseButton) {
                    baseBottomDialog.dismiss()
                }
                viewHolder.setText(
                    ShopComponentIds.dialogPrimaryText,
                    getString(ShopResourceIds.uploadErrorTitle)
                )
                viewHolder.setText(
                    ShopComponentIds.dialogSecondaryText,
                    getString(ShopResourceIds.uploadErrorContent)
                )
            }
        }).setThemeStyle(LayoutIds.dialogRetry).setDimAmount(30)
            .show(supportFragmentManager)
    }

    /**
     * Returns to the "myphoto" tab when it exists. CLEAR_TOP drops any activities above an
     * existing ZalbeLorActivity. This screen finishes either way.
     */
    override fun onDismiss(dialogInterface: DialogInterface?) {
        val tabs = ZalbeLorConfig.SecondScreenQuery.tabs
        // indexOfFirst returns -1 when no tab has type myphoto, and then only finish runs.
        val index = tabs.indexOfFirst { it.type == "myphoto" }
        if (index > -1) {
            val intent = Intent(this, ZalbeLorActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("select_bottom_tab", index)
            startActivity(intent)
        }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 29, the one started from the agreement link, triggers the refresh; the
        // result code is not checked.
        if (requestCode == 29) refreshPassportInfo()
    }

    private fun refreshPassportInfo() {
        // The passport lookup runs on BackgroundExecutor instead of the main thread.
        BackgroundExecutor.runOnBackground {
            savePassportPrefs()
        }
    }

    /**
     * Stores the user name and the avatar URL in prefs, each only when it is non-empty, so an
     * empty value keeps the stored one. Any exception is only printed.
     */
    private fun savePassportPrefs() {
        try {
            val account = PassportAccount.obtain(this, "passportapi")
            if (account != null) {
                val passportInfo = PassportService.getUserInfo(account)
                if (passportInfo != null) {
                    if (!TextUtils.isEmpty(passportInfo.userName)) {
                        PrefUtils.putString(ShopApp.getInstance(), "pref_user_names", passportInfo.userName)
                    }
                    if (!TextUtils.isEmpty(passportInfo.avatarUrl)) {
                        PrefUtils.putString(ShopApp.getInstance(), "pref_user_icons", passportInfo.avatarUrl)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Validation rules for every row. If a row is required and its trimmed input is empty, it gets
     * the special icon, a hint with the required suffix, and the flag. If a row was flagged before
     * and is now filled or optional, it goes back to the normal icon. Photo rows use
     * photoInfo.config[i] because buildPhotoItems made one row per config entry in order.
     */
    private fun updateItemViews() {
        for (i in photoItemViews.indices) {
            val zalbeLorCommonItemView = photoItemViews[i]
            if (zalbeLorCommonItemView.getmNeedInput()) {
                // The input is trimmed first, so a row holding only spaces counts as empty.
                if (TextUtils.isEmpty(
                        zalbeLorCommonItemView.getmInfoInput().trim().toString()
                    )
                ) {
                    zalbeLorCommonItemView.setmInfoIcon(photoInfo?.config?.get(i)?.icon?.special)
                    zalbeLorCommonItemView.setmInfoInput(
                        getString(
                            ShopResourceIds.inputCharacterLimitHint, photoInfo?.config?.get(i)?.character_num
                        ) + getString(ShopResourceIds.inputRequiredSuffix)
                    )
                    // applyItemState reads this flag to highlight the row and set
                    // hasUnfilledRequired.
                    zalbeLorCommonItemView.setmHasChangedOnce(true)
                    applyItemState(zalbeLorCommonItemView)
                } else if (zalbeLorCommonItemView.getmHasChangedOnce()) {
                    zalbeLorCommonItemView.setmHasChangedOnce(false)
                    zalbeLorCommonItemView.setmInfoIcon(photoInfo?.config?.get(i)?.icon?.normal)
                    applyItemState(zalbeLorCommonItemView)
                }
            } else if (zalbeLorCommonItemView.getmHasChangedOnce()) {
                zalbeLorCommonItemView.setmHasChangedOnce(false)
                zalbeLorCommonItemView.setmInfoIcon(photoInfo?.config?.get(i)?.icon?.normal)
                applyItemState(zalbeLorCommonItemView)
            }
        }
        // Uses the same rules as the photo rows. getOrNull keeps an index past the list end from
        // throwing; the icon and the limit are then null.
        for (index in userItemViews.indices) {
            val userItemView = userItemViews[index]
            // The user rows were built from the items left after the region item was taken out.
            val itemBean = remainingUserInfoItems.getOrNull(index)
            if (userItemView.getmNeedInput()) {
                if (TextUtils.isEmpty(
                        userItemView.getmInfoInput().trim().toString()
                    )
                ) {
                    userItemView.setmInfoIcon(itemBean?.icon?.special)
                    userItemView.setmInfoInput(
                        getString(
                            ShopResourceIds.inputCharacterLimitHint, itemBean?.character_num
                        ) + getString(ShopResourceIds.inputRequiredSuffix)
                    )
                    userItemView.setmHasChangedOnce(true)
                    applyItemState(userItemView)
                } else if (userItemView.getmHasChangedOnce()) {
                    userItemView.setmInfoIcon(itemBean?.icon?.normal)
                    userItemView.setmHasChangedOnce(false)
                    applyItemState(userItemView)
                }
            } else if (userItemView.getmHasChangedOnce()) {
                userItemView.setmInfoIcon(itemBean?.icon?.normal)
                userItemView.setmHasChangedOnce(false)
                applyItemState(userItemView)
            }
        }
        // The region check runs last. A required region with a blank code sets the flag and gets
        // the special icon and highlight colors, and the method returns early.
        val uploadInfoItemsBean = this.regionItemBean
        if (uploadInfoItemsBean != null && uploadInfoItemsBean.is_must == 1) {
            if (TextUtils.isEmpty(
                    selectedRegion.code.trim().toString()
                )
            ) {
                hasUnfilledRequired = true
                ZalbeLorViewUtils.loadImage(
                    ivRegion,
                    uploadInfoItemsBean.icon.special, 0, scaleType = CenterInside()
                )
                tvSelectRegion.setTextColor(
                    ContextCompat.getColor(
                        this, ColorIds.colorTitleHighlight
                    )
                )
                regionLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this, ColorIds.colorBackgroundHighlight
                    )
                )
                return
            }
            // A required region that has a code is reset to the normal icon and colors on each
            // submit, clearing an earlier highlight.
            ZalbeLorViewUtils.loadImage(
                ivRegion, uploadInfoItemsBean.icon.normal, 0, scaleType = CenterInside()
            )
            tvSelectRegion.setTextColor(
                ContextCompat.getColor(
                    this, ColorIds.colorTitleNormal
                )
            )
            regionLayout.setBackgroundColor(
                ContextCompat.getColor(this, ColorIds.colorBackgroundNormal)
            )
        }
    }

    /**
     * The colors follow the row's changed-once flag. A flagged row also sets hasUnfilledRequired,
     * which is how empty required text rows block submit.
     */
    private fun applyItemState(zalbeLorCommonItemView: ZalbeLorCommonItemView) {
        if (zalbeLorCommonItemView.getmHasChangedOnce()) {
            hasUnfilledRequired = true
            zalbeLorCommonItemView.setmInfoTitleColor(
                ContextCompat.getColor(
                    this, ColorIds.colorTitleHighlight
                )
            )
            zalbeLorCommonItemView.setmInfoInputHintColor(
                ContextCompat.getColor(
                    this, ColorIds.colorInputHint
                )
            )
            zalbeLorCommonItemView.setBackgroud(
                ContextCompat.getColor(
                    this,
                    ColorIds.colorBackgroundHighlight
                )
            )
        } else {
            zalbeLorCommonItemView.setmInfoTitleColor(
                ContextCompat.getColor(
                    this, ColorIds.colorTitleNormal
                )
            )
            zalbeLorCommonItemView.setmInfoInputHintColor(
                ContextCompat.getColor(
                    this, ColorIds.colorTextGray
                )
            )
            zalbeLorCommonItemView.setBackgroud(
                ContextCompat.getColor(
                    this,
                    ColorIds.colorBackgroundNormal
                )
            )
        }
    }

    /**
     * Reads the rotation stored for the image file and rotates the preview by that many degrees,
     * for example 90 for a photo stored sideways; 0 loads it unchanged. Any exception, including
     * an unbound ivPostWork, is dropped and no preview is shown.
     */
    private fun loadPhotoPreview() {
        try {
            val imageOrientation = ImageRotateUtil.getRotateDegree(imagePath)
            val requestOptions = if (imageOrientation != 0) {
                RequestOptions.bitmapTransform(RotateTransformation(imageOrientation.toFloat())).autoClone()
            } else {
                RequestOptions.noTransformation()
            }
            Glide.with(this).load(imagePath).apply(requestOptions).into(ivPostWork)
        } catch (e: Exception) {
        }
    }

    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(
            INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Hides the soft keyboard only when the input method is active and some view has focus,
        // using that view's window token.
        if (inputMethodManager.isActive && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()!!.windowToken, 0)
        }
    }

    /**
     * Switches the spinner background between its active and normal drawables.
     * PhotoGuideDialogConverter calls it with true when the guide opens and with false from the
     * guide's dismiss button.
     */
    override fun changeView(selected: Boolean) {
        if (!selected) {
            spinImageCategories.setBackground(
                ContextCompat.getDrawable(
                    this, DrawableIds.drawableSpinnerNormal
                )
            )
        } else {
            spinImageCategories.setBackground(
                ContextCompat.getDrawable(
                    this, DrawableIds.drawableSpinnerActive
                )
            )
        }
    }

    /**
     * Holds the activity so it can read imagePath and call changeView.
     */
    class PhotoGuideDialogConverter(var activity: ZalbeLorInfoCollectActivity) :
        ItemConverter {
        override fun convertView(viewHolder: ViewHolder, baseBottomDialog: BaseBottomDialog) {
            activity.changeView(true)
            viewHolder.setOnClickListener(ShopComponentIds.guideDismissButton) {
                baseBottomDialog.dismiss()
                activity.changeView(false)
            }
            val imageView = viewHolder.findView(ShopComponentIds.guideImage) as? ImageView
            // The guide image load waits until ZalbeLorViewUtils.runAfterLayout calls back for the
            // image view.
            ZalbeLorViewUtils.runAfterLayout(imageView as View) {
                loadGuideImage(imageView, activity)
            }
        }

        /**
         * Loads the same photo path as the preview, but without the rotation that loadPhotoPreview
         * applies. Errors, including a null view, are dropped.
         */
        private fun loadGuideImage(imageView: ImageView?, activity: ZalbeLorInfoCollectActivity) {
            try {
                Glide.with(
                    imageView!!
                ).asBitmap().load(activity.imagePath).into(imageView)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The keys match the literal strings used in readIntentExtras and as the upload tag. NO_REGION
     * is the starting value of favRegionSelected.
     */
    companion object {
        const val MATCH_ALL_CATEGORY = "match_all_category"
        const val MATCH_CATEGORY = "match_category"
        const val IMAGE_URI = "imageUri"
        const val PHOTO_WIDTH = "photo_width"
        const val PHOTO_HEIGHT = "photo_height"
        const val PHOTO_DEVICE = "photo_device"
        const val REQ_TAG = "req_upload_photo"
        const val PAGE_ID = "upload_photo"
        private const val NO_REGION = -1
    }
}
