/*
 * Lets the user edit a profile: it fetches the current user record, builds one input row per
 * configured info field, allows a region to be picked once, and posts the edited values back.
 * Control runs from onCreate to loadUserPage, then on success to bindUserInfo, which calls
 * showSavedRegion and loadPrizeInfo to build the rows. The save button then runs validateInputs
 * and calls takePhoto only if nothing was flagged. infoItems and itemViews stay index-aligned once
 * the region entry is removed, and inputInvalid is a shared flag that the save click resets and
 * validation sets. Region picks arrive through onSelectRegionDialogDiss and feed selectedRegion,
 * whose code is sent on save.
 */
package com.mi.global.shop.zalbelor.activity

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.load.d.a.h_2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mi.global.shop.R
import com.mi.global.shop.ViewIds
import com.mi.global.shop.error.ErrorCodes
import com.mi.global.shop.zalbelor.common.CustomToast
import com.mi.global.shop.zalbelor.common.ZalbeLorConfig
import com.mi.global.shop.zalbelor.common.ZalbeLorUtils
import com.mi.global.shop.zalbelor.dialog.RegionSelectDialogFragment
import com.mi.global.shop.zalbelor.model.CommonConfigBean
import com.mi.global.shop.zalbelor.model.UploadPhotoPageBean
import com.mi.global.shop.zalbelor.model.api.UserInfoBean
import com.mi.global.shop.zalbelor.model.api.UserInfoUpdateResult
import com.mi.global.shop.zalbelor.net.ApiCallback
import com.mi.global.shop.zalbelor.net.JsonRequest
import com.mi.global.shop.zalbelor.net.UrlConfig
import com.mi.global.shop.zalbelor.widget.ZalbeLorCommonItemView
import com.mi.global.shop.util.ClickThrottle
import com.mi.global.shop.widget.CustomTextView
import com.mi.global.shop.widget.EmptyLoadingView
import com.mi.global.shop.widget.EmptyLoadingViewPlus
import com.mi.util.RequestManager
import com.mi.util.ToastUtil
import wxc.android.logwriter.L

class ZalbeLorEditProfileActivity : BaseZalbeLorActivity(),RegionSelectDialogFragment.RegionSelectListener {

    /**
     * Config entry of type "region", set aside by loadPrizeInfo so validateInputs can check
     * whether a region is required and swap its normal and special icons; it stays null if the
     * config has no such entry.
     */
    private var regionInfoItem: UploadPhotoPageBean.UploadInfoItemsBean? = null
    /**
     * Field definitions from the upload page config; after loadPrizeInfo it holds only the
     * non-region entries, one for each row in itemViews.
     */
    private val infoItems = mutableListOf<UploadPhotoPageBean.UploadInfoItemsBean?>()
    /**
     * Rows created in loadPrizeInfo, in the same order as infoItems; takePhoto serializes them and
     * validateInputs styles them.
     */
    private val itemViews = ArrayList<ZalbeLorCommonItemView>()
    /**
     * Values from the fetched user record, with the region excluded; they are matched to config
     * fields by title to prefill the rows.
     */
    private var userInfoItems = mutableListOf<UserInfoBean.UserInfoItemBean?>()
    /**
     * Region shown on screen and sent on save; it is filled from the fetched record or replaced by
     * the dialog's pick.
     */
    private var selectedRegion = CommonConfigBean.LocalRegionBean()
    /**
     * Position last chosen in the region dialog, -1 until a pick is made; it is handed back as the
     * dialog's initial position.
     */
    private var selectedRegionIndex: Int = -1
    /**
     * Set to true when any required input is missing; the save click clears it before each check.
     */
    private var inputInvalid: Boolean = false
    /**
     * Sent as "id" on save; it is 0 until the user record loads, then takes the record's id, and
     * after saving the returned id.
     */
    private var userId :Long?= 0L

