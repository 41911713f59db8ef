/*
 * Base activity for the contest screens. On creation it restores or derives the shared account
 * tag, sets up the toolbar and, when the user is logged in, loads user and prize data. It also
 * runs the photo submission flow. showUploadPhotoDialog records the categories and offers camera
 * or gallery. After permissions are granted, takePhoto or choosePhotoFromGallery launch an
 * activity for result. onActivityResult turns the result into a file path, and scanMediaFile
 * broadcasts that file and checks its EXIF device model before forwarding to
 * ZalbeLorInfoCollectActivity. photoFile and the category fields are set before an external
 * activity starts and read when it returns, so they are saved and restored with the instance
 * state.
 */
package com.mi.global.shop.zalbelor.activity

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import androidx.exifinterface.media.ExifInterface
import com.mi.global.shop.R
import com.mi.global.shop.ViewIds
import com.mi.global.shop.activity.BaseActivity
import com.mi.global.shop.activity.BaseBridgeActivity
import com.mi.global.shop.activity.MainTabActivity
import com.mi.global.shop.activity.WebActivity
import com.mi.global.shop.zalbelor.common.FileUriHelper
import com.mi.global.shop.zalbelor.common.ZalbeLorConfig
import com.mi.global.shop.zalbelor.common.ZalbeLorUtils
import com.mi.global.shop.zalbelor.common.RxBus
import com.mi.global.shop.zalbelor.dialog.ConvertDialogFragment
import com.mi.global.shop.zalbelor.model.GameBean
import com.mi.global.shop.zalbelor.model.UserPageBean
import com.mi.global.shop.zalbelor.model.api.PrizeBean
import com.mi.global.shop.zalbelor.net.ApiCallback
import com.mi.global.shop.zalbelor.net.JsonRequest
import com.mi.global.shop.zalbelor.net.UrlConfig
import com.mi.global.shop.locale.LocaleUtil
import com.mi.global.shop.util.ClickThrottle
import com.mi.global.shop.util.TrackUtils
import com.mi.global.shop.voice.dialog.BaseDialogFragment
import com.mi.global.shop.voice.dialog.ConvertListener
import com.mi.global.shop.voice.dialog.ViewHolder
import com.mi.global.shop.widget.CustomTextView
import com.mi.global.shop.widget.dialog.LoadingDialog
import com.mi.global.shop.widget.dialog.PermissionDialogs
import com.mi.global.shop.widget.dialog.PermissionDialogs.PermissionItem
import com.mi.global.shop.xmsf.account.AccountManager
import com.mi.multimonitor.CrashReport
import com.mi.util.RequestManager
import com.mi.util.permission.Permission
import com.mi.util.permission.PermissionChecker
import wxc.android.logwriter.L

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Subclasses supply only the layout through getLayoutId. The account listener registered in
 * onCreate is removed again in onDestroy.
 */
abstract class BaseZalbeLorActivity : BaseBridgeActivity(), AccountManager.AccountListener {

    companion object {
        /**
         * Request codes passed to startActivityForResult, and matched again in onActivityResult to
         * tell camera results from gallery results.
         */
        const val TAKE_PHOTO = 1
        const val CHOOSE_PHOTO = 2

    }


    /**
     * Created on the first showLoading call and reused by later calls.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Kept so scanMediaFile can dismiss the camera-or-gallery chooser once a photo passes the
     * device check.
     */
    private var cameraDialogFragment: BaseDialogFragment? = null
    /**
     * Holds the camera output uri and is overwritten with the uri returned by the gallery.
     */
    private var photoUri: Uri? = null
    private var photoPath: String? = null
    /**
     * Assigned by takePhoto before the camera starts and read in onActivityResult, so it is
     * written to and restored from the instance state.
     */
    private var photoFile: File? = null

    /**
     * matchCategory and allCategories come from showUploadPhotoDialog and are forwarded unchanged
     * to ZalbeLorInfoCollectActivity.
     */
    private var matchCategory: String? = null
    private var allCategories: ArrayList<GameBean.CompStatusBean>? = null
    /**
     * Filled from EXIF by checkPhoneMeetsLimit as raw strings, or null when a tag is absent, then
     * passed as extras to the next screen.
     */
    private var photoWidth: String? = null
    private var photoHeight: String? = null
    private var photoDevice: String? = null

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseActivity.onShopActivityCreate(this)
        // Restored before any other setup, so a camera result that arrives after recreation still
        // finds photoFile and the categories.
        if (savedInstanceState != null) {
            savedInstanceState.getString("photo_file")?.let { photoFile = File(it) }
            matchCategory = savedInstanceState.getString("match_category")
            allCategories = savedInstanceState.getParcelableArrayList<GameBean.CompStatusBean>("match_all_category")
        }
        AccountManager.getInstance().addListener(this)

