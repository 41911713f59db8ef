/*
 * Hosts a full-width bottom panel where the signed-in user edits nickname, email, birthday and
 * avatar, then saves only the fields that differ from the values stored in UserPrefs. Each input
 * field's content LiveData runs a validator that sets that field's error and then calls
 * updateSaveButton, which enables Save only when every visible field passes. The avatar travels
 * from the image selector through a crop step to an upload, whose returned URL is kept until Save.
 * Save builds a map of the changed fields for the view model. A successful result writes those
 * fields back to UserPrefs, posts a refresh event and closes the screen.
 */
package com.mi.global.user.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import account.AccountManager
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.activitymanager.ActivityTracker
import com.mi.global.shopcomponents.imageselector.utils.MediaUriUtils
import com.mi.global.shopcomponents.util.ImageCropHelper
import com.mi.global.shopcomponents.util.ConversionUtils
import shop.binding2.UserCenterLayoutBinding
import com.mi.global.user.ColorRes
import com.mi.global.user.DrawableRes
import com.mi.global.user.ViewIds
import com.mi.global.user.LayoutRes
import com.mi.global.user.StringIds
import com.mi.global.user.StyleRes
import app.ui.helpers.ResourceHelper
import app.ui.helpers.UserPrefs
import com.mi.global.user.helper.EmailValidator
import com.mi.global.user.viewmodel.UserViewModel
import com.mi.global.user.widget.BirthdayPickerDialog
import com.mi.global.user.widget.DrawableMaskTransformation
import com.mi.global.user.UserTracker
import com.mi.util.ToastUtils
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Reached through the router path "/user/infoEdit", which navigateToEdit builds; ARouter injection
 * in onCreate depends on this route.
 */
@Route(path = "/user/infoEdit")
class UserInfoEditActivity : CommonBaseActivity<UserCenterLayoutBinding>() {
    private val tag = UserInfoEditActivity::class.java.simpleName
    /**
     * The view model gets this class's simple name as its parameter, and the same tag is passed to
     * uploadImage and cancelRequests.
     */
    private val viewModel: UserViewModel by viewModel { parametersOf(tag) }
    val transformation by lazy { DrawableMaskTransformation(ShopApp.getInstance()) }
    /**
     * Shared by loadHeader and the upload observer, so the stored avatar and a freshly cropped one
     * get the same mask and placeholder.
     */
    val options: RequestOptions by lazy {
        RequestOptions()
            .transform(transformation)
            .placeholder(DrawableRes.PLACEHOLDER)
            .error(DrawableRes.PLACEHOLDER)
    }

    /**
     * Set only by the upload observer; it is what adds "head_img" to the save map and writes the
     * icon back to UserPrefs after a successful save.
     */
    var changeHeader: Boolean = false
    var headerUrl: String = ""
    /**
     * Working birthday, 1-based, where 0 means unset; it is seeded from UserPrefs in initView and
     * compared against UserPrefs by isBirthdayChanged.
     */
    var mUserBirthMonth: Int = 0
    var mUserBirthDay: Int = 0
    /**
     * Once true, every onResume dismisses the shared birthday dialog and makes this window visible
     * again.
     */
    var isOpenBirthdaySelect = false
    val MAX_NAME_LENGTH = 20
    val MAX_EMAIL_LENGTH = 40
    /**
     * A verification code must be exactly this many characters; "123" and "12345" both fail, and
     * only "1234"-length input clears the code error.
     */
    val EMAIL_CODE_LENGTH = 4

    override fun getLayoutId(): Int {
        return LayoutRes.USER_INFO_EDIT
    }

