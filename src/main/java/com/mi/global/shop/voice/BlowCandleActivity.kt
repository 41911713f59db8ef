/*
 * Runs a candle-blowing game screen. The play button first makes sure the record-audio permission
 * is held, then probes the microphone through AudioSensor, then asks BlowCandleApi whether the
 * player may play. Only after that does it start a five-step countdown. CountDownHandler drives
 * the countdown by posting delayed messages to itself: each message shows the next digit and
 * queues the one below it. A success message ends the round early. The server callbacks choose
 * which dialog mHandler shows. The flags requestLock, micPermissionGranted and audioInitialized
 * gate the start path, and onPause/onResume freeze and re-queue the countdown.
 */
package com.mi.global.shop.voice

import android.Manifest
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.mi.global.shop.R
import com.mi.global.shop.activity.BaseActivity
import com.mi.global.shop.request.ResponseListener
import com.mi.global.shop.locale.LocaleUtil
import com.mi.global.shop.util.TrackUtils
import com.mi.global.shop.voice.model.PlayerInfoData
import com.mi.global.shop.voice.model.PlayerInfoResult
import com.mi.global.shop.voice.model.StartGameResult
import com.mi.global.shop.widget.dialog.PermissionDialogs
import com.mi.util.ScreenInfo
import com.mi.util.ToastUtil
import com.mi.util.permission.PermissionChecker
import kotlinx.android.synthetic.main.activity_blow_candle.*
import java.lang.ref.WeakReference

class BlowCandleActivity : BaseActivity() {

    /**
     * Of these animations, only normalFire is assigned here. setupViews fills it from the fire
     * image, and startBlowing puts it back on the fire view and restarts it each round.
     */
    var normalFire: AnimationDrawable? = null
    var slightFire: AnimationDrawable? = null
    var slowFire: AnimationDrawable? = null
    var fastFire: AnimationDrawable? = null
    var slakeFire: AnimationDrawable? = null

    /**
     * This handler is given to AudioSensor in setupViews and is also used to show every dialog.
     * onDestroy clears its queue.
     */
    val mHandler = BlowCandleHandler(this)
    val mCountDownHandler = CountDownHandler(this)

    /**
     * Set true by BLOW_SUCCESS_MSG. While it is true, countdown ticks are ignored, until
     * startBlowing resets it for the next round.
     */
    var blowSuccess = false
    var mPlayerInfoData: PlayerInfoData? = null
    /**
     * Holds the digit currently shown. It starts at 5 and goes back to 5 when the countdown ends.
     * onResume uses it to resume from the next digit.
     */
    private var currentNum = 5

    private var progressAnim: AnimationDrawable? = null
    /**
     * Set just before fetchGameStatus and cleared in both branches of startGameCallback. While it
     * is set, startGame returns at once, so repeated taps cannot send duplicate requests.
     */
    private var requestLock = false
    /**
     * Makes sure initRecord runs once, from whichever comes first: the permission Allow callback
     * or onResume.
     */
    private var audioInitialized = false

    private var micPermissionGranted = false
    private var micReady = false
    private lateinit var permissionInfo: ArrayList<PermissionDialogs.PermissionItem>

    /**
     * Posts to the main looper and holds the activity only weakly, so delayed messages still
     * pending cannot keep a closed screen in memory.
     */
    class CountDownHandler(activity: BlowCandleActivity) : Handler(Looper.getMainLooper()) {

        private val activityRef = WeakReference(activity)