        // The tag is derived only when the shared key is empty. A key that is already set is kept
        // as it is.
        if (TextUtils.isEmpty(ZalbeLorConfig.accountKey)) {
            val atag = if (savedInstanceState != null) {
                // Falls back to an empty string when the saved bundle has no "atag" entry.
                savedInstanceState.getString("atag", "")
            } else {
                val url = intent.getStringExtra("url")
                val uriString = url ?: ""
                val uri = Uri.parse(uriString)
                L.d("uri: $uri")
                when {
                    // Takes the last path segment, trimmed. For example, a url with path
                    // /contest/summer gives "summer". A missing url parses as an empty Uri with no
                    // segments and gives "unknown_tag".
                    uri.pathSegments?.size ?: 0 > 0 -> uri.pathSegments?.get(uri.pathSegments.size - 1)?.trim()?.toString()
                    else -> "unknown_tag"
                }
            }
            ZalbeLorConfig.accountKey = atag
            L.d("atag: ${ZalbeLorConfig.accountKey}, savedInstanceState: ${savedInstanceState == null}")

            // restore is called only in this branch, after the key has been assigned.
            ZalbeLorConfig.restore(this)
        }
        setContentView(getLayoutId())
        (window.decorView as ViewGroup).run {
            if (childCount > 0) {
                getChildAt(0)?.setBackgroundColor(ZalbeLorConfig.GeneralConfigUi.getBgColor())
            }
        }
        findViewById<ImageView>(ViewIds.Id.iv_toolbar_back).setOnClickListener { onBackPressed() }
        // Returns to MainTabActivity. FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked above
        // an existing instance in the task.
        findViewById<ImageView>(ViewIds.Id.iv_toolbar_close).setOnClickListener {

            Intent(this@BaseZalbeLorActivity, MainTabActivity::class.java)?.run {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
            }
        }