    /**
     * Only the birthday row is handled here; other clicks fall through with no effect.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.BIRTHDAY_ITEM -> {
                // A birthday that is already set can only be picked again when changes are allowed
                if (UserPrefs.isBirthChanged || UserPrefs.birthMonth == 0 || UserPrefs.birthDay == 0) {
                    isOpenBirthdaySelect = true
                    var m = mUserBirthMonth
                    var d = mUserBirthDay
                    // With no birthday chosen yet, the picker opens on today's date instead, for
                    // example month 6 and day 9 for the ninth of June.
                    if (m == 0 || d == 0) {
                        val cal = Calendar.getInstance()
                        m = cal.get(Calendar.MONTH) + 1
                        d = cal.get(Calendar.DAY_OF_MONTH)
                    }
                    // If the main tab activity is still alive, the dialog is built on it rather
                    // than on this screen, and this window is hidden while the dialog shows.
                    val mainActivity = ActivityTracker.getInstance().findActivity("MainTabActivity")
                    val dialog = showBirthdayDialog(mainActivity ?: this, m, d, this)
                    // The dialog is cached in the companion, so the listener is attached only the
                    // first time and reopening reuses it.
                    if (dialog.listener == null) {
                        dialog.listener = object : BirthdayPickerDialog.OnBirthdaySelectedListener {
                            override fun onBirthdaySelected(month: Int, day: Int) {
                                // The picker reports zero-based month and day, so both are shifted
                                // to 1-based: a pick of (0, 14) becomes month 1, day 15.
                                mUserBirthMonth = month + 1
                                mUserBirthDay = day + 1
                                bindingView.textThird.text = viewModel.formatDateText(this@UserInfoEditActivity, mUserBirthMonth, mUserBirthDay)
                                updateSaveButton()
                            }
                        }
                    }
                    dialog.show()
                    if (mainActivity != null) {
                        setVisible(false)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is offset by the display height, stretched to full width and given
        // wrap-content height, and the attributes are applied only after the content is set.
        val params = window.attributes
        params.x = 0
        params.y = window.windowManager.defaultDisplay.height
        ARouter.getInstance().inject(this)
        // The binding is inflated by hand and assigned to bindingView before initView, because
        // every view lookup below goes through it.
        val binding: UserCenterLayoutBinding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), null, false)
        bindingView = binding
        setContentView(bindingView.root)
        window.setWindowAnimations(StyleRes.DIALOG_ANIMATION)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        onWindowAttributesChanged(params)
        initView()
        // loadData registers the send-code, check-email and save-result observers and loads the
        // avatar, so none of these work unless autoRefresh is true.
        if (autoRefresh) {
            loadData(true)
        }
    }

    private fun loadHeader(headUrl: String?) {
        // An avatar URL that fails the meaningful-string check shows the placeholder drawable
        // directly, without starting Glide.
        if (ConversionUtils.isMeaningfulString(headUrl)) {
            Glide.with(ShopApp.getInstance())
                .load(headUrl)
                .apply(options)
                .into(bindingView.avatarImage)
        } else {
            bindingView.avatarImage.setImageResource(DrawableRes.PLACEHOLDER)
        }
    }

    override fun initView() {
        titleBarContainer?.visibility = View.GONE
        val binding = bindingView
        binding.lifecycleOwner = this
        binding.setViewModel(this)
        // A missing user id becomes an empty string, so the read-only account row never receives
        // null.
        var account = AccountManager.getInstance().getUserId()
        if (TextUtils.isEmpty(account)) {
            account = ""
        }
        binding.userInfoThird
            .setTitleText(getString(StringIds.ACCOUNT_TITLE))
            .setContent(account!!)
            .setContentColor(ResourceHelper.getColorSecondary())
            .setInputEnabled(false)
        (
            binding.userInfoFourth
                .setTitleText(getString(StringIds.NICKNAME_TITLE))
                .setHintText(getString(StringIds.NICKNAME_HINT))
                .setContent(UserPrefs.userNames)
                .setMaxLength(MAX_NAME_LENGTH)
                .addContentWatcher()
                .contentChange
        ).observeLiveData {
            // Nickname rule: it must not be empty and must not exceed MAX_NAME_LENGTH, so a
            // 21-character name shows the too-long error.
            if (it != null && it.isNotEmpty()) {
                if (it.length > MAX_NAME_LENGTH) {
                    binding.userInfoFourth.showError(getString(StringIds.NICKNAME_TOO_LONG))
                } else {
                    binding.userInfoFourth.showError(null)
                }
            } else {
                binding.userInfoFourth.showError(getString(StringIds.NICKNAME_EMPTY))
            }
            updateSaveButton()
        }
        (
            binding.userInfoFirst
                .setTitleText(getString(StringIds.EMAIL_TITLE))
                .setHintText(getString(StringIds.EMAIL_HINT))
                .setMaxLength(MAX_EMAIL_LENGTH)
                .setContent(UserPrefs.userEmail)
                .addContentWatcher()
                .contentChange
        ).observeLiveData {
            // Typing any email shows the send-code button, the agreement area and the code field;
            // they are hidden again when the text equals the saved email, because no verification
            // is needed then.
            if (it != null && it.isNotEmpty()) {
                binding.userInfoFirst.setSendShow(true)
                binding.layoutEnd.visibility = View.VISIBLE
                viewModel.setAgreementText(this, bindingView.textFirst, isBirthdayChanged())
                binding.userInfoSecond.visibility = View.VISIBLE
                if (it == UserPrefs.userEmail) {
                    binding.userInfoFirst.setSendShow(false)
                    binding.layoutEnd.visibility = View.GONE
                    binding.rememberCheckBox.isChecked = false
                    binding.userInfoSecond.visibility = View.GONE
                }
                // The saved email is accepted even if it would fail the validator; only a new
                // address must pass EmailValidator.
                if (it != UserPrefs.userEmail && !EmailValidator.isValid(it)) {
                    binding.userInfoFirst.showError(getString(StringIds.EMAIL_INVALID))
                } else {
                    binding.userInfoFirst.showError(null)
                }
            } else {
                // Clearing the field is an error only when an email is already saved, since an
                // account without one may leave it blank.
                if (UserPrefs.userEmail.isNotEmpty()) {
                    binding.userInfoFirst.showError(getString(StringIds.EMAIL_INVALID))
                } else {
                    binding.userInfoFirst.showError("")
                }
                binding.userInfoFirst.setSendShow(false)
                binding.layoutEnd.visibility = View.GONE
                binding.rememberCheckBox.isChecked = false
                binding.userInfoSecond.visibility = View.GONE
            }
            // Any edit to the email clears the entered code, so a code typed for one address is
            // not submitted with another.
            if (binding.userInfoSecond.getContentText().length > 0) {
                binding.userInfoSecond.etContent.text?.clear()
            }
            updateSaveButton()
        }
        (
            binding.userInfoSecond
                .setTitleText(getString(StringIds.CODE_TITLE))
                .setHintText(getString(StringIds.CODE_HINT))
                .addContentWatcher()
                .contentChange
        ).observeLiveData {
            // The code must be non-empty and exactly EMAIL_CODE_LENGTH characters long; an empty
            // field shows the hint text as its error.
            if (it != null && it.isNotEmpty()) {
                if (it.length != EMAIL_CODE_LENGTH) {
                    binding.userInfoSecond.showError(getString(StringIds.CODE_INVALID))
                } else {
                    binding.userInfoSecond.showError(null)
                }
            } else {
                binding.userInfoSecond.showError(getString(StringIds.CODE_HINT))
            }
            updateSaveButton()
        }
        (
            binding.loginButton
                .setLeftText(getString(StringIds.CANCEL))
                .setRightText(getString(StringIds.SAVE))
                .click
        ).observeLiveData {
            // The button emits "LEFT" for Cancel and "RIGHT" for Save; an exception raised while
            // building or sending the request is printed and the screen stays open.
            try {
                when (it) {
                    "LEFT" -> {
                        UserTracker.trackUserInfoClick("cancel", getString(StringIds.CANCEL))
                        finish()
                    }

                    "RIGHT" -> {
                        UserTracker.trackUserInfoClick("save", getString(StringIds.SAVE))
                        // Nothing is sent when no field differs from UserPrefs; Save then simply
                        // closes the screen.
                        if (isInfoUnchanged()) {
                            finish()
                        } else {
                            // Only changed fields go into the map, so a nickname-only edit sends
                            // just "nickname". Email, code and privacy consent are always sent
                            // together.
                            val map = hashMapOf<String, String>()
                            if (isEmailChanged()) {
                                map["email"] = binding.userInfoFirst.getContentText()
                                map["verify_code"] = binding.userInfoSecond.getContentText()
                                map["is_agree_privacy_protocal"] = "true"
                            }
                            if (isNicknameChanged()){
                                map["nickname"] = binding.userInfoFourth.getContentText()
                            }
                            if (changeHeader) {
                                map["head_img"] = headerUrl
                            }
                            if (isBirthdayChanged()){
                                map["birthday_month"] = mUserBirthMonth.toString()
                                map["birthday_day"] = mUserBirthDay.toString()
                            }
                            // The loading indicator is hidden by the getUserInfoResult observer in
                            // loadData, which also finishes the screen on success.
                            showLoading()
                            viewModel.updateUserInfo(map)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Tapping the avatar opens the view model's image picker, whose result arrives in
        // onActivityResult under request code 257.
        binding.frameContainer.setOnClickListener {
            viewModel.showImageSelectDialog(this)
        }
        // Ticking the agreement box changes Save's state, because an email or birthday change
        // needs it checked.
        binding.rememberCheckBox.setOnCheckedChangeListener { _, _ ->
            updateSaveButton()
        }
        // When the birthday is hidden, its row stays gone and isBirthdayChanged always reports
        // false, so the birthday is never sent.
        if (UserPrefs.isShowBirth()) {
            mUserBirthMonth = UserPrefs.birthMonth
            mUserBirthDay = UserPrefs.birthDay
            val formattedDate = viewModel.formatDateText(this, mUserBirthMonth, mUserBirthDay)
            if (!TextUtils.isEmpty(formattedDate)) {
                bindingView.textThird.text = formattedDate
            }
            binding.relativeContainer.visibility = View.VISIBLE
            if (UserPrefs.isBirthTipChanged) {
                bindingView.textFourth.visibility = View.VISIBLE
            } else {
                bindingView.textFourth.visibility = View.GONE
            }
            // The date colour reflects whether a saved birthday may still be changed; an unset
            // birthday keeps its default colour.
            if (UserPrefs.birthDay != 0 && UserPrefs.birthMonth != 0) {
                if (UserPrefs.isBirthChanged) {
                    bindingView.textThird.setTextColor(resources.getColor(ColorRes.HIGHLIGHT))
                } else {
                    bindingView.textThird.setTextColor(resources.getColor(ColorRes.MUTED))
                }
            }
        } else {
            binding.relativeContainer.visibility = View.GONE
        }
    }

    companion object{
        /**
         * Single dialog instance kept across activity instances; onDestroy clears it so that the
         * next screen builds a fresh one.
         */
        var dialog: BirthdayPickerDialog? = null

