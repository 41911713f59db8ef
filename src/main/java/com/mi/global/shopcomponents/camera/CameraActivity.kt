/*
 * Runs a capture screen where the user either takes one photo or records a video of up to 15
 * seconds, within limits read from the launching intent. Three buttons lead to takePicture,
 * requestVideoPermission and onDone. The camera listener calls back into onPictureTaken and
 * onVideoRecorded, which save or check the result and open the edit or preview screen. The flags
 * pictureInProgress and videoInProgress stop the two capture modes from overlapping. The callbacks
 * and onResume clear these flags and re-enable the buttons. Results that come back from the edit
 * or preview screen are handed on to the caller through setResult and finish.
 */
package com.mi.global.shopcomponents.camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import app.camera.CaptureMode
import app.crashreport.CrashReportManager
import app.dialog3.PermissionDialogs
import app.locale.RegionManager
import app.permission.PermissionUtil
import resources.StringRes
import app.util2.FileUris
import app.util2.ZalbeLorViewUtils
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.camera.view.ControlView
import com.mi.global.shopcomponents.review.ReviewImageEditActivity
import com.mi.global.shopcomponents.review.ReviewVideoPreviewActivity
import com.mi.global.shopcomponents.review.utils.FileJudge
import com.mi.global.shopcomponents.review.videocut.utils.getVideoDuration
import cameracore.CameraError
import cameracore.CameraListener
import cameracore.PictureSize
import cameraoption.CameraSetting
import shop.binding.CameraBinding
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

class CameraActivity : BaseActivity() {

    /**
     * Set when a capture starts and cleared by the matching callback or by onResume. While either
     * flag is set, a new photo capture is ignored.
     */
    private var pictureInProgress = false
    private var videoInProgress = false
    private var pictureSize: PictureSize? = null
    /**
     * Zero means no capture is pending. onPictureTaken fills in a fallback when this is zero and
     * resets it to zero after each photo.
     */
    private var captureStartTime: Long = 0
    /**
     * Limits taken from the "count" and "video_count" intent extras. Both default to 0 when the
     * extra is absent.
     */
    private var maxCount: Int = 0
    private var maxVideoCount: Int = 0
    /**
     * Paths already chosen before this screen opened. videoPaths holds the entries that FileJudge
     * does not treat as images.
     */
    private var selectedPaths = ArrayList<String>()
    private val videoPaths = ArrayList<String>()
    private lateinit var permissionInfo: ArrayList<PermissionDialogs.PermissionItem>

    private var timerHandler: Handler? = null
    private var countdownTimer: Timer? = null
    private var countdownTask: TimerTask? = null

