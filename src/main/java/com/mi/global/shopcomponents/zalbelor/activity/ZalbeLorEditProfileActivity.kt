/*
 * Loads the signed-in user's profile from the user-info endpoint and renders an editable form: a
 * region row plus one ZalbeLorCommonItemView per configured upload item, stacked in a
 * ConstraintLayout. The flow runs in this order: onCreate copies the configured items,
 * loadUserInfo fetches data, applyUserInfo stores the id, region and saved values, and
 * buildInfoItems creates the views. The save and region listeners are attached only after the
 * fetch succeeds. On save, validateFields marks blank required fields and sets hasInvalidInput,
 * and submitProfile posts every item view's values. The itemViews list and the uploadItems list
 * must stay index-aligned, because validation reads icons and limits from uploadItems by position.
 */
package com.mi.global.shopcomponents.zalbelor.activity

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.loader.BaseResult
import com.mi.global.shopcomponents.zalbelor.model.CommonConfigBean
import com.mi.global.shopcomponents.zalbelor.model.UploadPhotoPageBean
import com.mi.global.shopcomponents.zalbelor.model.api.UserInfoBean
import com.mi.global.shopcomponents.zalbelor.model.api.UserInfoUpdateResult
import com.mi.global.shopcomponents.zalbelor.widget.ZalbeLorCommonItemView
import com.mi.global.shopcomponents.util.FastClickUtil
import com.mi.global.shopcomponents.widget.EmptyLoadingViewPlus
import com.xiaomi.elementcell.font.CamphorTextView
import app.util2.CustomToast
import app.util2.ZalbeLorConfig
import app.util2.ZalbeLorViewUtils
import zalbelor.ApiCallback
import zalbelor.JsonPostRequest
import zalbelor.ZalbeLorApi
import zalbelor.dialog.RegionSelectDialog
import com.mi.util.RequestManager
import com.mi.util.ToastUtils

class ZalbeLorEditProfileActivity : BaseZalbeLorActivity(), RegionSelectDialog.RegionSelectListener {
    /**
     * Only validateFields and updateItemColors set this to true, and onSaveClick resets it to
     * false before each validation pass.
     */
    private var hasInvalidInput = false
    /**
     * Starts as a copy of the configured personal-info items. buildInfoItems removes the first
     * non-null "region" entry, so afterwards each remaining entry, including null ones, matches
     * itemViews at the same index.
     */
    private val uploadItems: MutableList<UploadPhotoPageBean.UploadInfoItemsBean?> = ArrayList()
    /**
     * Filled in uploadItems order by buildInfoItems, and read by index in validateFields and
     * submitProfile.
     */
    private val itemViews = ArrayList<ZalbeLorCommonItemView>()
    /**
     * The region item taken out of uploadItems. It stays null when the config has no "region"
     * entry, and then validateFields skips the region check.
     */
    private var regionItem: UploadPhotoPageBean.UploadInfoItemsBean? = null
    /**
     * Holds the server-saved values for every non-region field. They are matched to views by
     * title, not by position.
     */
    private var userInfoItems: MutableList<UserInfoBean.UserInfoItemBean?> = ArrayList()
    private var selectedRegion = CommonConfigBean.LocalRegionBean()
    /**
     * Stays -1 until the dialog reports a selection, so the first dialog opens with no initial
     * position.
     */
    private var selectedRegionIndex = -1
    /**
     * Replaced by the fetched profile id, and again by the id returned from a successful save.
     */
    private var userId: Long? = 0L

    lateinit var loading_view: EmptyLoadingViewPlus
    lateinit var iv_header_image: ImageView
    lateinit var bt_preservation: Button
    lateinit var region_layout: ConstraintLayout
    lateinit var iv_region: ImageView
    lateinit var tv_select_region: CamphorTextView
    lateinit var tv_info_must: CamphorTextView
    lateinit var line_divider: View
    lateinit var cl_personal_layout: ConstraintLayout
    lateinit var sv_edit_profile: NestedScrollView
    lateinit var tv_region_show: CamphorTextView
    lateinit var iv_region_go: ImageView