        fun clearDialog() {
            dialog = null
        }

        /**
         * Returns the cached dialog when there is one, so the context, month, day and owner passed
         * in apply only when a new dialog is built.
         */
        fun showBirthdayDialog(
            context: Context,
            currentMonth: Int,
            currentDay: Int,
            activityOwner: UserInfoEditActivity
        ): BirthdayPickerDialog = dialog ?: BirthdayPickerDialog(context, currentMonth, currentDay, activityOwner).also { dialog = it }

        fun navigateToEdit(context: Context){
            ARouter.getInstance()
                .build("/user/infoEdit")
                .navigation(context)
        }
    }

    /**
     * Save is enabled only when no rule below sets needBackgroundSave. Each check can disable it,
     * and none can enable it again.
     */
    private fun updateSaveButton() {
        val birthdayChanged = isBirthdayChanged()
        val emailChanged = isEmailChanged()
        var needBackgroundSave = false
        if (birthdayChanged || emailChanged) {
            bindingView.layoutEnd.visibility = View.VISIBLE
            viewModel.setAgreementText(this, bindingView.textFirst, isBirthdayChanged())
            // A changed email or birthday requires the agreement box, so an unchecked box disables
            // Save.
            needBackgroundSave = !bindingView.rememberCheckBox.isChecked
        } else {
            bindingView.layoutEnd.visibility = View.GONE
        }
        // An empty nickname or one longer than MAX_NAME_LENGTH blocks saving, matching the errors
        // the nickname watcher shows.
        if (TextUtils.isEmpty(bindingView.userInfoFourth.getContentText())) {
            needBackgroundSave = true
        }
        if (bindingView.userInfoFourth.getContentText().length > MAX_NAME_LENGTH){
            needBackgroundSave = true
        }
        if (TextUtils.isEmpty(bindingView.userInfoFirst.getContentText()) && UserPrefs.userEmail.isNotEmpty()) {
            needBackgroundSave = true
        }
        if (bindingView.userInfoFirst.getContentText() != UserPrefs.userEmail && !EmailValidator.isValid(bindingView.userInfoFirst.getContentText())) {
            needBackgroundSave = true
        }
        // The code field is visible only while a new email is entered. Saving then needs the
        // agreement box checked and a code of exactly EMAIL_CODE_LENGTH characters.
        if (bindingView.userInfoSecond.visibility == View.VISIBLE){
            if (!bindingView.rememberCheckBox.isChecked) {
                needBackgroundSave = true
            }
            if (TextUtils.isEmpty(bindingView.userInfoSecond.getContentText())){
                bindingView.userInfoSecond.showError(getString(StringIds.CODE_HINT))
                needBackgroundSave = true
            }
            if (bindingView.userInfoSecond.getContentText().length != EMAIL_CODE_LENGTH){
                needBackgroundSave = true
            }
        }
        // The button takes the inverse flag, where true means Save is enabled.
        bindingView.loginButton.updateRightButtonState(!needBackgroundSave)
    }

    /**
     * Paths returned by the image selector under "select_result"; only the first entry is used.
     */
    private var selectedImages: ArrayList<String>? = null

    private var imagePath: String? = null

    /**
     * Request code 257 delivers the selected image and starts cropping with request code 258. Case
     * 258 then receives the crop and triggers the upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // images picked from the selector
            257 -> {
                if (resultCode == RESULT_OK && data != null) {
                    selectedImages = data.getStringArrayListExtra("select_result")
                    // On Android 11 and newer, the selected path goes straight to the crop helper;
                    // older versions first resolve it to a file through a content URI.
                    if (selectedImages != null && selectedImages!!.size >= 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            imagePath = ImageCropHelper.copyAndCrop(
                                this,
                                selectedImages!![0],
                                258
                            )
                        } else {
                            val uri = MediaUriUtils.getUriFromPath(this, selectedImages!![0])
                            val sourcePath = MediaUriUtils.getFileFromUri(this, uri)
                            if (sourcePath != null) {
                                imagePath =
                                    ImageCropHelper.copyAndCrop(this, sourcePath.absolutePath, 258)
                            }
                        }
                    }
                }
            }

            // cropped image ready for upload
            258 -> {
                if (resultCode == RESULT_OK && data != null) {
                    // On Android 11 and newer, the crop output is resolved to a real file path and
                    // its content-URI entry is deleted before upload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val uri = MediaUriUtils.getUriFromPath(this, imagePath)
                        val sourcePath = MediaUriUtils.getFileFromUri(this, uri)
                        if (sourcePath == null) {
                            return
                        }
                        imagePath = sourcePath.absolutePath
                        contentResolver.delete(uri!!, null, null)
                    }
                    // Uploads whatever imagePath holds after the steps above.
                    uploadImage()
                }
            }
        }
    }

    private var uploadObserversRegistered = false

    /**
     * The first call registers the observers on the upload results; later calls reuse them.
     */
    private fun uploadImage(){
        // Guards against stacking duplicate observers, since a user may pick several avatars in
        // one session.
        if (!uploadObserversRegistered) {
        uploadObserversRegistered = true
        viewModel.getUploadedUrl().observeLiveData {
            if (it != null) {
                headerUrl = it
            }
            // The preview loads the local cropped file, not the returned URL, while headerUrl
            // keeps the server URL for the save request.
            Glide.with(ShopApp.getInstance())
                .load(imagePath)
                .apply(options)
                .into(bindingView.avatarImage)
            changeHeader = true
        }
        // Any upload error shows a toast for 3000 ms and clears the loading state.
        viewModel.getErrorMessage().observeLiveData {
            ToastUtils.show(ShopApp.getInstance(), getString(StringIds.UPLOAD_FAILED), 3000)
            hideLoading()
        }
        }
        viewModel.uploadImage(tag, imagePath)
    }

    /**
     * Like the other change checks, this compares live field text with UserPrefs, so editing a
     * value and then restoring it counts as unchanged.
     */
    private fun isNicknameChanged(): Boolean{
        return bindingView.userInfoFourth.getContentText() != UserPrefs.userNames
    }

    private fun isEmailChanged(): Boolean{
        return bindingView.userInfoFirst.getContentText() != UserPrefs.userEmail
    }

    /**
     * Example: with a saved birthday of 3/15, picking 3/16 returns true, and picking 3/15 again
     * returns false.
     */
    private fun isBirthdayChanged(): Boolean{
        if (!UserPrefs.isShowBirth()) {
            return false
        }
        return mUserBirthMonth != UserPrefs.birthMonth || mUserBirthDay != UserPrefs.birthDay
    }

    /**
     * True only when nickname, email, avatar and birthday all match what is stored.
     */
    private fun isInfoUnchanged(): Boolean{
        return (bindingView.userInfoFourth.getContentText() == UserPrefs.userNames
            && bindingView.userInfoFirst.getContentText() == UserPrefs.userEmail
            && !changeHeader
            && !isBirthdayChanged())
    }

    /**
     * The registrations here rely on views bound in initView, so the call must come after it.
     */
    override fun loadData(autoRefresh: Boolean) {
        loadHeader(UserPrefs.userIcons)
        bindingView.userInfoFirst.sendClickLiveData.observeLiveData {
            if (it == true) {
                val inputTxt = bindingView.userInfoFirst.getContentText()
                // An invalid address starts no countdown and sends no code request.
                if (EmailValidator.isValid(inputTxt)) {
                    bindingView.userInfoFirst.startCountdown()
                    val map = hashMapOf<String, String>()
                    map["email"] = bindingView.userInfoFirst.getContentText()
                    map["scene"] = "personal-info-update"
                    map["nickname"] = UserPrefs.userNames
                    viewModel.checkEmail(map)
                }
            }
        }
        // A null result or a non-zero errno stops the countdown, so the user can request a new
        // code right away.
        viewModel.getCheckEmailResult().observeLiveData {
            if (it == null || it.errno != 0) {
                bindingView.userInfoFirst.stopCountdown()
            }
        }
        // Runs after every save attempt. Only errno 0 persists the changes and closes the screen;
        // any other result just hides loading and keeps the edits on screen.
        viewModel.getUserInfoResult().observeLiveData {
            Thread.sleep(300)
            hideLoading()
            // The changed-field checks run before the UserPrefs writes and compare against the old
            // stored values, so they pick out the same fields that were sent.
            if (it != null && it.errno == 0) {
                if (changeHeader) {
                    UserPrefs.setIcons(headerUrl)
                }
                if (isNicknameChanged()) {
                    UserPrefs.setNames(bindingView.userInfoFourth.getContentText())
                }
                if (isEmailChanged()) {
                    UserPrefs.setEmail(bindingView.userInfoFirst.getContentText())
                }
                if (isBirthdayChanged()) {
                    UserPrefs.setBirthMonth(mUserBirthMonth)
                    UserPrefs.setBirthDay(mUserBirthDay)
                }
                // Posted on the "refresh_user_info" channel so that observers elsewhere in the app
                // reload the user's details.
                LiveEventBus.get<Any>("refresh_user_info").post("true")
                finish()
            }
        }
    }

    /**
     * Clearing the static dialog here keeps it from holding on to this activity after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearDialog()
        // The countdown is always cancelled when the screen is destroyed.
        bindingView.userInfoFirst.stopCountdown()
        // Cancels the requests that the view model tracks under this activity's tag.
        viewModel.cancelRequests(tag)
    }

    /**
     * Undoes the hiding done in onClick when the dialog was shown on the main tab activity: the
     * dialog is dismissed and this window becomes visible again.
     */
    override fun onResume() {
        if (isOpenBirthdaySelect) {
            dialog?.dismiss()
            setVisible(true)
        }
        super.onResume()
    }
}
