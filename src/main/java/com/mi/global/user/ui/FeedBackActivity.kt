/*
 * Collects a feedback text, a second text field and a set of images, then submits them through
 * FeedbackViewModel. Images are added through ImageSelector (request 999) or opened in
 * ReviewImageEditActivity (request 1000). In both cases onActivityResult writes the resulting path
 * list back into SelectedImageAdapter, whose paths are the only record of the selection. On
 * submit, onClick checks both fields, then uploadImage turns each path into a file and uploads the
 * files through UploadUtil under this activity's tag. sendFeedback passes the returned URLs to the
 * view model. The submitResult observer ends the flow, and onDestroy cancels any upload still
 * running under the same tag.
 */
package com.mi.global.user.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.gms.appindexing.AppIndex
import com.google.android.gms.common.api.GoogleApiClient
import com.mi.global.shopcomponents.activity.CommonBaseActivity
import com.mi.global.shopcomponents.activity.WebActivity
import com.mi.global.shopcomponents.imageselector.ImageSelector
import com.mi.global.shopcomponents.imageselector.adapter.SelectedImageAdapter
import com.mi.global.shopcomponents.imageselector.utils.MediaUriUtils
import com.mi.global.shopcomponents.review.ReviewImageEditActivity
import com.mi.global.shopcomponents.util.ApiUrls
import com.mi.global.shopcomponents.util.UploadUtil
import com.mi.global.shopcomponents.widget.dialog.PermissionDialogs
import com.mi.global.user.R
import shop.binding2.FormLayoutBinding
import com.mi.global.user.model.PbBaseResult
import account.FeedbackViewModel
import com.mi.util.ToastUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@Route(path = "/user/feedBack")
class FeedBackActivity : CommonBaseActivity<FormLayoutBinding>(), AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The same value is passed to Koin as the view model's parameter and used as the UploadUtil
     * tag, so onDestroy can cancel the uploads started under it.
     */
    private val tag = FeedBackActivity::class.java.simpleName

    private val viewModel by viewModel<FeedbackViewModel> { parametersOf(tag) }

    /**
     * Assigned in initView; onActivityResult, onItemClick and uploadImage all read the selected
     * paths from it.
     */
    private lateinit var imageAdapter: SelectedImageAdapter

    companion object Navigator {
        fun navigate(context: Context) {
            ARouter.getInstance().build("/user/feedBack").navigation(context)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.feedback_layout
    }

    /**
     * Column count handed to SelectedImageAdapter; SELECT_IMAGE_COUNT is the count passed to
     * ImageSelector when picking images.
     */
    val COLUMN_COUNT = 4
    val SELECT_IMAGE_COUNT = 3

    override fun initView() {
        bindingView.setLifecycleOwner(this)
        setTitle(R.string.submit_feedback)
        mBackView.visibility = View.VISIBLE
        mCartView.visibility = View.GONE
        GoogleApiClient.Builder(this).addApi(AppIndex.API).build()
        imageAdapter = SelectedImageAdapter(this, COLUMN_COUNT)
        bindingView.formGrid.adapter = imageAdapter
        bindingView.formGrid.onItemClickListener = this
        // Routes the adapter's own item callback through onItemClick, so a tap inside a cell is
        // handled the same way as a tap on the grid cell.
        imageAdapter.setListener { _, position -> onItemClick(bindingView.formGrid, null, position, position.toLong()) }
        // formTitle acts as the submit control; onClick compares the clicked view against it.
        bindingView.formTitle.setOnClickListener(this)
        mForgetPwd.text = getString(R.string.contact_us)
        mForgetPwd.setTextColor(Color.rgb(0xff, 0x67, 0x00))
        mForgetPwd.visibility = View.VISIBLE
        mForgetPwd.setOnClickListener {
            val url = ApiUrls.getHelpUrl()
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }
        // Runs when submitFeedback delivers a result. The submit view, disabled in sendFeedback,
        // is enabled again whatever the outcome. errno 0 shows the success text and closes the
        // screen, any other errno toasts errmsg, and a null result only re-enables the view and
        // hides loading.
        viewModel.submitResult.observeLiveData { result: PbBaseResult? ->
            try {
                bindingView.formTitle.isEnabled = true
                hideLoading()
                result?.let {
                    if (it.errno == 0) {
                        toast(getString(R.string.submit_feedback_success))
                        finish()
                    } else {
                        toast(it.errmsg)
                    }
                }
            } catch (e: Exception) {
                toast("")
            }
        }
    }

    override fun loadData(isFromCache: Boolean) {

    }

    /**
     * Request 999 comes from ImageSelector and 1000 from ReviewImageEditActivity. For both, result
     * code 100 with a deleteUrl removes that path, and 101 with both currentPath and newPath
     * replaces it. For 999, RESULT_OK instead sets the whole list to select_result. Every result,
     * for any request code, ends by updating the hint below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                val selects = data!!.getStringArrayListExtra("select_result")
                imageAdapter.setPaths(selects)
            }
            if (data != null) {
                if (resultCode == 100 && !TextUtils.isEmpty(data.getStringExtra("deleteUrl"))) {
                    val onDeleteUrl = data.getStringExtra("deleteUrl")
                    // Works on a copy and walks backwards, so removeAt never shifts an index still
                    // to be visited; e.g. paths [a, b, a] with deleteUrl a become [b].
                    val imagePathList = ArrayList<String>()
                    imagePathList.addAll(imageAdapter.getPaths())
                    var i = imagePathList.size - 1
                    while (i >= 0) {
                        if (imagePathList[i] == onDeleteUrl) {
                            imagePathList.removeAt(i)
                        }
                        i--
                    }
                    imageAdapter.setPaths(imagePathList)
                }
                if (resultCode == 101 && !TextUtils.isEmpty(data.getStringExtra("currentPath")) && !TextUtils.isEmpty(data.getStringExtra("newPath"))) {
                    val currentPath = data.getStringExtra("currentPath")
                    val newPath = data.getStringExtra("newPath")
                    val imagePathList = ArrayList<String>()
                    imagePathList.addAll(imageAdapter.getPaths())
                    // Each match is removed and newPath is appended at the end, so an edited image
                    // moves to the last place; e.g. [a, b, c] with currentPath a and newPath x
                    // becomes [b, c, x].
                    var i = imagePathList.size - 1
                    while (i >= 0) {
                        if (imagePathList[i] == currentPath) {
                            imagePathList.removeAt(i)
                            if (newPath != null) {
                                imagePathList.add(newPath)
                            }
                        }
                        i--
                    }
                    imageAdapter.setPaths(imagePathList)
                }
            }
        } else if (requestCode == 1000 && data != null) {
            // Same deletion as in the 999 branch, applied to results from the image editor.
            if (resultCode == 100 && !TextUtils.isEmpty(data.getStringExtra("deleteUrl"))) {
                val onDeleteUrl = data.getStringExtra("deleteUrl")
                val imagePathList = ArrayList<String>()
                imagePathList.addAll(imageAdapter.getPaths())
                var i = imagePathList.size - 1
                while (i >= 0) {
                    if (imagePathList[i] == onDeleteUrl) {
                        imagePathList.removeAt(i)
                    }
                    i--
                }
                imageAdapter.setPaths(imagePathList)
            }
            // Same replacement as in the 999 branch: the edited image is removed and its new path
            // is appended last.
            if (resultCode == 101 && !TextUtils.isEmpty(data.getStringExtra("currentPath")) && !TextUtils.isEmpty(data.getStringExtra("newPath"))) {
                val currentPath = data.getStringExtra("currentPath")
                val newPath = data.getStringExtra("newPath")
                val imagePathList = ArrayList<String>()
                imagePathList.addAll(imageAdapter.getPaths())
                var i = imagePathList.size - 1
                while (i >= 0) {
                    if (imagePathList[i] == currentPath) {
                        imagePathList.removeAt(i)
                        if (newPath != null) {
                            imagePathList.add(newPath)
                        }
                    }
                    i--
                }
                imageAdapter.setPaths(imagePathList)
            }

        }
        // Hides formActionsStart once at least one image is selected and shows it again when the
        // list is empty.
        if (imageAdapter.getPaths() != null && imageAdapter.getPaths().isNotEmpty()) {
            bindingView.formActionsStart.visibility = View.GONE
        } else {
            bindingView.formActionsStart.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v != null) {
            if (v === bindingView.formTitle) {
                // Trimming drops every character up to and including space, so a field holding
                // only whitespace or control characters counts as empty and blocks the submit with
                // a toast.
                val firstText = bindingView.formFieldFirst.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(firstText)) {
                    ToastUtils.show(this, getString(R.string.enter_feedback), 3000)
                    return
                }
                val secondText = bindingView.formFieldSecond.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(secondText)) {
                    ToastUtils.show(this, getString(R.string.enter_feedback_mail), 3000)
                    return
                }
                // Only reached when both fields have text; uploading comes first because
                // sendFeedback needs the uploaded URLs.
                uploadImage()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels uploads started under this tag, so their callbacks do not touch this activity
        // after it is gone.
        UploadUtil.cancel(tag)
    }

    /**
     * A position equal to the path count is the cell after the last image. Tapping it asks for
     * storage permission and then opens the selector with the current paths preselected, returning
     * on 999. Any other position opens that image in the editor, returning on 1000.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position == imageAdapter.getPaths().size) {
            PermissionDialogs.requestStoragePermission(this, {
                ImageSelector.create().count(SELECT_IMAGE_COUNT).showCamera(false).multiSelect(true)
                    .selectedPaths(imageAdapter.getPaths() as java.util.ArrayList<String>).start(this, 999)
            }, getString(R.string.storage_permission_desc))
        } else {
            val intent = Intent(this, ReviewImageEditActivity::class.java)
            intent.putExtra("path", imageAdapter.getPaths()[position])
            startActivityForResult(intent, 1000)
        }
    }

    fun sendFeedback(imageUrls: ArrayList<String>) {
        // Keeps the submit view from being tapped again until the submitResult observer enables
        // it. The fields are sent as typed, without the trimming used for the check.
        bindingView.formTitle.isEnabled = false
        val firstText = bindingView.formFieldFirst.text.toString()
        val secondText = bindingView.formFieldSecond.text.toString()

        viewModel.submitFeedback(firstText,secondText, imageUrls)
    }

    /**
     * Shows the connection-failed string when error is null or empty, otherwise the error text
     * itself.
     */
    fun toast(error: String?) {
        if (TextUtils.isEmpty(error)) ToastUtils.show(this, getString(
            R.string.pwd_connect_failed), 3000);
        else ToastUtils.show(this, error, 3000);
    }

    /**
     * Loading is shown here and hidden either by the upload error callback or by the submitResult
     * observer. Paths that MediaUriUtils cannot turn into a file are dropped, so fewer files than
     * selected may be uploaded. With no images, the feedback is sent at once with an empty URL
     * list.
     */
    fun uploadImage() {
        val imagePathList = ArrayList<String>()
        for (path in imageAdapter.getPaths()) {
            imagePathList.add(path)
        }
        showLoading()

        if (imagePathList.size > 0) {
            val selectFilePaths = ArrayList<String>()
            for (i in imagePathList.indices) {
                val file = MediaUriUtils.getImageFile(this, MediaUriUtils.getImageRealPath(this, imagePathList[i]))
                if (file != null) {
                    selectFilePaths.add(file.absolutePath)
                }
            }
            UploadUtil.upload(tag, selectFilePaths, object : UploadUtil.Callback {
                override fun error(message: String) {
                    // The submit view stays enabled here because sendFeedback, which disables it,
                    // never ran.
                    ToastUtils.show(baseContext, getString(R.string.upload_fail), 3000)
                    hideLoading()
                }

                override fun success(urls: ArrayList<String>) {
                    // The URLs returned by UploadUtil, not the local paths, are what the view
                    // model submits.
                    sendFeedback(urls)
                }
            })

        } else {
            sendFeedback(ArrayList<String>())
        }
    }

}