    override fun getLayoutId(): Int {
        return LayoutIds.activityZalbeLorEditProfile
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(ShopResourceIds.editProfileTitle)
        loading_view = findViewById(ShopComponentIds.loadingView)
        iv_header_image = findViewById(ShopComponentIds.ivHeaderImage)
        bt_preservation = findViewById(ShopComponentIds.btPreservation)
        region_layout = findViewById(ShopComponentIds.regionLayout)
        iv_region = findViewById(ShopComponentIds.ivRegion)
        tv_select_region = findViewById(ShopComponentIds.tvSelectRegion)
        tv_info_must = findViewById(ShopComponentIds.tvInfoMust)
        line_divider = findViewById(ShopComponentIds.lineDivider)
        cl_personal_layout = findViewById(ShopComponentIds.clPersonalLayout)
        sv_edit_profile = findViewById(ShopComponentIds.svEditProfile)
        tv_region_show = findViewById(ShopComponentIds.tvRegionShow)
        iv_region_go = findViewById(ShopComponentIds.ivRegionGo)
        // A null config leaves uploadItems empty, so no item views are built.
        val personalInfo = ZalbeLorConfig.UploadPageQuery.personalInfo.config
        if (personalInfo != null) {
            this.uploadItems.addAll(personalInfo)
        }
        loading_view.setBgColor(Color.TRANSPARENT)
        // After a failed fetch, the reload button runs the whole fetch again through retryLoad.
        loading_view.setOnErrorReloadButtonClick { this.retryLoad() }
        this.loadUserInfo()
    }

    /**
     * Shows the loading view, then posts to the user-info URL with the activity id as the "atag"
     * query parameter. Success applies the data and hides the loader, while failure keeps the
     * loader in its network-error state.
     */
    private fun loadUserInfo() {
        loading_view.setVisibility(View.VISIBLE)
        loading_view.startLoading(false)
        val parse = Uri.parse(ZalbeLorApi.getUserInfoUrl())
        val builder = parse.buildUpon()
        builder.appendQueryParameter("atag", ZalbeLorConfig.activityId)
        val uri = builder.build()
        // The callback runs the activity's methods directly, so it assumes the activity's views
        // still exist when the response arrives.
        RequestManager.getInstance().add(JsonPostRequest(uri.toString(), UserInfoBean::class.java, object : ApiCallback() {
            fun handleUserInfo(data: UserInfoBean?) {
                this@ZalbeLorEditProfileActivity.applyUserInfo(data)
                this@ZalbeLorEditProfileActivity.loading_view.stopLoading(true)
                this@ZalbeLorEditProfileActivity.loading_view.setVisibility(View.GONE)
            }

            override fun onDataReceived(data: Any?) {
                this.handleUserInfo(data as UserInfoBean?)
            }

            override fun showError(errorCode: Int, message: String?) {
                this@ZalbeLorEditProfileActivity.loading_view.stopLoading(true)
                this@ZalbeLorEditProfileActivity.loading_view.onError(false, BaseResult.ResultStatus.NETWROK_ERROR)
            }
        }))
    }

    /**
     * Runs only on a successful fetch. Saving and region picking are impossible before this point,
     * because their click listeners are attached here.
     */
    private fun applyUserInfo(data: UserInfoBean?) {
        // Deferred until after layout so that iv_header_image has a measured width. The avatar
        // request goes out even when data is null, in which case loadImage gets a null avatar and
        // the placeholder drawable.
        ZalbeLorViewUtils.runAfterLayout(this.iv_header_image) { this.loadAvatar(data) }

        if (data != null) {
            userId = data.id
            val region = data.region
            // Mutates the existing selectedRegion in place. A missing region leaves both name and
            // code null.
            selectedRegion.name = region?.name
            selectedRegion.code = region?.code

            val infoItems = data.info
            if (infoItems != null && !infoItems.isEmpty()) {
                for (item in infoItems) {
                    // Region values travel in their own "region" field of the save request, so
                    // they are kept out of the per-item list.
                    if (item.type != "region") {
                        userInfoItems.add(item)
                    }
                }
            }
        }
        // Only a region that is already saved locks the row. If the code is empty, the row stays
        // clickable.
        if (!TextUtils.isEmpty(selectedRegion.code)) {
            this.showRegion(selectedRegion)
        }
        this.buildInfoItems()
        bt_preservation.setOnClickListener(View.OnClickListener { view -> this.onSaveClick(view) }
        )

        region_layout.setOnClickListener(View.OnClickListener { view -> this.onRegionClick(view) })
    }