        // When the user is not logged in, both loads wait for onLogin. loadPrizeInfo also returns
        // early for two subclasses.
        if (AccountManager.getInstance().isLoggedIn) {
            loadPrizeInfo()
            // At creation only ZalbeLorActivity loads the user page, while onLogin loads it for
            // every subclass.
            if (this is ZalbeLorActivity) {
                loadUserPage()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Saves the tag so that onCreate can read it from the bundle when the shared key is empty
        // after recreation.
        outState?.putString("atag", ZalbeLorConfig.accountKey)
        outState?.putString("photo_file", photoFile?.absolutePath)
        outState?.putString("match_category", matchCategory)
        outState?.putParcelableArrayList("match_all_category", allCategories)
        // Pairs with ZalbeLorConfig.restore in onCreate.
        ZalbeLorConfig.save(this)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // Mirrors the title into the custom toolbar text view, so the layout must contain that
        // view.
        findViewById<CustomTextView>(ViewIds.Id.tv_toolbar_title).text = title
    }

    override fun onResume() {
        super.onResume()
        // Page tracking starts here and stops in onPause, so the two calls stay paired.
        TrackUtils.onPageResume(this, ZalbeLorUtils.pageNameOf(this))
    }

    override fun onPause() {
        super.onPause()
        TrackUtils.onPageStop()
    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy so no login callbacks reach this activity
        // after it is destroyed.
        AccountManager.getInstance().removeListener(this)
        super.onDestroy()
    }

    override fun onLogin(id: String?, serviceToken: String?, userName: String?) {
        L.d("current thread: ${Thread.currentThread()}")
        // Unlike onCreate, this reloads the user page for every subclass. It then posts a
        // LoginEvent on RxBus for any subscribers.
        loadUserPage()
        loadPrizeInfo()
        RxBus.getInstance().post(LoginEvent())
    }

    override fun onLogout() {

    }

    override fun onUserInfoUpdate(userName: String?, avatarUrl: String?, phoneNum: String?, lockLevel: Int, e: String?) {

    }

    fun showLoading() {
        // Nothing is shown unless isActivityAlive reports the activity as alive.
        if (!isActivityAlive(this)) {
            return
        }
        // The dialog is built lazily and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()

    }

    fun hideLoading() {
        // Does nothing when showLoading has never created a dialog.
        loadingDialog?.run {
            dismiss()
        }
    }

    private fun loadUserPage() {
        val params = LinkedHashMap<String, String?>()
        // The tag is sent as a request parameter, and LinkedHashMap keeps the insertion order of
        // the parameters.
        params["atag"] = ZalbeLorConfig.accountKey
        val userInfoRequest = JsonRequest(UrlConfig.personPageUrl, UserPageBean::class.java, params, object : ApiCallback<UserPageBean>() {
            override fun onSuccess(result: UserPageBean?) {
                ZalbeLorConfig.selfUid = result?.id?.toLong()
                // The upload count falls back to 0 when the result or upload_num is null.
                ZalbeLorConfig.uploadCount = result?.upload_num ?: 0
            }

            // Errors are ignored, so selfUid and uploadCount keep their previous values.
            override fun showError(code: Int, msg: String?) {

            }

        })
        RequestManager.getInstance().add(userInfoRequest)
    }

    private fun loadPrizeInfo() {
        // These two subclasses never request or show the prize dialog.
        if (this is ZalbeLorInfoCollectActivity || this is ZalbeLorEditProfileActivity) {
            return
        }
        // Uri.Builder encodes the tag when it appends it as the atag query parameter.
        val prizeUri = Uri.parse(UrlConfig.prizeUrl)
                .buildUpon()
                .appendQueryParameter("atag", ZalbeLorConfig.accountKey).build()
        val prizeRequest = JsonRequest(prizeUri.toString(), PrizeBean::class.java,
                object : ApiCallback<PrizeBean>() {
                    override fun onSuccess(result: PrizeBean?) {
                        result?.run {
                            // The gift dialog opens only when the response parsed to a non-null
                            // PrizeBean.
                            showGiftDrawDialog(this)
                        }
                    }

                    override fun showError(code: Int, msg: String?) {

                    }
                })
        RequestManager.getInstance().add(prizeRequest)
    }


    fun showGiftDrawDialog(result: PrizeBean) {

        ConvertDialogFragment.newInstance()
                .withConvertListener(object : ConvertListener {
                    override fun convert(holder: ViewHolder, dialog: BaseDialogFragment) {
                        // Calls the changeView hook with true when the dialog is bound, and the
                        // close button calls it again with false.
                        changeView(true)
                        holder.run {
                            setOnClickListener(R.id.iv_close_gift_draw) {
                                dialog.dismiss()
                                changeView(false)
                            }

                            setOnClickListener(R.id.iv_gift_box) {
                                // ClickThrottle drops rapid repeat taps, so the web page is not
                                // opened twice.
                                if (ClickThrottle.isFastClick()) {
                                    return@setOnClickListener
                                }
                                Intent(this@BaseZalbeLorActivity, WebActivity::class.java)?.run {
                                    // Opens WebActivity with the prize's ext_url, then dismisses
                                    // the dialog and records a click event.
                                    putExtra("url", result.ext_url)
                                    startActivity(this)
                                }
                                dialog.dismiss()
                                ZalbeLorUtils.trackPageEvent("gift_dialog", "click")
                            }
                            // The top and bottom texts are set and made visible only when the
                            // server sent non-empty values. Otherwise the layout defaults stay.
                            if (!TextUtils.isEmpty(result.top)) {
                                setText(R.id.tv_congratulations, result.top)
                                setVisible(R.id.tv_congratulations, true)
                            }
                            findView<ImageView>(R.id.iv_gift_box).let {
                                it?.run {
                                    ZalbeLorUtils.runOnLayout(this, Runnable {
                                        ZalbeLorUtils.loadImage(it, result.img)
                                    })
                                }
                            }

                            if (!TextUtils.isEmpty(result.bottom)) {
                                setText(R.id.tv_get_coupon, result.bottom)
                                setVisible(R.id.tv_get_coupon, true)
                            }
                        }
                    }
                })
                .withLayoutRes(R.layout.zalbelor_gift_draw)
                .withStyle(R.style.ZalbeLorDialogFull)
                .withSize(MATCH_PARENT, MATCH_PARENT)
                .show(supportFragmentManager)
        // Records a show event each time the gift dialog is opened.
        ZalbeLorUtils.trackPageEvent("gift_dialog", "show")
    }

    fun showUploadPhotoDialog(matchCategory: String, allCategories: ArrayList<GameBean.CompStatusBean>?) {
        // Stops here when ensureLoggedIn returns false.
        if (!ZalbeLorUtils.ensureLoggedIn(this)) {
            return
        }
        val imageSource = ZalbeLorConfig.GeneralConfigUi.getImageSource()
        if (imageSource == null) {
            return
        }
        // A source counts as enabled only when its flag is exactly 1. When neither is enabled, no
        // dialog appears.
        if (imageSource.photo_graph != 1 && imageSource.upload != 1) {

            return
        }

        this.matchCategory = matchCategory
        // A null list keeps the categories from the previous call.
        if (allCategories != null) {
            this.allCategories = allCategories
        }

        cameraDialogFragment = ConvertDialogFragment.newInstance()
                .withConvertListener(object : ConvertListener {
                    override fun convert(holder: ViewHolder, dialog: BaseDialogFragment) {
                        holder.run {
                            // The flags also decide which rows are visible. For example,
                            // photo_graph=0 and upload=1 shows only the gallery row.
                            setVisible(R.id.ll_take_photo, imageSource.photo_graph == 1)
                            setVisible(R.id.ll_choose_photo, imageSource.upload == 1)
                            setOnClickListener(R.id.bt_close_upload_work) {
                                dialog.dismiss()
                            }
                            setOnClickListener(R.id.ll_take_photo) {
                                // The camera is reached only through the permission request in
                                // showCameraActionPermission.
                                showCameraActionPermission()
                            }
                            setOnClickListener(R.id.ll_choose_photo) {
                                if (ClickThrottle.isFastClick()) {
                                    return@setOnClickListener
                                }
                                choosePhotoFromGallery()
                            }
                        }
                    }
                })
                .withLayoutRes(R.layout.zalbelor_upload_work)
                .withStyle(R.style.ZalbeLorDialogFull)
                .withSize(MATCH_PARENT, MATCH_PARENT)
                .show(supportFragmentManager)
    }

    open fun changeView(isChange: Boolean) {
    }

    private fun takePhoto() {
        // The file name has second resolution, for example fourteen digits followed by .jpg. A
        // second shot in the same second reuses the name, and the old file is deleted first.
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(Date())
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        photoFile = File(storageDir, "$timeStamp.jpg")

        try {
            if (photoFile != null) {
                if (photoFile!!.exists()) {
                    // 如果文件已经存在，删除掉，重新拍照
                    photoFile!!.delete()
                }
                // 创建新的文件
                photoFile!!.createNewFile()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (photoFile != null) {
            // The camera writes to this uri through EXTRA_OUTPUT. If photoFile were null, photoUri
            // would keep any earlier value.
            photoUri = FileUriHelper.getUri(this, photoFile!!, takePhotoIntent)
        }
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        // Checking resolveActivity avoids launching an intent that no installed app handles. A
        // toast is shown instead.
        if (takePhotoIntent.resolveActivity(this.packageManager) != null) {
            startActivityForResult(takePhotoIntent, TAKE_PHOTO)
        } else {
            ZalbeLorUtils.showToast(this, getString(R.string.zalbelor_error_launch_camera))
        }
    }

    fun choosePhotoFromGallery() {
        // The pick intent is built and started inside the runnable given to
        // requestStoragePermission, together with the message for the permission error.
        PermissionDialogs.requestStoragePermission(this, Runnable {
            val chosePhotoIntent = Intent(Intent.ACTION_PICK)
            chosePhotoIntent.type = "image/*"
            if (chosePhotoIntent.resolveActivity(this.packageManager) != null) {
                startActivityForResult(chosePhotoIntent, CHOOSE_PHOTO)
            } else {
                ZalbeLorUtils.showToast(this@BaseZalbeLorActivity, getString(R.string.zalbelor_error_launch_album))
            }
        }, getString(R.string.storage_permission_error)
        )
    }

    open fun onInvalidAuthonToken() {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Results other than RESULT_OK are ignored. The camera path comes from photoFile,
            // which was set in takePhoto or restored in onCreate.
            TAKE_PHOTO -> if (resultCode == Activity.RESULT_OK) {
                photoPath = photoFile?.absolutePath
                scanMediaFile(photoPath)
            }
            CHOOSE_PHOTO -> if (resultCode == Activity.RESULT_OK) {
                // The gallery uri is turned into a file path or a cached copy. An unresolvable uri
                // gives an empty string, which checkPhoneMeetsLimit then rejects.
                photoUri = data?.data
                photoPath = resolveImagePath(photoUri)
                scanMediaFile(photoPath)
            }
        }
    }

    private fun scanMediaFile(imagePath: String?) {
        // 通知相册更新

        try {
            if (imagePath != null) {
                // A media scanner broadcast for the file's uri, built by FileUriHelper without an
                // intent.
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val contentUri = FileUriHelper.getUri(this, File(imagePath), null)
                mediaScanIntent.data = contentUri
                sendBroadcast(mediaScanIntent)

            }
        } catch (e: Exception) {
            // A scan failure only shows a toast and, outside overseas builds, posts a crash
            // report. The device check below still runs.
            ZalbeLorUtils.showToast(this, getString(R.string.mis_error_image_not_exist))
            if (!LocaleUtil.isOverseas()) {
                CrashReport.postCrash(e)
            }
        }

        try {
            // A passing photo closes the chooser and opens the info collection screen with the
            // path, dimensions, device and categories. A failing photo shows a tips dialog and
            // leaves the chooser open.
            if (checkPhoneMeetsLimit(imagePath)) {
                L.e("mCameraDialogFragment = $cameraDialogFragment")
                cameraDialogFragment?.dismiss()
                Intent(this, ZalbeLorInfoCollectActivity::class.java)?.run {
                    putExtras(Bundle().apply {
                        putString("imageUri", photoPath)
                        putString("photo_height", photoHeight)
                        putString("photo_width", photoWidth)
                        putString("photo_device", photoDevice)
                        putString("match_category", matchCategory)
                        putParcelableArrayList("match_all_category", allCategories)
                    })
                    startActivity(this)
                }
            } else {
                // The rejection dialog is passed 30 to withAutoDismiss and also has a confirm
                // button that dismisses it.
                ConvertDialogFragment.newInstance()
                        .withConvertListener(object : ConvertListener {
                            override fun convert(holder: ViewHolder, dialog: BaseDialogFragment) {
                                holder.run {
                                    setOnClickListener(R.id.tv_confirm) { dialog.dismiss() }
                                    setText(R.id.tv_tips_title, getString(R.string.zalbelor_game_not_meet_phone_type_title))
                                    setText(R.id.tv_tips_detail, getString(R.string.zalbelor_game_not_meet_phone_type_desc))
                                }
                            }
                        })
                        .withLayoutRes(R.layout.zalbelor_upload_failed)
                        .withAutoDismiss(30)
                        .show(supportFragmentManager)

            }
        } catch (e: FileNotFoundException) {
            // Only FileNotFoundException, for example from opening EXIF on a missing path, is
            // turned into the image-missing toast here.
            ZalbeLorUtils.showToast(this, getString(R.string.mis_error_image_not_exist))
            e.printStackTrace()
        }
    }

    private fun showCameraActionPermission() {
        // The camera permission is always requested. The storage item is added only when the
        // storage group has not been granted yet.
        val permissions = mutableListOf<PermissionItem>().apply {
            add(PermissionItem(R.drawable.ic_permission_apply_camera,
                    getString(R.string.dialog_permission_apply_camera_title),
                    getString(R.string.dialog_permission_apply_camera_desc),
                    arrayOf(Manifest.permission.CAMERA))
            )
            if (!PermissionChecker.hasPermissions(this@BaseZalbeLorActivity, *Permission.PermissionGroup.STORAGE)) {
                add(PermissionItem(R.drawable.ic_permission_apply_storage,
                        getString(R.string.dialog_permission_apply_storage_title),
                        getString(R.string.dialog_permission_apply_storage_desc),
                        Permission.PermissionGroup.STORAGE)
                )
            }
        }
        // Any exception from takePhoto becomes a toast. A crash report is posted only when
        // LocaleUtil.isOverseas() is false.
        PermissionDialogs.requestPermissions(this, permissions, Runnable {
            try {
                takePhoto()
            } catch (e: Exception) {
                ZalbeLorUtils.showToast(this@BaseZalbeLorActivity, getString(R.string.mis_error_image_not_exist))
                if (!LocaleUtil.isOverseas()) {
                    CrashReport.postCrash(e)
                }
            }
        })
    }


    private fun checkPhoneMeetsLimit(imagePath: String?): Boolean {
        // Both null and empty paths fail the check before any file is opened.
        if (TextUtils.isEmpty(imagePath)) {
            return false
        }

        // Reads the EXIF metadata of the image file at this path.
        val exif = ExifInterface(imagePath!!)

        photoDevice = exif.getAttribute(ExifInterface.TAG_MODEL)
        photoWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH)
        photoHeight = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH)

        // 根据旋转角度调整宽高
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
        // Example: EXIF width 4000 and length 3000 with ROTATE_90 are stored as width 3000 and
        // height 4000. Other orientations, and the default of 1 when the tag is missing, keep the
        // values as read.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            val tempWidth = photoWidth
            photoWidth = photoHeight
            photoHeight = tempWidth
        }
        val phoneLimit = ZalbeLorConfig.GeneralConfigUi.getPhoneLimit()