    private var binding: CameraBinding? = null
    private fun takePicture() {
        // The image count is the total number of selections minus the videos. Example: maxCount 3,
        // with 5 selected of which 2 are videos, gives 3 images, so the capture is refused.
        if (maxCount == selectedPaths.size - videoPaths.size) {
            Toast.makeText(this, ShopResourceIds.imageLimitReached, Toast.LENGTH_SHORT).show()
            return
        }
        if (pictureInProgress || videoInProgress) {
            return
        }
        // The close and video buttons stay disabled until onPictureTaken or onResume enables them
        // again.
        binding?.closeImage?.isEnabled = false
        binding?.secondImage?.isEnabled = false

        binding?.cameraView?.setSessionType(CaptureMode.PICTURE)
        pictureInProgress = true

        captureStartTime = System.currentTimeMillis()
        pictureSize = binding?.cameraView?.getPictureSize()

        try {
            val audioManager =
                getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val ringermode: Int = audioManager.ringerMode
            // The shutter sound plays only in normal ringer mode. Silent and vibrate modes capture
            // without sound.
            val playSound = ringermode == AudioManager.RINGER_MODE_NORMAL
            binding?.cameraView?.capturePicture(playSound)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false only when the view is not hardware accelerated and WIDTH or HEIGHT is being
     * set to a positive value. Example: WIDTH set to 0 returns true.
     */
    fun onValueChanged(
        setting: CameraSetting?,
        newValue: Any?,
        name: String?
    ): Boolean {
        return binding?.cameraView?.isHardwareAccelerated!! ||
                setting != CameraSetting.WIDTH && setting != CameraSetting.HEIGHT ||
                newValue == null ||
                (newValue as Int) <= 0
    }

    /**
     * When the record-audio permission is missing, a dialog item for the microphone is built
     * first. The lambda passed to the dialog helper then starts recording.
     */
    private fun requestVideoPermission() {
        if (PermissionUtil.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            startVideoRecording()
        } else {
            if (!PermissionUtil.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                permissionInfo = ArrayList()
                permissionInfo.add(
                    PermissionDialogs.PermissionItem(
                        DrawableIds.icMicrophone,
                        getString(StringRes.recordAudioPermissionTitle),
                        getString(StringRes.recordAudioPermissionMessage),
                        arrayOf(Manifest.permission.RECORD_AUDIO)
                    )
                )
            }

            PermissionDialogs.requestPermissions(this, permissionInfo) { startVideoRecording() }
        }

    }

    private fun startCountdown() {
        // Any earlier timer is cancelled first, so only one countdown runs at a time.
        stopCountdown()
        countdownTimer = Timer()
        binding?.titleView?.visibility = View.VISIBLE
        // Handler() binds to the looper of the thread that calls startCountdown. The TimerTask
        // runs on the Timer's own thread and sends each tick through this handler to update the
        // title.
        timerHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                binding?.titleView?.text =
                    (if (msg.what < 10) "00:0" else "00:") + msg.what

                if (msg.what <= 0) {
                    countdownTimer?.cancel()
                }
            }
        }
        countdownTask = object : TimerTask() {
            // Starts at 16 and is decremented before each send, so the ticks read 15, 14, down to
            // 0. The handler cancels the timer at 0.
            var countDown = 15 + 1

            override fun run() {
                val message = Message()
                countDown--
                message.what = countDown
                timerHandler?.sendMessage(message)
            }
        }
        // The first tick fires at once, then one tick every 1000 ms.
        countdownTimer?.schedule(countdownTask, 0, 1 * 1000.toLong())
    }
    private fun startVideoRecording() {
        // The video limit is checked before the toggle below, so once the limit is reached, even
        // the stop tap only shows the toast.
        if (videoPaths.size >= maxVideoCount) {
            Toast.makeText(
                this,
                getString(ShopResourceIds.videoLimitReached), Toast.LENGTH_LONG
            )
                .show()
            return
        }
        if (pictureInProgress) {
            return
        }
        // A second tap on the video button while recording stops the recording instead of starting
        // a new one.
        if (videoInProgress) {
            binding?.cameraView?.stopRecording()
            return
        }
        try {
            val audioManager =
                getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val ringermode: Int = audioManager.ringerMode
            val playSound = ringermode == AudioManager.RINGER_MODE_NORMAL
            binding?.cameraView?.setPlaySounds(playSound)

            startRecordingAnimation()

            // The photo and close buttons are disabled, but the video button stays enabled so it
            // can stop the recording.
            binding?.closeImage?.isEnabled = false
            binding?.firstImage?.isEnabled = false
            binding?.secondImage?.setBackground(null)
            binding?.secondImage?.setImageResource(DrawableIds.icVideoRecording)

            binding?.cameraView?.setSessionType(CaptureMode.VIDEO)
            videoInProgress = true
            // The 15000 ms cap matches the 15-second countdown shown in the title.
            binding?.cameraView?.startRecording(null, 15 * 1000.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer?.cancel()
            countdownTimer = null
        }
        // Clearing the references lets stopCountdown run more than once; the timer is cancelled
        // only if it exists.
        timerHandler = null
        countdownTask = null
        binding?.titleView?.visibility = View.GONE
    }

    private fun onDone() {
    }

    private fun onCameraError() {
        val view = binding?.scrollView?.getChildAt(0) as ViewGroup
        if (view.childCount > 0) {
            val controlView = view.getChildAt(0) as ControlView<*>
        }
    }

    /**
     * Returns an empty string when writing fails. onPictureTaken treats an empty result as a
     * failed save. The use block closes the stream in both cases.
     */
    private fun saveImageFile(data: ByteArray, imageName: String): String {
        try {
            BufferedOutputStream(
                FileOutputStream(File(imageName))
            ).use { output -> output.write(data) }

        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

        // The path is returned only when the write succeeded.
        return imageName
    }

    private fun onPictureTaken(data: ByteArray) {
        // The flag and buttons are restored before the alive check, so they are reset even when
        // the activity is finishing.
        pictureInProgress = false
        binding?.closeImage?.isEnabled = true
        binding?.secondImage?.isEnabled = true

        if (!isActivityAlive(this)) {
            return
        }

        val callbackTimestamp = System.currentTimeMillis()
        if (captureStartTime == 0L) {
            // With no recorded start time, the start is set 300 ms before the callback. Example: a
            // callback at 10000 gives 9700.
            captureStartTime = callbackTimestamp - 300
        }
        if (pictureSize == null) {
            pictureSize = binding?.cameraView?.getPictureSize()
        }
        val dirPhoto = getExternalFilesDir("image")

        if (dirPhoto!= null && !dirPhoto.exists()) {
            dirPhoto.mkdir()
        }

        // A random UUID keeps each file name unique inside the app's external "image" directory.
        val imageName =
            dirPhoto?.absolutePath + "/review_" + UUID.randomUUID() + ".jpg"

        val path = saveImageFile(data, imageName)
        if (path.isEmpty()) {
            showToast(getString(ShopResourceIds.saveFailed), false)
            captureStartTime = 0
            pictureSize = null
            return
        }
        val intent = Intent(this, ReviewImageEditActivity::class.java)
        intent.putExtra("path", path)
        // Request code 1000 is matched in onActivityResult to receive the edited image path.
        startActivityForResult(intent, 1000)

        captureStartTime = 0
        pictureSize = null

    }

    private fun onVideoRecorded(video: File?) {
        videoInProgress = false
        binding?.closeImage?.isEnabled = true
        binding?.firstImage?.isEnabled = true
        binding?.secondImage?.setEnabled(true)
        binding?.secondImage?.setBackground(null)
        binding?.secondImage?.setImageResource(DrawableIds.icVideoRecord)
        binding?.secondImage?.clearAnimation()
        stopCountdown()

        if (!isActivityAlive(this)) {
            return
        }

        if (video != null) {
            // The limit is 30 × 1024 × 1024 = 31457280 bytes. Larger files are rejected with a
            // long toast.
            if (video.length() > 30 * 1024 * 1024) {
                showToast(getString(ShopResourceIds.videoTooLarge), true)
                return
            }
            val path = video.absolutePath

            // Videos shorter than 5000 ms are rejected, so a usable clip lasts between 5 seconds
            // and the 15-second recording cap.
            if (getVideoDuration(this,path) < 5000) {
                showToast(getString(ShopResourceIds.videoTooShort), true)
                return
            }
        }

        val intent = Intent(this, ReviewVideoPreviewActivity::class.java)
        intent.putExtra("video_path", video?.absolutePath)
        // Request code 106 is matched in onActivityResult to receive the preview result.
        startActivityForResult(intent, 106)
    }

    private fun startRecordingAnimation() {
        // Scales the video button from 1.0 to 1.1 around its centre. Each pass lasts 900 ms and
        // reverses without end until clearAnimation is called.
        val scaleAnimation = ScaleAnimation(
            1.0f, 1.1f, 1.0f, 1.1f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 900
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.repeatMode = Animation.REVERSE
        binding?.secondImage?.startAnimation(scaleAnimation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraBinding.inflate(layoutInflater)

        setContentView(binding?.overlayLayout)
        binding?.cameraView?.setLifecycleOwner(this)

        binding?.cameraView?.setCameraListener(object : CameraListener() {
            override fun onError(exception: CameraError) {
                onCameraError()
            }

            // Each time the camera reports a start, a fresh 15-second countdown begins in the
            // title.
            override fun onStart() {
                super.onStart()
                startCountdown()
            }

            override fun onPictureTaken(data: ByteArray) {
                this@CameraActivity.onPictureTaken(data)
            }

            override fun onVideoRecorded(video: File?) {
                super.onVideoRecorded(video)
                this@CameraActivity.onVideoRecorded(video)
            }


        })

        val intent = getIntent()
        if (intent != null) {
            maxCount = intent.getIntExtra("count", 0)
            maxVideoCount = intent.getIntExtra("video_count", 0)
            // Replaces the selection list only when the "results" extra is present.
            intent.getStringArrayListExtra("results")?.let { selectedPaths = it }
        }
        // videoPaths is rebuilt from the current selection. Any entry that FileJudge does not
        // classify as an image counts as a video.
        videoPaths.clear()
        val count = selectedPaths.size
        for (i in 0 until count) {
            val path = selectedPaths[i]
            if (!FileJudge.isImage(path)) {
                videoPaths.add(selectedPaths[i])
            }
        }
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding?.firstImage?.setOnClickListener { takePicture() }
        binding?.secondImage?.setOnClickListener { requestVideoPermission() }
        binding?.closeImage?.setOnClickListener { onDone() }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.secondImage?.clearAnimation()
        stopCountdown()
    }

    override fun onResume() {
        super.onResume()
        // Returning from the edit or preview screen, or any other resume, resets both flags, the
        // buttons, the animation and the countdown.
        binding?.secondImage?.setBackground(null)
        binding?.secondImage?.setImageResource(DrawableIds.icVideoRecord)
        pictureInProgress = false
        videoInProgress = false
        binding?.closeImage?.isEnabled = true
        binding?.secondImage?.isEnabled = true
        binding?.firstImage?.setEnabled(true)
        binding?.secondImage?.clearAnimation()
        stopCountdown()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 106) {
            // From video preview
            if (resultCode == 108) {

                val intent = Intent()
                intent.putExtra(
                    "finishCropUrl",
                    data?.getStringExtra("finishCropUrl")
                )
                setResult(108, intent)
                finish()
            }
        } else if (requestCode == 1000) {

            if (resultCode == 101) {

                // The image result is handled only when both the "currentPath" and "newPath"
                // extras are non-empty.
                if (!TextUtils.isEmpty(data?.getStringExtra("currentPath")) && !TextUtils.isEmpty(
                        data?.getStringExtra("newPath")
                    )
                ) {
                    val currentPath = data?.getStringExtra("currentPath")
                    val newPath = data?.getStringExtra("newPath")

                    try {
                        newPath?.let {
                            // Asks the media scanner to index the new image through a URI built by
                            // FileUris.
                            sendBroadcast(
                                Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    FileUris.getShareUri(this, File(newPath), null)
                                )
                            )
                        }
                    } catch (e: Exception) {
                        val message = getString(ShopResourceIds.saveFailed)
                        ZalbeLorViewUtils.showToast(this, message)
                        // The error is reported to crash reporting except when RegionManager
                        // reports Indonesia.
                        if (!RegionManager.isIndonesia()) {
                            CrashReportManager.getInstanceLazy().sendToCrashlytics(e)
                        }
                    }

                    // Result 101 with the new path is returned even when the scan broadcast
                    // failed.
                    val intent = Intent()
                    intent.putExtra("finishCropUrl", newPath)
                    setResult(101, intent)
                    finish()
                }

            }


        }
    }

    private fun showToast(strMsg: String, isLongTime: Boolean) {
        // isLongTime picks between LENGTH_LONG and LENGTH_SHORT.
        val duration = if (isLongTime) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        Toast.makeText(this, strMsg, duration).show()
    }

    companion object
}
