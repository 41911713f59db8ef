/*
 * Runs the photo-contest entry flow shared by its subclasses. onCreate settles the activity id
 * from saved state or the launching url, then, when logged in, fetches the user page and a prize.
 * The user can then take or pick a photo. The result comes back through onActivityResult to
 * onPhotoPathReady, which reads the photo's EXIF data and checks its device model against the
 * configured phone list. It then either opens ZalbeLorInfoCollectActivity with the photo details
 * or shows a device-limit dialog. The camera file, the chosen categories and the activity id
 * survive recreation through onSaveInstanceState and onCreate.
 */
package com.mi.global.shopcomponents.zalbelor.activity

import account.AccountManager
import com.alibaba.android.arouter.launcher.ARouter
import app.adapter.BaseBottomDialog
import app.adapter.ItemConverter
import app.adapter.ViewHolder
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
import android.widget.ImageView
import androidx.exifinterface.media.ExifInterface
import zalbelor.ApiCallback
import zalbelor.JsonPostRequest
import zalbelor.ZalbeLorApi
import com.mi.activity.BaseActivity
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.ShopStyleIds
import com.mi.global.shopcomponents.activity.BaseBridgeActivity
import com.mi.global.shopcomponents.zalbelor.model.GameBean
import com.mi.global.shopcomponents.zalbelor.model.UserPageBean
import com.mi.global.shopcomponents.zalbelor.model.api.PrizeBean
import com.mi.global.shopcomponents.util.FastClickUtil
import com.xiaomi.elementcell.font.CamphorTextView
import com.mi.global.shopcomponents.StringRes
import app.dialog3.LoadingDialog
import app.dialog3.PermissionDialogs
import zalbelor.dialog.ConvertDialogFragment
import app.util2.EventBus
import app.util2.FileUris
import app.util2.ZalbeLorConfig
import app.util2.ZalbeLorViewUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.locale.RegionManager
import com.mi.util.RequestManager
import app.permission.PermissionNames
import app.permission.PermissionUtil
import com.mi.multimonitor.CrashHandler

/**
 * Shared base for photo-game screens. It resolves the activity id (atag), loads the user page and
 * prize once logged in, and runs the take/choose photo flow up to ZalbeLorInfoCollectActivity.
 * Layouts returned by getLayoutId must contain backIcon, homeIcon and titleText.
 */
abstract class BaseZalbeLorActivity : BaseBridgeActivity(), AccountManager.LoginListener {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, so the
     * two values must stay distinct.
     */
    companion object {
        const val TAKE_PHOTO = 1
        const val CHOOSE_PHOTO = 2
    }

    private var loadingDialog: LoadingDialog? = null
    private var photoDialog: BaseBottomDialog? = null
    /**
     * For the camera this is the share uri handed over as EXTRA_OUTPUT; for the gallery it becomes
     * the uri the picker returned.
     */
    private var photoUri: Uri? = null
    private var imagePath: String? = null
    /**
     * Target file for the camera app; it is saved as photo_file so a recreated activity still
     * knows where the captured image was written.
     */
    private var photoFile: File? = null
    /**
     * Set by showUploadPhotoDialog and forwarded unchanged to ZalbeLorInfoCollectActivity once a
     * photo is accepted.
     */
    private var matchCategory: String? = null
    private var matchAllCategory: ArrayList<GameBean.CompStatusBean>? = null
    /**
     * Filled from EXIF tags inside isDeviceAllowed, before any limit check, and null when a tag is
     * absent.
     */
    private var photoWidth: String? = null
    private var photoHeight: String? = null
    private var photoDevice: String? = null

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // Stays as this default when the url yields neither an atag parameter nor a path segment.
        var activityId = "unknown_tag"
        super.onCreate(savedInstanceState)
        com.mi.global.shopcomponents.activity.BaseActivity.onShopActivityCreate(this)
        // Restores the flow state written by onSaveInstanceState, so a camera or gallery result
        // arriving after recreation still has its file and categories.
        if (savedInstanceState != null) {
            savedInstanceState.getString("photo_file")?.let { photoFile = File(it) }
            matchCategory = savedInstanceState.getString("match_category")
            matchAllCategory = savedInstanceState.getParcelableArrayList<GameBean.CompStatusBean>("match_all_category")
        }