    /**
     * Passes half of the measured width, for example 90.0f for a 180-pixel view. Before layout
     * this value would be 0.
     */
    private fun loadAvatar(data: UserInfoBean?) {
        ZalbeLorViewUtils.loadImage(this.iv_header_image,
            data?.avatar,
            DrawableIds.avatarPlaceholder,
            this.iv_header_image.measuredWidth / 2.0f)
    }

    private fun onSaveClick(view: View) {
        // Repeated taps inside the FastClickUtil window are ignored, so the form cannot be
        // submitted twice.
        if (FastClickUtil.isFastClick()) {
            return
        }
        // The flag has to be cleared here, because validation only ever sets it and a stale true
        // would block a valid save.
        this.hasInvalidInput = false
        this.validateFields()
        if (!this.hasInvalidInput) {
            this.submitProfile()
        } else {
            ToastUtils.show(this, getString(ShopResourceIds.incompleteInfoMessage), Toast.LENGTH_SHORT)
        }
    }

    private fun onRegionClick(view: View) {
        this.showRegionDialog()
    }

    /**
     * The first loop pulls the region entry out of uploadItems and sets up the region row. The
     * second loop creates one item view for each remaining entry.
     */
    private fun buildInfoItems() {
        val items = this.uploadItems.iterator()
        val container: ConstraintLayout = findViewById(ShopComponentIds.clPersonalLayout)
        while (items.hasNext()) {
            val item = items.next()
            // Null entries are skipped here but kept in uploadItems, so they still get a view in
            // the second loop.
            if (item == null || "region" != item.type) {
                continue
            }
            this.regionItem = item
            ZalbeLorViewUtils.loadImage(this.iv_region,
                item.icon.normal, 0)

            this.tv_select_region.setText(item.title)

            // The values are the platform's VISIBLE (0) and GONE (8). The "required" label shows
            // only when the region is mandatory and no region name is loaded yet.
            this.tv_info_must.setVisibility(
                if (item.is_must == 1 && TextUtils.isEmpty(selectedRegion.name))
                    0
                else
                    8
            )
            // Removing the entry while the iterator is live is allowed only because the loop
            // breaks right after.
            this.uploadItems.remove(item)
            break
        }
        // Stacks the item views below the divider; the last one is also anchored to the parent bottom
        val constraintSet = ConstraintSet()
        var index = 0
        var prevViewId = 0
        for (item in this.uploadItems) {
            val itemView = ZalbeLorCommonItemView(this)
            itemView.setmInfoIcon(item?.icon?.normal)

            itemView.setmInfoInput(getString(ShopResourceIds.characterLimitHint, item?.character_num))
            // A saved value is matched to the view by title. Blank saved values are ignored, so
            // the view keeps its hint, and the first non-blank match wins.
            for (selectUserInfo in this.userInfoItems) {
                if (selectUserInfo != null && selectUserInfo.title == item?.title && !TextUtils.isEmpty(
                        selectUserInfo.value)
                ) {
                    itemView.setmInfoInputText(selectUserInfo.value)
                    break
                }
            }
            itemView.setMaxCharacterNumInput(item?.character_num ?: 0)
            itemView.setmInfoTitle(item?.title)
            itemView.setStarVisibility(item?.is_must == 1)
            itemView.setmNeedInput(item?.is_must == 1)
            itemView.setmType(item?.type)
            // A generated id is required, because ConstraintSet addresses views by id.
            itemView.setId(View.generateViewId())
            this.itemViews.add(itemView)
            container.addView(itemView)
            // The set is re-cloned after each addView so it includes the new child and every
            // constraint already applied.
            constraintSet.clone(container)
            // With exactly one item this branch wins, so that item is tied only to the divider and
            // not to the parent bottom.
            if (index == 0) {
                constraintSet.connect(itemView.getId(), 3, line_divider.getId(),
                    4)
            } else if (index == this.uploadItems.size - 1) {
                constraintSet.connect(itemView.getId(), 3, prevViewId, 4)
                constraintSet.connect(itemView.getId(), 4, 0, 4)
                constraintSet.setMargin(itemView.getId(), 4,
                    ZalbeLorViewUtils.dpToPx(this,
                        28.0f).toInt())
                itemView.setLineVisibility(false)
            } else {
                constraintSet.connect(itemView.getId(), 3, prevViewId, 4)
            }

            // Anchors 6 and 7 are START and END on parent id 0. A height of -2 is WRAP_CONTENT and
            // a width of 0 is MATCH_CONSTRAINT, so each row spans the full width.
            constraintSet.connect(itemView.getId(), 6, 0, 6)
            constraintSet.connect(itemView.getId(), 7, 0, 7)
            constraintSet.constrainHeight(itemView.getId(), -2)
            constraintSet.constrainWidth(itemView.getId(), 0)
            prevViewId = itemView.getId()
            constraintSet.applyTo(container)
            ++index
        }
        // The scroll view is revealed only after the container has laid out the new rows.
        ZalbeLorViewUtils.runAfterLayout(this.cl_personal_layout) { this.showContent() }
    }