    /**
     * Copies the configured fields before the fetch so loadPrizeInfo has them when the record
     * arrives; the reload button on the error state repeats the same fetch.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.zalbelor_game_edit_profile_title))
        val i = ZalbeLorConfig.UploadPageUi.getPersonalInfo().getInfoItems()
        if (i != null) {
            infoItems.addAll(i)
        }
        findViewById<EmptyLoadingViewPlus>(ViewIds.loading_view).setBgColor(Color.TRANSPARENT)
        findViewById<EmptyLoadingViewPlus>(ViewIds.loading_view).setOnErrorReloadButtonClick(object : EmptyLoadingView.OnErrorReloadListener {
            override fun onReload() {
                loadUserPage()
            }

        })
        loadUserPage()
    }

    /**
     * Fetches the user record with the account key as "atag". The loading view stays up until the
     * callback either hides it or switches it to the error state, whose reload button calls this
     * method again.
     */
    private fun loadUserPage() {
        findViewById<EmptyLoadingViewPlus>(ViewIds.loading_view).visibility = View.VISIBLE
        findViewById<EmptyLoadingViewPlus>(ViewIds.loading_view).setLoading(false)

        val request = JsonRequest(
            Uri.parse(UrlConfig.instance.userInfoUrl)
                .buildUpon()
                .appendQueryParameter("atag", ZalbeLorConfig.getAccountKey())
                .build()
                .toString(),
            UserInfoBean::class.java,
            object : ApiCallback<UserInfoBean>() {
                override fun onSuccess(result: UserInfoBean?) {
                    // bindUserInfo runs before the loading view is hidden, so the rows are built
                    // under the overlay.
                    bindUserInfo(result)
                    findViewById<EmptyLoadingViewPlus>(ViewIds.loading_view).setLoadFinished(true)
                    findViewById<EmptyLoadingViewPlus>(ViewIds.loading_view).visibility = View.GONE
                }

                // Whatever errorCode arrives, the screen shows the generic network error.
                override fun showError(errorCode: Int, errorMessage: String?) {
                    findViewById<EmptyLoadingViewPlus>(ViewIds.loading_view).setLoadFinished(true)
                    findViewById<EmptyLoadingViewPlus>(ViewIds.loading_view).showError(
                        false,
                        ErrorCodes.ErrorCode.NETWROK_ERROR, null
                    )
                }
            })
        RequestManager.getInstance().addRequest(request)
    }