        // A missing config, or a limit of 0, lets every photo pass.
        if (phoneLimit == null || phoneLimit.limit == 0) {
            return true
        }
        val phoneArray = phoneLimit.phone_list
        // An active limit with a null or empty phone list also lets every photo pass.
        if (phoneArray == null || phoneArray.size == 0) {
            return true
        }

        if (photoDevice != null) {
            val checkPhone = stripNonAlnum(photoDevice!!)
            // Each list entry is stripped the same way and must contain the model, ignoring case.
            // For example, model "AB-12 c" becomes "AB12c", and entry "ab12cx" matches it. A model
            // made only of symbols strips to "", which every entry contains.
            return phoneArray.find {
                stripNonAlnum(it).contains(checkPhone, true)
            } != null
        }
        // When the limit is active and EXIF has no model tag, the photo is rejected.
        return false
    }

    private fun stripNonAlnum(phone: String): String {
        // Removes every character outside ASCII letters and digits, including spaces and non-Latin
        // letters.
        Regex("[^a-zA-Z0-9]").replace(phone, "").run {
            return this

        }
    }


    private fun resolveImagePath(uri: Uri?): String {
        TrackUtils.log("record uri", "uri = $uri")
        when {
            // Only content and file schemes are resolved. A null uri or any other scheme returns
            // "".
            uri?.scheme == ContentResolver.SCHEME_CONTENT -> return queryContentPath(uri)
            uri?.scheme == ContentResolver.SCHEME_FILE -> return uri.path ?: ""
        }
        return ""
    }

    private fun queryContentPath(uri: Uri): String {
        var cursor: Cursor? = null
        var path: String? = null
        try {
            // The DATA column may be missing or empty for some providers. In that case the content
            // is copied into the cache under its display name.
            val projection = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME)
            cursor = contentResolver.query(uri, projection, null, null, null)
            if (cursor?.moveToFirst() == true) {
                val dataIndex = cursor.getColumnIndex(projection[0])
                val fileNameIndex = cursor.getColumnIndex(projection[1])
                val fileName = if (fileNameIndex != -1) cursor.getString(fileNameIndex) else null
                // When there is no display name, the fallback name is "PG_" plus a timestamp plus
                // ".jpg".
                val name = if (fileName.isNullOrEmpty()) "PG_${SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(Date())}.jpg" else fileName
                path = if (dataIndex != -1) cursor.getString(dataIndex) else null
                if (path.isNullOrEmpty()) {
                    path = copyUriToCache(this, uri, name)
                }
            }
        } catch (e: Exception) {
            // A query or copy failure is swallowed, and the caller receives "".
            e.printStackTrace()
        } finally {
            try {
                // The cursor is closed on every path, and an error while closing is also
                // swallowed.
                cursor?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return path ?: ""
    }

    private fun copyUriToCache(context: Context, uri: Uri, name: String?): String? {
        var path: String? = null
        try {
            val cacheDir = externalCacheDir
            // File(it).name drops any directory parts of the display name, so "a/b.jpg" becomes
            // "b.jpg".
            val file = File(cacheDir, name?.let { File(it).name })
            // Returns null unless the canonical parent of the target is the canonical cache
            // directory itself.
            if (file.canonicalFile.parentFile != (cacheDir ?: File("")).canonicalFile) {
                return path
            }
            if (file.exists()) {
                // An existing file with the same name is replaced.
                file.delete()
            }
            // path is set only when copyStream reports success. Otherwise the method returns null.
            if (ZalbeLorUtils.copyStream(context.contentResolver.openInputStream(uri), FileOutputStream(file))) {
                path = file.path
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return path
    }

    /**
     * A marker event with no fields, posted on RxBus by onLogin.
     */
    class LoginEvent()

}