        AccountManager.getInstance().addLoginListener(this)

        val config = ZalbeLorConfig
        // ZalbeLorConfig is a shared object, so only the first screen to run with an empty id
        // resolves it, and later screens reuse that value.
        if (TextUtils.isEmpty(config.activityId)) {
            if (savedInstanceState != null) {
                // getString with a default returns an empty string when the key is absent, so a
                // restored id can be empty rather than unknown_tag.
                activityId = savedInstanceState.getString("atag", "")
            } else {
                try {
                    val intent = intent
                    val url = intent.getStringExtra("url") ?: ""
                    // Example: ".../game/abc?atag=x1" gives "x1", and ".../game/abc" gives "abc".
                    // An empty url has no segments, so the index lookup throws, the catch swallows
                    // it, and the id stays unknown_tag.
                    val uri = Uri.parse(url)
                    val atagVal = uri.getQueryParameter("atag")
                    if (atagVal != null) {
                        activityId = atagVal.trim().toString()
                    } else {
                        // Without an atag parameter the last path segment is the activity id
                        val pathSegments = uri.pathSegments
                        if (pathSegments != null) {
                            val lastSegment = pathSegments[uri.pathSegments.size - 1]
                            if (lastSegment != null) {
                                activityId = lastSegment.trim().toString()
                            }
                        }
                    }
                } catch (e: Exception) {}
            }
            // The id is stored first; loadFromPrefs runs only on this branch, right after.
            config.activityId = activityId
            ZalbeLorConfig.loadFromPrefs(this)
        }
        setContentView(getLayoutId())
        // Tints the decor view's first child with the configured background colour, guarded so an
        // empty decor view is left alone.
        val decorView = window.decorView as ViewGroup
        if (decorView.childCount > 0) {
            decorView.getChildAt(0)?.setBackgroundColor(ZalbeLorConfig.ConfigQuery.backgroundColor)
        }
        findViewById<ImageView>(ShopComponentIds.backIcon).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(ShopComponentIds.homeIcon).setOnClickListener {
            // CLEAR_TOP makes navigation fall back to an existing home tab instead of stacking a
            // new one above these screens.
            ARouter.getInstance().build("/home/mainTab").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this)
        }
        // When not logged in, onLogin makes the same calls later. Here the user page is loaded
        // only for ZalbeLorActivity, but onLogin loads it for every subclass.
        if (AccountManager.getInstance().isLoggedIn()) {
            checkIfNeedShowGiftDraw()
            if (this is ZalbeLorActivity) {
                loadUserPage()
            }
        }
    }

    /**
     * Writes the keys onCreate reads back, and also persists the shared config to preferences on
     * every save.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val config = ZalbeLorConfig
        outState.putString("atag", config.activityId)
        outState.putString("photo_file", photoFile?.absolutePath)
        outState.putString("match_category", matchCategory)
        outState.putParcelableArrayList("match_all_category", matchAllCategory)
        config.saveToPrefs(this)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // Mirrors the title onto the layout's own titleText view, so subclasses call setTitle as
        // usual.
        findViewById<CamphorTextView>(ShopComponentIds.titleText).text = title
    }

    override fun onDestroy() {
        // Balances the addLoginListener in onCreate; otherwise the account manager would keep
        // calling a finished activity.
        AccountManager.getInstance().removeLoginListener(this)
        super.onDestroy()
    }

    override fun onLogout() {}

    /**
     * Unlike onCreate, this loads the user page for every subclass, checks for a prize, and posts
     * a LoginStateListener event so other subscribers can refresh.
     */
    override fun onLogin(userId: String?, name: String?, imgUrl: String?) {
        loadUserPage()
        checkIfNeedShowGiftDraw()
        EventBus.getInstance().post(LoginStateListener())
    }

    override fun onUserInfoUpdate(avatar: String?, name: String?, mail: String?, type: Int, sign: String?) {}

    /**
     * Posts the atag and stores the returned id and upload count in ZalbeLorConfig. A null bean
     * clears selfUid and sets uploadCount to 0; errors are ignored and leave the previous values.
     */
    private fun loadUserPage() {
        val params = LinkedHashMap<String, String?>()
        params["atag"] = ZalbeLorConfig.activityId
        
        val request = JsonPostRequest(
            ZalbeLorApi.getPersonPageUrl(),
            UserPageBean::class.java,
            params,
            object : ApiCallback() {
                override fun showError(errorCode: Int, message: String?) {}
                override fun onDataReceived(data: Any?) {
                    saveUserPageInfo(data as UserPageBean?)
                }
                fun saveUserPageInfo(bean: UserPageBean?) {
                    ZalbeLorConfig.selfUid = bean?.id
                    ZalbeLorConfig.uploadCount = bean?.upload_num ?: 0
                }
            }
        )
        RequestManager.getInstance().add(request)
    }

    /**
     * Not run on the info-collect or edit-profile screens. The atag goes in the query string, and
     * only a non-null PrizeBean opens the gift dialog.
     */
    fun checkIfNeedShowGiftDraw() {
        if (this is ZalbeLorInfoCollectActivity || this is ZalbeLorEditProfileActivity) return
        
        val uri = Uri.parse(ZalbeLorApi.getPrizeUrl())
        val builder = uri.buildUpon()
        builder.appendQueryParameter("atag", ZalbeLorConfig.activityId)
        
        val request = JsonPostRequest(
            builder.build().toString(),
            PrizeBean::class.java,
            object : ApiCallback() {
                override fun showError(errorCode: Int, message: String?) {}
                override fun onDataReceived(data: Any?) {
                    onPrizeReceived(data as PrizeBean?)
                }
                fun onPrizeReceived(bean: PrizeBean?) {
                    if (bean != null) {
                        showGiftDrawDialog(bean)
                    }
                }
            }
        )
        RequestManager.getInstance().add(request)
    }

    override fun onInvalidAuthonToken() {}
    open fun changeView(showBanner: Boolean) {}
    open fun goToPrizeFragement() {}

    /**
     * Returns silently when the account check fails, when no imgSource config exists, or when
     * neither photo_graph nor upload equals 1. A null allCompStatus keeps the list from an earlier
     * call.
     */
    fun showUploadPhotoDialog(category: String, allCompStatus: ArrayList<GameBean.CompStatusBean>?) {
        if (!ZalbeLorViewUtils.checkAccount(this)) return
        
        val bean = ZalbeLorConfig.ConfigQuery.imgSource ?: return
        if (bean.photo_graph != 1 && bean.upload != 1) return
        
        // Save matchCategory for take photo callback
        matchCategory = category
        if (allCompStatus != null) {
            matchAllCategory = allCompStatus
        }
        
        val dialog = ConvertDialogFragment.newInstance()
            .setConvertListener(object : ItemConverter {
                override fun convertView(holder: ViewHolder, dialog: BaseBottomDialog) {
                    // Each option is shown only when its flag equals 1, so the dialog can offer
                    // one option or both.
                    holder.setVisible(ShopComponentIds.takePhoto, bean.photo_graph == 1)
                    holder.setVisible(ShopComponentIds.uploadPhoto, bean.upload == 1)
                    holder.setOnClickListener(ShopComponentIds.cancel) {
                        dialog.dismiss()
                    }
                    holder.setOnClickListener(ShopComponentIds.takePhoto) {
                        checkPermissionsAndTakePhoto()
                    }
                    holder.setOnClickListener(ShopComponentIds.uploadPhoto) {
                        // Repeated taps on upload inside the fast-click window are ignored, so the
                        // picker is not launched twice.
                        if (FastClickUtil.isFastClick()) return@setOnClickListener
                        choosePhotoFromGallery()
                    }
                }
            })
            .setThemeStyle(LayoutIds.uploadPhotoDialog)
            .setAnimStyle(ShopStyleIds.dialogStyle)
            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        
        // The shown dialog is kept so onPhotoPathReady can dismiss it once a photo passes the
        // device check.
        photoDialog = dialog.show(supportFragmentManager)
    }

    /**
     * Camera permission is always in the request, and image permissions are added only when not
     * already granted. Once granted, launchCamera runs; any exception shows a toast and is
     * reported to CrashHandler except in the Indonesia region.
     */
    private fun checkPermissionsAndTakePhoto() {
        val list = ArrayList<PermissionDialogs.PermissionItem>()
        list.add(
            PermissionDialogs.PermissionItem(
                DrawableIds.cameraPermissionIcon,
                getString(StringRes.dialog_permission_apply_camera_title),
                getString(StringRes.dialog_permission_apply_camera_desc),
                arrayOf(android.Manifest.permission.CAMERA)
            )
        )
        val imagePermissions = PermissionNames.IMAGE_PERMISSIONS
        if (!PermissionUtil.hasPermissions(this, *imagePermissions)) {
            list.add(
                PermissionDialogs.PermissionItem(
                    DrawableIds.imagePermissionIcon,
                    getString(StringRes.dialog_permission_apply_storage_title),
                    getString(StringRes.dialog_permission_apply_storage_desc),
                    imagePermissions
                )
            )
        }
        PermissionDialogs.requestPermissions(this, list) {
            try {
                launchCamera()
            } catch (e: Exception) {
                ZalbeLorViewUtils.showToast(this, this.getString(ShopResourceIds.photoReadError))
                if (!RegionManager.isIndonesia()) {
                    CrashHandler.reportException(e)
                }
            }
        }
    }

    private fun launchCamera() {
        // The name is a 14-digit timestamp down to the second, and a file with the same name in
        // the app's DCIM folder is deleted first, so each capture starts from an empty file.
        val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
        val fileName = format.format(Date())
        val outputFile = File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "$fileName.jpg")
        photoFile = outputFile
        
        try {
            if (outputFile.exists()) {
                outputFile.delete()
            }
            outputFile.createNewFile()
        } catch (e: IOException) {
            // A failed create is only printed; the capture intent is still built with this file.
            e.printStackTrace()
        }
        
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The uri comes from FileUris with the intent passed along, and the camera app writes the
        // image to it.
        photoUri = photoFile?.let { FileUris.getShareUri(this, it, intent) }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        
        // Without an app to handle the intent, a toast is shown and no result will arrive.
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, TAKE_PHOTO)
        } else {
            ZalbeLorViewUtils.showToast(this, this.getString(ShopResourceIds.cameraUnavailable))
        }
    }

    /**
     * Asks for storage permission through requestAdditionalPermission, then opens an ACTION_PICK
     * chooser limited to image types, falling back to a toast when nothing can handle it.
     */
    fun choosePhotoFromGallery() {
        PermissionDialogs.requestAdditionalPermission(
            this,
            {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                if (intent.resolveActivity(packageManager) != null) {
                    startActivityForResult(intent, CHOOSE_PHOTO)
                } else {
                    ZalbeLorViewUtils.showToast(this, this.getString(ShopResourceIds.galleryUnavailable))
                }
            },
            this.getString(StringRes.dialog_permission_apply_storage_desc)
        )
    }

    /**
     * Content uris are resolved through the media store, and file uris use their path directly.
     * Null or other schemes return an empty string.
     */
    private fun getImagePathFromUri(uri: Uri?): String {
        return when {
            uri != null && uri.scheme == ContentResolver.SCHEME_CONTENT -> {
                getFilePathFromUri(uri)
            }
            uri != null && uri.scheme == ContentResolver.SCHEME_FILE -> {
                uri.path ?: ""
            }
            else -> ""
        }
    }

    /**
     * Copies the uri's stream into externalCacheDir under the base name only: "a/b/c.jpg" becomes
     * "c.jpg", and empty, "." and ".." names return null. An existing file is replaced, and a
     * failed copy or any exception returns null.
     */
    private fun getPathFromInputStreamUri(context: Context, uri: Uri, fileName: String): String? {
        return try {
            val name = File(fileName).name
            if (name.isEmpty() || name == "." || name == "..") {
                return null
            }
            val file = File(externalCacheDir, name)
            if (file.exists()) {
                file.delete()
            }
            if (ZalbeLorViewUtils.copyStream(context.contentResolver.openInputStream(uri), FileOutputStream(file))) {
                file.getPath()
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Queries the DATA and DISPLAY_NAME columns. A non-empty DATA value is used as is; otherwise
     * the content is copied into the cache under the display name, or under PG_ plus a timestamp
     * when the name is missing. A missing row or an error returns an empty string.
     */
    private fun getFilePathFromUri(uri: Uri): String {
        var cursor: Cursor? = null
        var filePath: String? = null
        try {
            val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME)
            cursor = contentResolver.query(uri, projection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val dataIndex = cursor.getColumnIndex(projection[0])
                val nameIndex = cursor.getColumnIndex(projection[1])
                
                val fileName = if (nameIndex != -1) cursor.getString(nameIndex) else null
                val finalFileName = if (fileName.isNullOrEmpty()) {
                    val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
                    "PG_${format.format(Date())}.jpg"
                } else {
                    fileName
                }
                
                val path = if (dataIndex != -1) cursor.getString(dataIndex) else null
                filePath = if (path.isNullOrEmpty()) {
                    getPathFromInputStreamUri(this, uri, finalFileName)
                } else {
                    path
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // The cursor is closed even when the query or copy throws, and a failure to close
                // is only printed.
                cursor?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return filePath ?: ""
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled camera or picker does nothing. The camera path
        // comes from photoFile, which may have been restored in onCreate.
        if (requestCode == TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                imagePath = photoFile?.absolutePath
                onPhotoPathReady(imagePath)
            }
        } else if (requestCode == CHOOSE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                photoUri = data?.data
                // An empty path from the gallery still reaches onPhotoPathReady, where
                // isDeviceAllowed returns false and the device-limit dialog appears.
                imagePath = getImagePathFromUri(photoUri)
                onPhotoPathReady(imagePath)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun onPhotoPathReady(path: String?) {
        try {
            if (path != null) {
                // Asks the media scanner to index the file. A failure here shows a toast but does
                // not stop the device check below.
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileUris.getShareUri(this, File(path), null)))
            }
        } catch (e: Exception) {
            ZalbeLorViewUtils.showToast(this, this.getString(ShopResourceIds.photoReadError))
            if (!RegionManager.isIndonesia()) {
                CrashHandler.reportException(e)
            }
        }
        try {
            // isDeviceAllowed also fills photoWidth, photoHeight and photoDevice, which must be
            // set before the bundle below is built.
            if (isDeviceAllowed(path)) {
                photoDialog?.dismiss()
                val intent = Intent(this, ZalbeLorInfoCollectActivity::class.java)
                val bundle = Bundle()
                // Both callers set imagePath to the same value as path, so the field and the
                // argument agree here.
                bundle.putString("imageUri", imagePath)
                bundle.putString("photo_height", photoHeight)
                bundle.putString("photo_width", photoWidth)
                bundle.putString("photo_device", photoDevice)
                bundle.putString("match_category", matchCategory)
                bundle.putParcelableArrayList("match_all_category", matchAllCategory)
                intent.putExtras(bundle)
                startActivity(intent)
            } else {
                // Device-limit dialog with a confirm button that only dismisses it; the photo is
                // not passed on.
                ConvertDialogFragment.newInstance()
                    .setConvertListener(object : ItemConverter {
                        override fun convertView(holder: ViewHolder, dialog: BaseBottomDialog) {
                            holder.setOnClickListener(ShopComponentIds.deviceLimitConfirm) {
                                dialog.dismiss()
                            }
                            holder.setText(ShopComponentIds.deviceLimitTitle, getString(ShopResourceIds.deviceLimitTitle))
                            holder.setText(ShopComponentIds.deviceLimitMessage, getString(ShopResourceIds.deviceLimitMessage))
                        }
                    })
                    .setThemeStyle(LayoutIds.deviceLimitDialog)
                    .setMargin(30)
                    .show(supportFragmentManager)
            }
        } catch (e: FileNotFoundException) {
            // A missing file when reading EXIF ends here with a toast instead of a crash.
            ZalbeLorViewUtils.showToast(this, this.getString(ShopResourceIds.photoReadError))
            e.printStackTrace()
        }
    }

    private fun removeNonAlphanumeric(target: String): String {
        // Drops everything but ASCII letters and digits, e.g. "AB-12 x" becomes "AB12x", so model
        // names can be compared despite spacing and punctuation.
        return Regex("[^a-zA-Z0-9]").replace(target, "")
    }

    /**
     * Rules: an empty path is rejected, and no phoneLimit config, a limit of 0 or an empty phone
     * list accepts any device. Otherwise the EXIF model must match an entry after both are
     * stripped and compared ignoring case.
     */
    private fun isDeviceAllowed(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        // EXIF fields are read before the limit check, so width, height and model are captured
        // even when no limit applies.
        val exif = ExifInterface(path!!)
        photoDevice = exif.getAttribute("Model")
        photoWidth = exif.getAttribute("ImageWidth")
        photoHeight = exif.getAttribute("ImageLength")
        val orientation = exif.getAttributeInt("Orientation", 1)
        // Rotated by 90 or 270 degrees: width and height are swapped
        if (orientation == 6 || orientation == 8) {
            val temp = photoWidth
            photoWidth = photoHeight
            photoHeight = temp
        }

        val limitBean = ZalbeLorConfig.ConfigQuery.phoneLimit ?: return true
        if (limitBean.limit == 0 || limitBean.phone_list == null || limitBean.phone_list!!.size == 0) {
            return true
        }
        // A photo without a model tag is rejected only when a limit is active, since the earlier
        // returns already accepted the other cases.
        val device = photoDevice ?: return false
        val cleanedDevice = removeNonAlphanumeric(device)
        for (item in limitBean.phone_list!!) {
            if (removeNonAlphanumeric(item).equals(cleanedDevice, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * Marker event posted on the EventBus from onLogin; it carries no data.
     */
    class LoginStateListener

    fun showLoading() {
        // Does nothing once the activity is no longer alive. The dialog is created on first use
        // and reused afterwards.
        if (!BaseActivity.isActivityAlive(this)) return
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Binding calls changeView(true) and closing calls changeView(false), so subclasses can track
     * the dialog. Tapping the image goes to the prize fragment (fast taps are ignored). The top
     * and bottom texts appear only when non-empty, and loading result.img is handed to
     * runAfterLayout.
     */
    fun showGiftDrawDialog(result: PrizeBean) {
        ConvertDialogFragment.newInstance()
            .setConvertListener(object : ItemConverter {
                override fun convertView(holder: ViewHolder, dialog: BaseBottomDialog) {
                    this@BaseZalbeLorActivity.changeView(true)
                    holder.setOnClickListener(ShopComponentIds.giftClose) {
                        dialog.dismiss()
                        this@BaseZalbeLorActivity.changeView(false)
                    }
                    holder.setOnClickListener(ShopComponentIds.giftImage) {
                        if (FastClickUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        this@BaseZalbeLorActivity.goToPrizeFragement()
                        dialog.dismiss()
                    }
                    if (!TextUtils.isEmpty(result.top)) {
                        holder.setText(ShopComponentIds.giftTopText, result.top!!)
                        holder.setVisible(ShopComponentIds.giftTopText, true)
                    }
                    val giftImageView = holder.findView(ShopComponentIds.giftImage) as ImageView?
                    if (giftImageView != null) {
                        ZalbeLorViewUtils.runAfterLayout(
                            giftImageView,
                            Runnable {
                                ZalbeLorViewUtils.loadImage(giftImageView, result.img)
                            }
                        )
                    }
                    if (!TextUtils.isEmpty(result.bottom)) {
                        holder.setText(ShopComponentIds.giftBottomText, result.bottom!!)
                        holder.setVisible(ShopComponentIds.giftBottomText, true)
                    }
                }
            })
            .setThemeStyle(LayoutIds.giftDrawDialog)
            .setAnimStyle(ShopStyleIds.dialogStyle)
            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .show(getSupportFragmentManager())
    }
}