    private fun showContent() {
        sv_edit_profile.setVisibility(View.VISIBLE)
    }

    private fun retryLoad() {
        this.loadUserInfo()
    }

    // Highlights missing required fields and sets hasInvalidInput when any is found
    private fun validateFields() {
        val regionItem = this.regionItem
        if (regionItem != null && regionItem.is_must == 1) {
            if (TextUtils.isEmpty(selectedRegion.code?.trim())) {
                this.hasInvalidInput = true
                ZalbeLorViewUtils.loadImage(this.iv_region, regionItem.icon.special, 0)
                this.tv_select_region.setTextColor(ContextCompat.getColor(this, ColorIds.errorTextColor))
                this.region_layout.setBackgroundColor(ContextCompat.getColor(this, ColorIds.errorBackgroundColor))
            } else {
                ZalbeLorViewUtils.loadImage(this.iv_region, regionItem.icon.normal, 0)
                this.tv_select_region.setTextColor(ContextCompat.getColor(this, ColorIds.normalTextColor))
                this.region_layout.setBackgroundColor(ContextCompat.getColor(this, ColorIds.normalBackgroundColor))
            }
        }

        // Each view at index i is paired with uploadItems[i] to restore its special or normal icon
        // and its limit hint.
        val items = this.itemViews.iterator()
        var index = 0
        while (items.hasNext()) {
            val item = items.next()
            var changed = false
            // A required field whose input is blank gets the special icon, a hint ending in the
            // required suffix, and error colours. Through updateItemColors it also sets
            // hasInvalidInput.
            if (item.getmNeedInput() && TextUtils.isEmpty(item.getmInfoInput().trim())) {
                item.setmInfoIcon(uploadItems[index]?.icon?.special)
                val hint = getString(ShopResourceIds.characterLimitHint, uploadItems[index]?.character_num)
                item.setmInfoInput(hint + getString(ShopResourceIds.requiredInputSuffix))
                item.setmHasChangedOnce(true)
                this.updateItemColors(item)
                changed = true
            }
            // A field that was flagged earlier and is now filled is switched back to its normal
            // icon and colours, and its flag is cleared.
            if (!changed && item.getmHasChangedOnce()) {
                item.setmInfoIcon(uploadItems[index]?.icon?.normal)
                item.setmHasChangedOnce(false)
                this.updateItemColors(item)
            }
            ++index
        }
    }