    /**
     * Applies the fetched record (avatar, user id, saved region and non-region values), then
     * builds the rows and wires both click listeners. With a null result, loadImage gets a null
     * URL with the default head drawable, selectedRegion stays empty and every row starts blank.
     */
    private fun bindUserInfo(result: UserInfoBean?) {
        // The width is read inside the runOnLayout callback because measuredWidth is 0 before the
        // view is measured; half of it is passed on, so a 96 px view gives 48f.
        ZalbeLorUtils.runOnLayout(findViewById<ImageView>(ViewIds.iv_header_image), Runnable {
            ZalbeLorUtils.loadImage(
                findViewById<ImageView>(ViewIds.iv_header_image),
                result?.avatar,
                R.drawable.icon_usercentral_default_head,
                findViewById<ImageView>(ViewIds.iv_header_image).measuredWidth / 2f
            )
        })
        result?.let {
            userId = it.id
            selectedRegion.name = it.region?.name
            selectedRegion.code = it.region?.code
            if (!it.info.isNullOrEmpty()) {
                for (u in it.info) {
                    // Region entries are skipped because the region travels in its own "region"
                    // field, not among the row values.
                    if (!"region".equals(u.type)) {
                        userInfoItems.add(u)
                    }
                }
            }
        }
        // A saved region (non-empty code) is shown and locked. This runs before loadPrizeInfo, so
        // the required marker there already sees the saved name.
        if (!TextUtils.isEmpty(selectedRegion.code)) {
            showSavedRegion(selectedRegion)
        }
        loadPrizeInfo()

        findViewById<Button>(ViewIds.bt_preservation).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps that ClickThrottle reports as too fast are dropped, so a double tap does
                // not post two saves.
                if (ClickThrottle.isFastClick()) {
                    return
                }
                // The flag must be reset first, because validation only ever sets it to true; a
                // value left over from a failed attempt would otherwise block every later save.
                inputInvalid = false
                validateInputs()
                if (!inputInvalid) {
                    takePhoto()
                } else {
                    ToastUtil.show(
                        this@ZalbeLorEditProfileActivity,
                        getString(R.string.zalbelor_personal_info_not_input),
                        Toast.LENGTH_SHORT
                    )
                }

            }

        })
        // Opens the region dialog; showSavedRegion disables this layout when a region was already
        // saved.
        findViewById<ConstraintLayout>(ViewIds.region_layout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                requestCameraPermission()

            }

        })
    }

    /**
     * Moves the region entry into the fixed region row, then creates one ZalbeLorCommonItemView
     * per remaining entry and stacks the rows in cl_personal_layout with a ConstraintSet.
     */
    private fun loadPrizeInfo() {
        val mLayout = findViewById<ConstraintLayout>(R.id.cl_personal_layout)
        for (info in infoItems) {
            if (info != null && "region".equals(info.type)) {
                regionInfoItem = info
                ZalbeLorUtils.loadImage(
                    findViewById<ImageView>(ViewIds.iv_region),
                    info.icon.normal,
                    0,
                    transformation = h_2()
                )
                findViewById<CustomTextView>(ViewIds.tv_select_region).text = info.title
                // The required marker shows only for a required region with no name yet. For
                // example, is_must 1 with an empty saved name shows it, and any saved name hides
                // it.
                findViewById<CustomTextView>(ViewIds.tv_info_must).visibility =
                    if (info.is_must == 1 && TextUtils.isEmpty(selectedRegion.name)) View.VISIBLE else View.GONE
                // The region entry is pulled out of infoItems here, so every remaining entry has a
                // ZalbeLorCommonItemView at the same index in itemViews, and validateInputs
                // relies on that alignment. The break must follow, because removing from a list
                // while a for-each loop continues over it throws ConcurrentModificationException.
                infoItems.remove(info)
                break
            }
        }
        // Carries the previous row's id so that each row can be chained below it.
        var preId = 0
        val constraintSet = ConstraintSet()

        for (index in 0 until infoItems.size) {
            val mInfoItemView = ZalbeLorCommonItemView(this)
            mInfoItemView.setmInfoIcon(infoItems.get(index)?.icon?.normal)
            // The hint carries the character limit; for example, character_num 20 fills the
            // zalbelor_input_max string with 20.
            mInfoItemView.setmInfoInput(
                getString(R.string.zalbelor_input_max, infoItems.get(index)?.character_num))
            // Prefills the row from the first user value whose title matches this field's title
            // and is non-empty; fields with no match stay empty.
            for (u in userInfoItems) {
                if (u != null && u.title == infoItems.get(index)?.title && !TextUtils.isEmpty(u.value)
                ) {
                    mInfoItemView.setmInfoInputText(u.value)
                    break

                }
            }
            mInfoItemView.maxCharacterNumInput = infoItems.get(index)?.character_num ?: 0
            mInfoItemView.setmInfoTitle(infoItems.get(index)?.title)
            mInfoItemView.setStarVisibility(infoItems.get(index)?.is_must == 1)
            mInfoItemView.setmNeedInput(infoItems.get(index)?.is_must == 1)
            mInfoItemView.setmType(infoItems.get(index)?.type)
            // A generated id is needed because ConstraintSet addresses views by id; it also
            // becomes the next row's preId.
            mInfoItemView.id = View.generateViewId()
            itemViews.add(mInfoItemView)
            mLayout.addView(mInfoItemView)
            // clone re-reads the layout after each addView so the set includes the new row, and
            // applyTo writes the constraints back once per row.
            constraintSet.clone(mLayout)
            // The first row sits below line_divider, middle rows sit below the previous row, and
            // the last row is also pinned to the parent bottom with a 28 dp margin and its line
            // hidden. With a single entry only this branch runs, so that row is tied to the
            // divider alone and keeps its line.
            if (index == 0) {
                constraintSet.connect(
                    mInfoItemView.id, ConstraintSet.TOP,
                    findViewById<View>(ViewIds.line_divider).id, ConstraintSet.BOTTOM
                )
            } else if (index == infoItems.size - 1) {
                constraintSet.connect(
                    mInfoItemView.id, ConstraintSet.TOP,
                    preId, ConstraintSet.BOTTOM
                )
                constraintSet.connect(
                    mInfoItemView.id, ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
                )
                constraintSet.setMargin(
                    mInfoItemView.id,
                    ConstraintSet.BOTTOM,
                    ZalbeLorUtils.dpToPx(this, 28f).toInt()
                )
                mInfoItemView.setLineVisibility(false)
            } else {
                constraintSet.connect(
                    mInfoItemView.id, ConstraintSet.TOP,
                    preId, ConstraintSet.BOTTOM
                )
            }

            // Start and end are both tied to the parent with a wrap-content width, which centres
            // the row horizontally; a height of 0 is match-constraint in ConstraintSet.
            constraintSet.connect(
                mInfoItemView.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START
            )
            constraintSet.connect(
                mInfoItemView.id, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END
            )
            constraintSet.constrainWidth(mInfoItemView.id, ConstraintSet.WRAP_CONTENT)
            constraintSet.constrainHeight(mInfoItemView.id, 0)
            preId = mInfoItemView.id
            constraintSet.applyTo(mLayout)
        }

        // The scroll view is shown only after the container's layout pass, once all rows are in
        // place.
        ZalbeLorUtils.runOnLayout(
            findViewById<ConstraintLayout>(ViewIds.cl_personal_layout),
            Runnable {
                findViewById<NestedScrollView>(ViewIds.sv_edit_profile).visibility = View.VISIBLE
            })
    }

    /**
     * Posts the edited profile once validation has passed. The body has atag, id, the region code
     * and an info array with one object per row in itemViews order. For example, a required "Name"
     * row holding "Alex" with limit 20 becomes
     * {"title":"Name","value":"Alex","type":...,"is_must":1,"character_num":20}. The region is
     * sent only as its code, never inside info.
     */
    private fun takePhoto() {
        showLoading()
        var info = JsonArray()
        for (itemView in itemViews) {
            var itemInfo = JsonObject()
            itemInfo.addProperty("title", itemView.getmInfoTitle())
            itemInfo.addProperty("value", itemView.getmInfoInput())
            itemInfo.addProperty("type", itemView.getmType())
            itemInfo.addProperty("is_must", if (itemView.getmNeedInput()) 1 else 0)
            itemInfo.addProperty("character_num", itemView.maxCharacterNumInput)
            info.add(itemInfo)
        }
        var params = mutableMapOf<String, Any?>()
        params["atag"] = ZalbeLorConfig.getAccountKey()
        params["id"] = userId
        params["region"] = selectedRegion.code
        params["info"] = info

        val request = JsonRequest(
            UrlConfig.instance.userInfoUrl, UserInfoUpdateResult::class.java, params,
            object : ApiCallback<UserInfoUpdateResult>() {
                // Both outcomes hide the loading state. On success onSaveSuccess closes the
                // screen, while a failure first goes through the base showError and leaves the
                // screen open for another attempt.
                override fun onSuccess(result: UserInfoUpdateResult?) {
                    hideLoading()
                    L.e("update success")
                    onSaveSuccess(result?.id)
                }

                override fun showError(errorCode: Int, errorMessage: String?) {
                    super.showError(errorCode, errorMessage)
                    hideLoading()
                    L.e("update failed")
                }
            })
        RequestManager.getInstance().addRequest(request)
    }


    /**
     * Shows a bottom toast offset by 80, stores the returned id, greys out and disables the region
     * row, and then finishes the activity.
     */
    private fun onSaveSuccess(userId: Long?) {
        CustomToast.Builder(this)
            .setLayoutRes(R.layout.common_toast_layout)
            .setContent(getString(R.string.zalbelor_game_edit_profile_success))
            .setIconRes(R.drawable.zalbelor_edit_save_success)
            .setGravity(Gravity.BOTTOM)
            .withYOffset(80)
            .build().show()
        this.userId = userId
        findViewById<ConstraintLayout>(ViewIds.region_layout).isEnabled = false
        findViewById<ImageView>(ViewIds.iv_region).isEnabled = false
        findViewById<CustomTextView>(ViewIds.tv_select_region).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.common_desciption_color
            )
        )
        finish()
    }

    /**
     * Dialog callback that stores the pick and its position so reopening the dialog passes both
     * back. Unlike showSavedRegion, it leaves the row enabled so the region can still be changed
     * before saving.
     */
    override fun onSelectRegionDialogDiss(region: CommonConfigBean.LocalRegionBean, position: Int) {
        selectedRegion = region
        selectedRegionIndex = position
        findViewById<CustomTextView>(ViewIds.tv_region_show).text = region.name
        findViewById<CustomTextView>(ViewIds.tv_region_show).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.iv_region_go).visibility = View.GONE
    }

    /**
     * Displays a region loaded from the server, then disables region_layout and its icon and greys
     * the label, so a saved region cannot be picked again here.
     */
    private fun showSavedRegion(region: CommonConfigBean.LocalRegionBean) {
        selectedRegion = region
        findViewById<CustomTextView>(ViewIds.tv_region_show).text = selectedRegion.name
        findViewById<CustomTextView>(ViewIds.tv_region_show).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.iv_region_go).visibility = View.GONE
        findViewById<ConstraintLayout>(ViewIds.region_layout).isEnabled = false
        findViewById<ImageView>(ViewIds.iv_region).isEnabled = false
        findViewById<CustomTextView>(ViewIds.tv_select_region).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.common_desciption_color
            )
        )
    }

    /**
     * Opens the region dialog as a cancelable bottom sheet with the current region and the last
     * index (-1 before any pick); the result arrives in onSelectRegionDialogDiss.
     */
    private fun requestCameraPermission() {
        RegionSelectDialogFragment
            .newInstance()
            .setCancelable2(true)
            .setBottom(true)
            .setHorizontalPadding(8)
            .setRegion(selectedRegion)
            .setInitialPosition(selectedRegionIndex)
            .show(supportFragmentManager, "region_select")

    }

    /**
     * Checks the region first, then the rows. Only a required region whose code is blank after
     * trimming is flagged, so a code of " " counts as missing; otherwise the region's normal look
     * is restored.
     */
    private fun validateInputs() {
        //validate xiala
        if (regionInfoItem != null && regionInfoItem?.is_must == 1) {
            if (TextUtils.isEmpty(selectedRegion.code?.trim())) {
                inputInvalid = true
                ZalbeLorUtils.loadImage(
                    findViewById<ImageView>(ViewIds.iv_region),
                    regionInfoItem!!.icon.special,
                    0,
                    transformation = h_2()
                )
                findViewById<CustomTextView>(ViewIds.tv_select_region).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.message_red
                    )
                )
                findViewById<ConstraintLayout>(ViewIds.region_layout).setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.upload_uninput_background_color
                    )
                )
            } else {
                ZalbeLorUtils.loadImage(
                    findViewById<ImageView>(ViewIds.iv_region),
                    regionInfoItem!!.icon.normal,
                    0,
                    transformation = h_2()
                )
                findViewById<CustomTextView>(ViewIds.tv_select_region).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.link_text_color
                    )
                )
                findViewById<ConstraintLayout>(ViewIds.region_layout).setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.text_color_e
                    )
                )
            }
        }
        // index walks infoItems in step with itemViews and relies on the alignment set up in
        // loadPrizeInfo, so row n takes its icons from infoItems[n].
        var index = 0
        for (view in itemViews) {
            // There are three cases. A required, blank row gets the special icon, a hint with the
            // required suffix and the flag. A row flagged earlier but now filled gets its normal
            // icon back and the flag cleared. Any other row is left untouched, so only the first
            // two cases reach updateItemStyle.
            if (view.getmNeedInput() && TextUtils.isEmpty(view.getmInfoInput().trim())) {
                view.setmInfoIcon(infoItems.get(index)?.icon?.special)
                view.setmInfoInput(
                    getString(R.string.zalbelor_input_max, infoItems.get(index)?.character_num) + getString(
                        R.string.zalbelor_input_required
                    ))
                view.setmHasChangedOnce(true)
            } else if (view.getmHasChangedOnce()) {
                view.setmInfoIcon(infoItems.get(index)?.icon?.normal)
                view.setmHasChangedOnce(false)
            } else {
                // The increment has to come before continue, or the next row would read the wrong
                // infoItems entry.
                index++
                continue
            }
            updateItemStyle(view)
            index++
        }

    }

    /**
     * Styles a row from its changed-once flag. A set flag gives a red title, the error hint colour
     * and background, and sets inputInvalid; a cleared flag restores the default colours.
     */
    private fun updateItemStyle(view: ZalbeLorCommonItemView) {
        if (view.getmHasChangedOnce()) {
            inputInvalid = true
            view.setmInfoTitleColor(
                ContextCompat.getColor(this, R.color.message_red))
            view.setmInfoInputHintColor(
                ContextCompat.getColor(this, R.color.upload_uninput_hint_color))
            view.setBackgroud(
                ContextCompat.getColor(
                    this,
                    R.color.upload_uninput_background_color
                )
            )
        } else {
            view.setmInfoTitleColor(
                ContextCompat.getColor(this, R.color.link_text_color))
            view.setmInfoInputHintColor(ContextCompat.getColor(this, R.color.common_desciption_color))
            view.setBackgroud(
                ContextCompat.getColor(this, R.color.text_color_e)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.zalbelor_activity_edit_profile
    }
}
