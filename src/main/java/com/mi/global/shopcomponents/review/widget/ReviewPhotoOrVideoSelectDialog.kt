/*
 * Shows a dialog at the bottom of the screen with three buttons, each forwarding to the host
 * activity through ReviewPhotoOrVideoSelectSelectListener. hostActivity must be set before
 * onCreateDialog runs, either by onAttach when the host is a BaseActivity or by setParameters. The
 * dialog and its layout are built on that activity, but the listener is taken from the fragment's
 * activity, which must implement the interface.
 */
package com.mi.global.shopcomponents.review.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.activity.BaseActivity
import com.xiaomi.elementcell.font.CamphorButton

class ReviewPhotoOrVideoSelectDialog : DialogFragment() {

    companion object {
        fun newInstance(): ReviewPhotoOrVideoSelectDialog {
            return ReviewPhotoOrVideoSelectDialog()
        }
    }

    /**
     * As a lateinit field, reading it before onAttach or setParameters assigns it throws.
     */
    private lateinit var hostActivity: Activity
    private var mSelectListener: ReviewPhotoOrVideoSelectSelectListener? = null
    private var mOutCancel: Boolean = false
    private var mShowBottomEnable: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            hostActivity = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val style: Int = R.style.BottomDialogStyle
        val dialog = Dialog(hostActivity, style)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = hostActivity.layoutInflater
        @SuppressLint("InflateParams") val root = inflater.inflate(R.layout.dialog_review_photo_or_video_select, null)
        // These casts require each of the three buttons in the layout to be a CamphorButton.
        val shootPicture = root?.findViewById<View>(R.id.btn_take_picture) as CamphorButton
        val shootVideo = root.findViewById<View>(R.id.btn_shoot_video) as CamphorButton
        val pickVideo = root.findViewById<View>(R.id.btn_upload_video) as CamphorButton
        //拍摄图片
        shootPicture.setOnClickListener { v: View? ->
            mSelectListener?.onTakePicture()
        }
        //拍摄视频
        shootVideo.setOnClickListener { v: View? ->
            mSelectListener?.onShootVideo()
        }
        //上传视频
        pickVideo.setOnClickListener { v: View? ->
            mSelectListener?.onUploadVideo()
        }
        // 获取dialog绑定的activity
        val activity = activity
        // Fails if the fragment's activity does not implement the listener interface.
        mSelectListener = activity as ReviewPhotoOrVideoSelectSelectListener
        // 设置对话框的布局
        dialog.setContentView(root)
        // 设置取消
        dialog.setCancelable(true)
        // 点击外部可以关闭dialog
        dialog.setCanceledOnTouchOutside(true)
        // 获取Dialog布局
        val window = dialog.window
        val params = window?.attributes
        // 设置Dialog对齐方式
        params?.let {
            it.gravity = Gravity.BOTTOM
            // 设置Dialog的宽与高
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            // 设置属性
            window?.attributes = it
        }
        return dialog
    }
    /**
     * Sets hostActivity for hosts that onAttach skips; the context must be an Activity.
     */
    fun setParameters(context: Context){
        hostActivity = context as Activity
    }
    /**
     * set outCancel
     */
    fun setOutCancel(mOutCancel: Boolean): ReviewPhotoOrVideoSelectDialog {
        // Returns this so calls can be chained after newInstance.
        this.mOutCancel = mOutCancel
        return this
    }

    fun setShowBottom(mShowBottomEnable: Boolean): ReviewPhotoOrVideoSelectDialog {
        this.mShowBottomEnable = mShowBottomEnable
        return this
    }
    /**
     * Implemented by the host activity; each method answers one button.
     */
    interface ReviewPhotoOrVideoSelectSelectListener {
        /**
         * upload video
         */
        fun onUploadVideo()

        /**
         * shoot video
         */
        fun onShootVideo()

        /***
         * take a picture
         * **/
        fun onTakePicture()
    }
}