        // The super call runs first. The activity is checked after it, so ticks that arrive after
        // the screen finishes are dropped.
        override fun dispatchMessage(msg: Message?) {
            super.dispatchMessage(msg)
            val activity = activityRef.get()
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }
            val what = msg?.what
            when {
                // Example: startBlowing shows 5 and sends arg1=4 after one second. Each tick shows
                // its digit and sends the digit minus one. The tick with arg1=1 sends 0, and 0
                // hides the game views, resets currentNum and stops recording, about five seconds
                // after the start.
                what == BLOW_COUNT_DOWN_MSG -> {
                    if (activity.blowSuccess) {
                        return
                    }
                    // The loading animation stops on every tick. showCountDownNum restarts it for
                    // digits 1–4; on 0 it stays stopped.
                    activity.progressAnim?.stop()
                    when (msg?.arg1) { //当前倒计时描述数字
                        0 -> {
                            activity.currentNum = 5
                            activity.hideCountDown()
                            AudioSensor.getInstance().stopRecording()
                        }
                        1 -> {
                            activity.showCountDownNum(1, R.drawable.icon_count_down_1)
                        }
                        2 -> {
                            activity.showCountDownNum(2, R.drawable.icon_count_down_2)
                        }
                        3 -> {
                            activity.showCountDownNum(3, R.drawable.icon_count_down_3)
                        }
                        4 -> {
                            activity.showCountDownNum(4, R.drawable.icon_count_down_4)
                        }
                    }
                }
                what == BLOW_SUCCESS_MSG -> {
                    // Pending ticks are removed before anything else, so a queued countdown
                    // message cannot show the digits again after a success. Any success message
                    // after the first is then ignored by the blowSuccess check.
                    removeMessages(BLOW_SUCCESS_MSG)
                    removeMessages(BLOW_COUNT_DOWN_MSG)
                    if (activity.blowSuccess) {
                        return
                    }
                    activity.blowSuccess = true
                    activity.hideCountDown()
                    AudioSensor.getInstance().stopRecording()
                    activity.progressAnim?.stop()
                }
            }
        }
    }

    companion object {
        const val TAG = "BlowCandleActivity"

        internal const val BLOW_SUCCESS_MSG = 0X00
        internal const val BLOW_COUNT_DOWN_MSG = 0X01

        const val INFINITY_VOLUME = 0x7fffffff
        /**
         * These are server result codes, compared with data.code in the callbacks below.
         */
        const val HAS_SHARE_NO_CHANCES = 910005
        const val NO_SHARE_NO_CHANCES = 910006

        const val SUCCESS_VOLUME = 80
    }

    /**
     * For code 0, has_shared picks the dialog: false shows the share dialog and true shows the
     * retry dialog. The gift variant is used when mDrawName is non-empty. Example: has_shared=true
     * with an empty mDrawName shows the retry dialog as "dialog_type_without_failed". If
     * has_shared is null, no dialog appears.
     */
    val mAddCallback = object : ResponseListener<PlayerInfoResult>() {
        override fun onSuccess(data: PlayerInfoResult?) {
            if (data != null) {
                // This is stored before the code is checked, so it is overwritten even when the
                // response is an error code.
                mPlayerInfoData = data.data
                when (data.code) {
                    0 -> {
                        val hasShared = mPlayerInfoData?.playerInfo?.has_shared
                        val hasQuota = !TextUtils.isEmpty(mPlayerInfoData?.drawInfo?.mDrawName)
                        if (hasShared == false) {
                            if (hasQuota) {
                                val dialogType = "dialog_type_with_gift"
                                mHandler.showShareDialog(dialogType)
                            } else {
                                val dialogType = "dialog_type_without_failed"
                                mHandler.showShareDialog(dialogType)
                            }
                        } else if (hasShared == true) {
                            if (hasQuota) {
                                val dialogType = "dialog_type_with_gift"
                                mHandler.showRetryDialog(dialogType)
                            } else {
                                val dialogType = "dialog_type_without_failed"
                                mHandler.showRetryDialog(dialogType)
                            }
                        }
                    }
                    HAS_SHARE_NO_CHANCES -> {
                        mHandler.showInternetErrorDialog("dialog_type_no_chances_play", data.errmsg)
                    }
                    else -> {
                        mHandler.showInternetErrorDialog()
                    }
                }
            } else {
                mHandler.showInternetErrorDialog()
            }
        }

        override fun onFailure(message: String?) {
            super.onFailure(message)
            mHandler.showInternetErrorDialog()
        }
    }

    /**
     * A non-null result causes no action. Only null data or a failure shows the error dialog.
     */
    val mShareCallback = object : ResponseListener<StartGameResult>() {
        override fun onSuccess(data: StartGameResult?) {
            if (data == null) {
                mHandler.showInternetErrorDialog()
            }
        }

        override fun onFailure(message: String?) {
            super.onFailure(message)
            mHandler.showInternetErrorDialog()
        }
    }

    private val startGameCallback = object : ResponseListener<StartGameResult>() {
        override fun onSuccess(data: StartGameResult?) {
            // The lock is cleared before the result is examined, so the player can tap again after
            // any outcome, including errors.
            requestLock = false
            if (data != null) {
                when (data.code) {
                    0 -> {
                        if (data.data != null && data.data.can_play) {
                            TrackUtils.trackEvent("start_success", "blowcandle")
                            startBlowing()
                            // Monitoring is resumed here because checkMicrophone paused recording
                            // before sending the status request.
                            AudioSensor.getInstance().startMonitoring()
                        } else {
                            mHandler.showInternetErrorDialog("dialog_type_no_chances_play", data.info)
                        }
                    }
                    HAS_SHARE_NO_CHANCES -> {
                        mHandler.showInternetErrorDialog("dialog_type_no_chances_play", data.info)
                    }
                    NO_SHARE_NO_CHANCES -> {
                        // NO_SHARE_NO_CHANCES shows the game-failed dialog. HAS_SHARE_NO_CHANCES
                        // and a refused can_play show the no-chances dialog with the server's info
                        // text.
                        mHandler.showGameFailedDialog("dialog_type_more_play_failed", data.info)
                    }
                    else -> {
                        mHandler.showInternetErrorDialog()
                    }
                }
            } else {
                mHandler.showInternetErrorDialog()
            }
        }

        override fun onFailure(message: String?) {
            super.onFailure(message)
            requestLock = false
            mHandler.showInternetErrorDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blow_candle)
        setupViews()
    }

    private fun setupViews() {
        // Spain and UK locales swap in their own cake and button artwork; every other locale keeps
        // the layout's defaults.
        if (LocaleUtil.isSpainLocale()) {
            iv_blow_candle_cake.setImageResource(R.drawable.img_blow_candle_cake_es)
            tv_blow_candle_play.background = ContextCompat.getDrawable(this, R.drawable.icon_blow_candle_play_now_es)
        } else if (LocaleUtil.isUkLocale()) {
            iv_blow_candle_cake.setImageResource(R.drawable.img_blow_candle_cake_uk)
            tv_blow_candle_play.background = ContextCompat.getDrawable(this, R.drawable.icon_blow_candle_play_now_uk)
        }


        tv_blow_candle_play.setOnClickListener {
            TrackUtils.trackEvent("start_click", "blowcandle")
            startGame()
        }
        AudioSensor.getInstance().start(mHandler)

        val lp = iv_blow_candle_cake.layoutParams as ConstraintLayout.LayoutParams
        val screenInfo = ScreenInfo.getInstance()
        // Example: on a 1080-pixel-wide screen the width is 810 and the height is 810 / 0.771 =
        // 1050 after truncation.
        lp.width = (screenInfo.getScreenWidth() * 0.75).toInt()
        lp.height = (lp.width / 0.771f).toInt()
        iv_blow_candle_cake.layoutParams = lp
        iv_blow_candle_progress.setImageResource(R.drawable.anim_blow_candle_loading)
        // The cast requires the resource to inflate to an AnimationDrawable; any other drawable
        // type throws here.
        progressAnim = iv_blow_candle_progress.drawable as AnimationDrawable
        iv_blow_candle_fire.setImageResource(R.drawable.anim_blow_candle_normal)
        normalFire = iv_blow_candle_fire.drawable as AnimationDrawable
        normalFire?.start()
    }

    private fun checkMicrophone() {
        // The listener is replaced on every call, so only the latest probe reacts to amplitude
        // reports.
        AudioSensor.getInstance().setListener(object : AudioSensor.AudioSensorListener() {

            override fun onAmplitude(amplitude: Int?) {
                // a value of 3 marks a working microphone
                micReady = (amplitude != null && amplitude == 3)
                // Both flags must hold. Recording is paused on either branch, and on success the
                // lock is set before the request is sent.
                if (micPermissionGranted && micReady) {
                    AudioSensor.getInstance().pauseRecording()
                    requestLock = true
                    BlowCandleApi.instance.fetchGameStatus(startGameCallback)
                } else {
                    AudioSensor.getInstance().pauseRecording()
                    ToastUtil.show(
                        this@BlowCandleActivity,
                        getString(R.string.dialog_permission_apply_microphone_state_desc),
                        Toast.LENGTH_LONG
                    )
                }
            }
        })
        AudioSensor.getInstance().startMonitoring()
    }

    /**
     * When the permission is already held, the flag is set synchronously. Otherwise the dialog
     * answers later, so startGame returns right away and the Allow callback calls startGame again.
     */
    private fun requestMicPermission() {
        if (PermissionChecker.hasPermissions(this@BlowCandleActivity, arrayOf(Manifest.permission.RECORD_AUDIO))) {
            micPermissionGranted = true
        } else {
            permissionInfo = ArrayList()
            permissionInfo.add(
                PermissionDialogs.PermissionItem(
                    R.drawable.ic_permission_apply_microphone,
                    getString(R.string.dialog_permission_apply_microphone_title),
                    getString(R.string.dialog_permission_apply_microphone_state_desc),
                    arrayOf(Manifest.permission.RECORD_AUDIO)
                )
            )
            PermissionDialogs.requestPermissions(this, permissionInfo,
                { // Allow
                    TrackUtils.trackEvent("permission_success", "blowcandle")
                    micPermissionGranted = true
                    // Recording is set up here because onResume skipped it while the permission
                    // was missing.
                    AudioSensor.getInstance().initRecord()
                    audioInitialized = true
                    startGame()
                },
                { // Deny
                    // The flag stays false, so the next tap asks again.
                    micPermissionGranted = false
                }
            )
        }
    }

    /**
     * Resets the round state. Digit 5 appears at once, and the first tick, with arg1=4, follows
     * one second later.
     */
    private fun startBlowing() {
        progressAnim?.start()
        showGameViews()

        blowSuccess = false
        currentNum = 5
        iv_blow_candle_fire.visibility = View.VISIBLE
        iv_blow_candle_fire.setImageDrawable(normalFire)
        normalFire?.start()
        iv_countdown_num.setImageResource(R.drawable.icon_count_down_5)

        val msg = Message.obtain()
        msg.what = BLOW_COUNT_DOWN_MSG
        msg.arg1 = 4
        mCountDownHandler.sendMessageDelayed(msg, 1000)
    }

    private fun showGameViews() {
        tv_blow_candle_play.visibility = View.GONE
        iv_countdown_num.visibility = View.VISIBLE
        v_pb_bg.visibility = View.VISIBLE
        iv_blow_candle_progress.visibility = View.VISIBLE
    }

    fun hideCountDown() {
        tv_blow_candle_play.visibility = View.VISIBLE
        iv_countdown_num.visibility = View.GONE
        v_pb_bg.visibility = View.GONE
        iv_blow_candle_progress.visibility = View.GONE
    }

    /**
     * Stores the digit so onResume can resume the countdown from the digit after it.
     */
    private fun showCountDownNum(targetNum: Int, res: Int) {
        currentNum = targetNum
        progressAnim?.start()
        iv_countdown_num?.setImageResource(res)
        val msg = Message.obtain()
        msg.what = BLOW_COUNT_DOWN_MSG
        msg.arg1 = targetNum - 1
        mCountDownHandler.sendMessageDelayed(msg, 1000)
    }

    override fun onResume() {
        super.onResume()
        // Sets up recording for a resume where the permission is already held but the Allow
        // callback has not run.
        if (!audioInitialized && PermissionChecker.hasPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO))) {
            AudioSensor.getInstance().initRecord()
            audioInitialized = true
        }
        // A visible progress bar means a round was interrupted by onPause. Example: paused while 3
        // was showing, the next tick gets arg1=2 one second after resume. The guard keeps arg1
        // from going below zero.
        if (iv_blow_candle_progress.visibility == View.VISIBLE) {
            val msg = Message.obtain()
            msg.what = BLOW_COUNT_DOWN_MSG
            msg.arg1 = if (currentNum > 0) currentNum - 1 else currentNum
            mCountDownHandler.sendMessageDelayed(msg, 1000)
            progressAnim?.start()
            if (micPermissionGranted) {
                AudioSensor.getInstance().startMonitoring()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Removing the queued ticks freezes the countdown at currentNum until onResume re-queues
        // it.
        mCountDownHandler.removeMessages(BLOW_COUNT_DOWN_MSG)
        mCountDownHandler.removeMessages(BLOW_SUCCESS_MSG)
        progressAnim?.stop()
        if (micPermissionGranted) {
            AudioSensor.getInstance().pauseRecording()
        }
    }

    /**
     * The steps run in a fixed order: the lock check, then the permission, then the microphone
     * probe. The probe runs only once the permission flag is set.
     */
    private fun startGame() {
        if (requestLock) {
            return
        }
        requestMicPermission()
        if (!micPermissionGranted) {
            return
        }
        checkMicrophone()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the audio sensor and drops every pending message from both handlers, so no tick
        // or dialog runs after destruction.
        AudioSensor.getInstance().release()
        mCountDownHandler.removeCallbacksAndMessages(null)
        mHandler.removeCallbacksAndMessages(null)
    }
}