    /**
     * Builds a JSON array with one object per item view and posts it along with atag, id and the
     * region code. The loader is hidden on both success and error.
     */
    private fun submitProfile() {
        this.showLoading()
        val infoArray = JsonArray()
        val jsonObjectArray = itemViews.toTypedArray<ZalbeLorCommonItemView>()
        var index = 0

        while (index < jsonObjectArray.size) {
            val itemView = jsonObjectArray[index]
            val infoObject = JsonObject()
            infoObject.addProperty("title", itemView.getmInfoTitle())
            infoObject.addProperty("value", itemView.getmInfoInput())
            infoObject.addProperty("type", itemView.getmType())
            // The required flag is sent as 1 or 0, not as a boolean.
            infoObject.addProperty("is_must", (if (itemView.getmNeedInput()) 1 else 0))
            infoObject.addProperty("character_num", itemView.getMaxCharacterNumInput())
            infoArray.add(infoObject)
            ++index
        }
        val postParams = LinkedHashMap<String, Any?>()
        postParams.put("atag", ZalbeLorConfig.activityId)
        postParams.put("id", userId)
        // Sends only the region code, which may be null if no region was ever chosen or loaded.
        postParams.put("region", selectedRegion.code)
        postParams.put("info", infoArray)

        RequestManager.getInstance().add(
            JsonPostRequest(ZalbeLorApi.getUserInfoUrl(),
                UserInfoUpdateResult::class.java,
                postParams,
                object : ApiCallback() {
                    fun handleUpdateResult(result: UserInfoUpdateResult?) {
                        this@ZalbeLorEditProfileActivity.hideLoading()
                        this@ZalbeLorEditProfileActivity.onSubmitSuccess(result?.id)
                    }

                    override fun onDataReceived(data: Any?) {
                        this.handleUpdateResult(data as UserInfoUpdateResult?)
                    }

                    // Calls the base error handling before hiding the loader, so the user stays on
                    // the form and can save again.
                    override fun showError(errorCode: Int, errorMessage: String?) {
                        super.showError(errorCode, errorMessage)
                        this@ZalbeLorEditProfileActivity.hideLoading()
                    }
                }))
    }
    /**
     * Shows a bottom-aligned toast (gravity 80 is BOTTOM, offset 80), stores the returned id,
     * locks the region row and closes the screen.
     */
    private fun onSubmitSuccess(id: Long?) {
        CustomToast.ToastBuilder(this).setLayoutRes(LayoutIds.customToastLayout).setMessage(getString(ShopResourceIds.saveSuccessMessage)).setIconRes(DrawableIds.toastSuccessIcon).setGravity(80).withYOffset(80).build().show()
        userId = id
        this.region_layout.setEnabled(false)
        this.iv_region.setEnabled(false)
        this.tv_select_region.setTextColor(ContextCompat.getColor(this, ColorIds.hintTextColor))
        finish()
    }

    /**
     * Chooses error or normal colours from the view's changed-once flag. The error branch also
     * sets hasInvalidInput, which is how item validation fails the save.
     */
    private fun updateItemColors(itemView: ZalbeLorCommonItemView) {
        if (itemView.getmHasChangedOnce()) {
            hasInvalidInput = true
            itemView.setmInfoTitleColor(ContextCompat.getColor(this, ColorIds.errorTextColor))
            itemView.setmInfoInputHintColor(ContextCompat.getColor(this, ColorIds.errorHintColor))
            itemView.setBackgroud(ContextCompat.getColor(this, ColorIds.errorBackgroundColor))
        } else {
            itemView.setmInfoTitleColor(ContextCompat.getColor(this, ColorIds.normalTextColor))
            itemView.setmInfoInputHintColor(ContextCompat.getColor(this, ColorIds.hintTextColor))
            itemView.setBackgroud(ContextCompat.getColor(this, ColorIds.normalBackgroundColor))
        }
    }

    /**
     * The dialog receives the current region and index, and it reports the result back through
     * onSelectRegionDialogDiss.
     */
    private fun showRegionDialog() {
        RegionSelectDialog.newInstance()
            .setCancelableFlag(true)
            .setBottomGravity(true)
            .setHorizontalMargin(8)
            .setRegion(selectedRegion)
            .setInitialPosition(selectedRegionIndex)
            .show(supportFragmentManager, "region_select")
    }

    /**
     * Stores the picked region and its list position for the next dialog. Unlike showRegion, this
     * keeps the row enabled, so the user can pick again before saving.
     */
    override fun onSelectRegionDialogDiss(region: CommonConfigBean.LocalRegionBean, position: Int) {
        selectedRegion = region
        selectedRegionIndex = position
        this.tv_region_show.setText(region.name)
        this.tv_region_show.setVisibility(View.VISIBLE)
        this.iv_region_go.setVisibility(View.GONE)
    }

    /**
     * Used for a region that the server already returned. Disabling the row and icon means a saved
     * region cannot be changed from this screen.
     */
    private fun showRegion(region: CommonConfigBean.LocalRegionBean) {
        selectedRegion = region
        this.tv_region_show.setText(region.name)
        this.tv_region_show.setVisibility(View.VISIBLE)
        this.iv_region_go.setVisibility(View.GONE)
        this.region_layout.setEnabled(false)
        this.iv_region.setEnabled(false)
        this.tv_select_region.setTextColor(ContextCompat.getColor(this, ColorIds.hintTextColor))
    }
}
