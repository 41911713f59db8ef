/*
 * Runs a timed candle-blowing game screen. A tap on the start button checks the record-audio
 * permission and samples the microphone level through AudioSensor. Only a level of 3 sends the
 * start-game request to the server. A successful response switches the layout to countdown views
 * and posts delayed messages to CountDownHandler, which steps the shown number from 5 down to 1
 * once per second and ends the round at 0 or on a BLOW_SUCCESS_MSG. The activity, its response
 * callbacks and the two handlers share flags such as startPending, blowSuccess and remainingCount,
 * and onPause and onResume stop and re-post the countdown.
 */
package com.mi.global.shopcomponents.voice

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
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import app.candle.BlowCandleRequestHelper
import app.dialog3.PermissionDialogs
import app.permission.PermissionUtil
import app.resources.StringRes
import app.shop.request.ShopResponseHandler
import app.util3.CountryConfig
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.newmodel.BaseResult
import com.mi.global.shopcomponents.newmodel.candle.PlayerInfoData
import com.mi.global.shopcomponents.newmodel.candle.PlayerInfoResult
import com.mi.global.shopcomponents.newmodel.candle.StartGameResult
import com.mi.dvideo.ScreenUtils
import com.mi.util.ToastUtils
import shop.binding.ItemIconsBinding
import java.lang.ref.WeakReference

class BlowCandleActivity : BaseActivity() {

    /**
     * Built during construction, before onCreate, with a reference to this activity; it is
     * attached to AudioSensor in bindViews, and the response callbacks call its dialog methods.
     */
    val mHandler: BlowCandleHandler = BlowCandleHandler(this)

    /**
     * Drives the once-per-second countdown; every message it handles is checked against the
     * activity still being alive.
     */
    val mCountDownHandler: CountDownHandler = CountDownHandler(this)

    /**
     * Set once a BLOW_SUCCESS_MSG has been handled for the current round and cleared by
     * startCountDown; while it is true, later countdown ticks and duplicate success messages are
     * ignored.
     */
    var blowSuccess = false

    /**
     * Filled from the player-info response by mAddCallback whenever that response is non-null,
     * whatever its code.
     */
    var mPlayerInfoData: PlayerInfoData? = null

    var normalFire: AnimationDrawable? = null

    var slightFire: AnimationDrawable? = null

    var slowFire: AnimationDrawable? = null

    var fastFire: AnimationDrawable? = null

    var slakeFire: AnimationDrawable? = null

    private var binding: ItemIconsBinding? = null

    /**
     * The number currently shown in the countdown, from 5 down to 1; onResume uses it to choose
     * the next number after a pause.
     */
    private var remainingCount = 5

    /**
     * Flame animation on iconThird during a round; the handler stops it on each tick and
     * advanceCountDown starts it again.
     */
    private var burningFire: AnimationDrawable? = null

    /**
     * Marks that the recorder has been created, so onResume does not call createRecorder a second
     * time.
     */
    private var permissionGranted = false

    /**
     * True once RECORD_AUDIO is known to be held; startGame stops early while it is false, and
     * onPause and onResume touch recording only when it is set.
     */
    private var audioPermitted = false

    /**
     * Result of the last level callback: true only for a level of exactly 3.
     */
    private var audioReady = false

    /**
     * Set just before the start-game request is sent and cleared on both outcomes of
     * mStartGameCallback, so repeated taps cannot send a second request while one is in flight.
     */
    private var startPending = false

    /**
     * Rebuilt on each permission request, holding the single RECORD_AUDIO entry passed to
     * PermissionDialogs.
     */
    private lateinit var permissionInfo: ArrayList<PermissionDialogs.PermissionItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItemIconsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        bindViews()
    }

    /**
     * Cancels the pending countdown and success messages so no tick fires while the screen is
     * hidden; onResume re-posts the countdown if a round was on screen.
     */
    override fun onPause() {
        super.onPause()
        mCountDownHandler.removeMessages(BLOW_COUNT_DOWN_MSG)
        mCountDownHandler.removeMessages(BLOW_SUCCESS_MSG)
        burningFire?.stop()
        if (audioPermitted) {
            AudioSensor.instance.pauseRecording()
        }
    }

    override fun onResume() {
        super.onResume()

        // Creates the recorder once if the permission is already held on resume and the flag shows
        // no recorder was made yet.
        if (!permissionGranted &&
            PermissionUtil.hasPermissions(this, android.Manifest.permission.RECORD_AUDIO)
        ) {
            AudioSensor.instance.createRecorder()
            permissionGranted = true
        }

        // iconThird is visible only between showBlowViews and hideCountDown, so this check detects
        // a round that onPause interrupted.
        if (binding?.iconThird?.visibility == View.VISIBLE) {
            val msg = Message.obtain()
            msg.what = BLOW_COUNT_DOWN_MSG
            // Resumes one step after the number on screen. If the pause came while 3 was shown,
            // remainingCount is 3, arg1 is 2, and the 2 appears a second later. Right after
            // startCountDown, remainingCount is 5 and arg1 is 4.
            msg.arg1 =
                if (remainingCount > 0) remainingCount - 1 else remainingCount
            mCountDownHandler.sendMessageDelayed(msg, 1000L)
            burningFire?.start()
            if (audioPermitted) {
                AudioSensor.instance.startSampling()
            }
        }
    }

    /**
     * Releases the shared AudioSensor and drops every queued message on both handlers, so none
     * reaches the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        AudioSensor.instance.release()
        mCountDownHandler.removeCallbacksAndMessages(null)
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Sets the country artwork (for any other country the layout defaults stay), wires the start
     * button, attaches the audio handler, sizes the cake image and loads the flame animations.
     */
    private fun bindViews() {
        when {
            CountryConfig.isSpain() -> {
                binding?.iconFirst?.setImageResource(DrawableIds.candle_cake_spain)
                binding?.titleText?.background =
                    ContextCompat.getDrawable(this, DrawableIds.candle_start_bg_spain)
            }
            CountryConfig.isUnitedKingdom() -> {
                binding?.iconFirst?.setImageResource(DrawableIds.candle_cake_uk)
                binding?.titleText?.background =
                    ContextCompat.getDrawable(this, DrawableIds.candle_start_bg_uk)
            }
            CountryConfig.isIndia() -> {
                binding?.iconFirst?.setImageResource(DrawableIds.candle_cake_india)
                binding?.titleText?.background =
                    ContextCompat.getDrawable(this, DrawableIds.candle_start_bg_india)
            }
        }

        binding?.titleText?.setOnClickListener {
            trackEvent(
                "click", "128", "0", 1, "21773",
                TAG, "happy_birthday_mi", "start"
            )
            startGame()
        }

        AudioSensor.instance.attachHandler(mHandler)

        // Width is 75 percent of the screen width, and height keeps a width-to-height ratio of
        // 0.771. On a 1080-pixel-wide screen the width is 810 and the height is 810 / 0.771 =
        // 1050.58, truncated to 1050.
        val params = binding?.iconFirst?.layoutParams as ConstraintLayout.LayoutParams
        params.width = (ScreenUtils.getScreenWidth(this) * 0.75).toInt()
        params.height = (params.width / 0.771f).toInt()
        binding?.iconFirst?.layoutParams = params

        // Both casts need the resources to inflate as AnimationDrawable; the references are kept
        // so the lifecycle methods and the countdown can start and stop them.
        binding?.iconThird?.setImageResource(DrawableIds.burning_fire_anim)
        burningFire = binding?.iconThird?.drawable as AnimationDrawable
        binding?.iconSecond?.setImageResource(DrawableIds.normal_fire_anim)
        normalFire = binding?.iconSecond?.drawable as AnimationDrawable
        normalFire?.start()
    }

    /**
     * Entry point of a round, reached from the start button and again from onPermissionGranted. It
     * returns early while a start request is in flight or while the permission is missing; in the
     * second case the grant callback of the permission dialog calls it again.
     */
    private fun startGame() {
        if (startPending) {
            return
        }
        checkAudioPermission()
        if (!audioPermitted) {
            return
        }
        observeAudioState()
    }

    /**
     * Called only after the server allows play. It shows the countdown views, resets the round to
     * 5 with the matching image, and schedules the first tick, which shows 4 after one second.
     */
    private fun startCountDown() {
        burningFire?.start()
        showBlowViews()
        blowSuccess = false
        remainingCount = 5
        binding?.iconSecond?.visibility = View.VISIBLE
        binding?.iconSecond?.setImageDrawable(normalFire)
        normalFire?.start()
        binding?.iconFourth?.setImageResource(DrawableIds.count_down_5)
        val msg = Message.obtain()
        msg.what = BLOW_COUNT_DOWN_MSG
        msg.arg1 = 4
        mCountDownHandler.sendMessageDelayed(msg, 1000L)
    }

    /**
     * Returns the layout to its start state: the start button shows, and the countdown number,
     * divider and flame are hidden. Called when the countdown reaches 0 or a blow success is
     * handled.
     */
    fun hideCountDown() {
        binding?.titleText?.visibility = View.VISIBLE
        binding?.iconFourth?.visibility = View.GONE
        binding?.divider?.visibility = View.GONE
        binding?.iconThird?.visibility = View.GONE
    }

    private fun showBlowViews() {
        binding?.titleText?.visibility = View.GONE
        binding?.iconFourth?.visibility = View.VISIBLE
        binding?.divider?.visibility = View.VISIBLE
        binding?.iconThird?.visibility = View.VISIBLE
    }

    /**
     * Shows nextCount and queues the next tick for nextCount - 1 one second later, so the chain 4,
     * 3, 2, 1 ends with a message whose arg1 is 0.
     */
    private fun advanceCountDown(nextCount: Int, imageRes: Int) {
        remainingCount = nextCount
        burningFire?.start()
        binding?.iconFourth?.setImageResource(imageRes)
        val countMessage = Message.obtain()
        countMessage.what = BLOW_COUNT_DOWN_MSG
        countMessage.arg1 = nextCount - 1
        mCountDownHandler.sendMessageDelayed(countMessage, 1000L)
    }

    /**
     * Sampling here only tests the microphone, and each level callback pauses recording. A level
     * of 3 sends the start-game request. Any other value, including null, shows the
     * record-permission text as a long toast and starts nothing.
     */
    private fun observeAudioState() {
        AudioSensor.instance.setLevelListener(object : AudioSensor.LevelListener {
            override fun onLevel(level: Int?) {
                audioReady = level != null && level == 3
                if (audioPermitted && audioReady) {
                    AudioSensor.instance.pauseRecording()
                    startPending = true
                    BlowCandleRequestHelper.requestStartGame(mStartGameCallback)
                } else {
                    AudioSensor.instance.pauseRecording()
                    ToastUtils.showToast(
                        this@BlowCandleActivity,
                        this@BlowCandleActivity.getString(StringRes.record_permission_desc),
                        Toast.LENGTH_LONG
                    )
                }
            }
        })
        AudioSensor.instance.startSampling()
    }

    /**
     * Sets audioPermitted at once when the permission is already held. Otherwise it shows the
     * permission dialog and returns without waiting, so audioPermitted keeps its old value until
     * onPermissionGranted or onPermissionDenied runs.
     */
    private fun checkAudioPermission() {
        if (PermissionUtil.hasPermissions(this, android.Manifest.permission.RECORD_AUDIO)) {
            audioPermitted = true
            return
        }
        permissionInfo = ArrayList()

        permissionInfo.add(
            PermissionDialogs.PermissionItem(
                DrawableIds.permission_record_icon,
                getString(StringRes.record_permission_title),
                getString(StringRes.record_permission_desc),
                arrayOf(Manifest.permission.RECORD_AUDIO)
            )
        )

        PermissionDialogs.requestPermissions(
            this,
            permissionInfo,
            { onPermissionGranted(this@BlowCandleActivity) },
            { onPermissionDenied(this@BlowCandleActivity) }
        )
    }

    /**
     * Handles the start-game response. Code 0 with can_play starts the round. Code 0 without play
     * rights, or HAS_SHARE_NO_CHANCES, shows the no-chances dialog with the server's info text.
     * NO_SHARE_NO_CHANCES shows the game-failed dialog. A null result or any other code shows the
     * generic error dialog.
     */
    private val mStartGameCallback = object : ShopResponseHandler<BaseResult>() {

        override fun success(result: BaseResult?) {
            onStartGameResult(result as StartGameResult?)
        }

        private fun onStartGameResult(result: StartGameResult?) {
            // Cleared first, here and in error, so the start button works again whatever the
            // outcome.
            startPending = false
            if (result == null) {
                mHandler.showErrorDialog()
            } else {
                when (result.code) {
                    0 -> {
                        val data = result.data
                        // data can be null even with code 0; that case is treated like having no
                        // chances left.
                        if (data != null && data.can_play) {
                            trackEvent(
                                "click", "128", "0", 1, "21773",
                                TAG, "happy_birthday_mi", "start_success"
                            )
                            startCountDown()
                            // Sampling, paused by the level listener before the request, restarts
                            // together with the countdown.
                            AudioSensor.instance.startSampling()
                        } else {
                            mHandler.showErrorDialog(
                                "dialog_type_no_chances_play",
                                result.info
                            )
                        }
                    }

                    BlowCandleActivity.NO_SHARE_NO_CHANCES -> {
                        mHandler.showGameFailedDialog(
                            "dialog_type_more_play_failed",
                            result.info
                        )
                    }

                    BlowCandleActivity.HAS_SHARE_NO_CHANCES -> {
                        mHandler.showErrorDialog(
                            "dialog_type_no_chances_play",
                            result.info
                        )
                    }

                    else -> {
                        mHandler.showErrorDialog()
                    }
                }
            }
        }

        override fun error(errorMessage: String?) {
            super.error(errorMessage)
            startPending = false
            mHandler.showErrorDialog()
        }
    }

    /**
     * Handles the player-info response and stores its data before looking at the code.
     */
    val mAddCallback = object : ShopResponseHandler<BaseResult>() {

        override fun success(result: BaseResult?) {
            onPlayerInfoResult(result as PlayerInfoResult?)
        }

        // For code 0, has_shared picks the method: showGiftDialog when it is false,
        // showPlayerStatusDialog when it is true. An empty draw name picks the without-failed
        // type; any other name picks with-gift.
        private fun onPlayerInfoResult(data: PlayerInfoResult?) {
            if (data != null) {
                mPlayerInfoData = data.data
                when (data.code) {
                    0 -> {
                        val hadShared: Boolean? =
                            mPlayerInfoData?.playerInfo?.has_shared
                        val giftTitle = mPlayerInfoData?.drawInfo?.mDrawName
                        val isGiftEmpty = TextUtils.isEmpty(giftTitle)
                        // When has_shared is null, code 0 shows no dialog at all.
                        if (hadShared != null) {
                            if (!hadShared) {
                                if (!isGiftEmpty) {
                                    mHandler.showGiftDialog(
                                        "dialog_type_with_gift"
                                    )
                                } else {
                                    mHandler.showGiftDialog(
                                        "dialog_type_without_failed"
                                    )
                                }
                            } else {
                                if (!isGiftEmpty) {
                                    mHandler.showPlayerStatusDialog(
                                        "dialog_type_with_gift"
                                    )
                                } else {
                                    mHandler.showPlayerStatusDialog(
                                        "dialog_type_without_failed"
                                    )
                                }
                            }
                        }
                    }

                    // This path shows errmsg rather than info, and NO_SHARE_NO_CHANCES falls into
                    // the generic error branch here.
                    BlowCandleActivity.HAS_SHARE_NO_CHANCES -> {
                        mHandler.showErrorDialog(
                            "dialog_type_no_chances_play",
                            data.errmsg
                        )
                    }

                    else -> {
                        mHandler.showErrorDialog()
                    }
                }
            } else {
                mHandler.showErrorDialog()
            }
        }

        override fun error(errorMessage: String?) {
            super.error(errorMessage)
            mHandler.showErrorDialog()
        }
    }

    /**
     * Share response handler that reports only failures: a non-null result shows nothing, and a
     * null result or a request error shows the generic error dialog.
     */
    val mShareCallback = object : ShopResponseHandler<BaseResult>() {

        override fun success(result: BaseResult?) {
            onStartGameResult(result as StartGameResult?)
        }

        private fun onStartGameResult(result: StartGameResult?) {
            if (result == null) {
                mHandler.showErrorDialog()
            }
        }

        override fun error(errorMessage: String?) {
            super.error(errorMessage)
            mHandler.showErrorDialog()
        }
    }

    /**
     * Sends one analytics event through OneTrackManager; each argument maps to one
     * TrackEvent.Builder setter. pageName has a default, but all three calls in this class pass
     * TAG.
     */
    fun trackEvent(
        eventName: String,
        refSource: String?,
        sourceTag: String,
        sourceIndex: Int?,
        sourceSource: String?,
        pageName: String? = "BlowCandleActivity",
        eventTitle: String? = null,
        eventStr: String? = null
    ) {
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType(eventName)
                .setRefSource(refSource)
                .setSourceTag(sourceTag)
                .setIndex(sourceIndex)
                .setSourceKey(sourceSource)
                .setPageClass(pageName)
                .setElementTitle(eventTitle)
                .setElementName(eventStr)
                .build()
        )
    }

    companion object {

        const val TAG = "BlowCandleActivity"

        /**
         * msg.what value for a successful blow, which ends the round and cancels the remaining
         * ticks.
         */
        const val BLOW_SUCCESS_MSG = 0x00

        /**
         * msg.what value for countdown ticks; their arg1 carries the next number to show.
         */
        const val BLOW_COUNT_DOWN_MSG = 0x01

        /**
         * Start-game response code that shows the game-failed dialog.
         */
        const val NO_SHARE_NO_CHANCES = 910006

        /**
         * Response code handled by both the start-game and the player-info callbacks to show the
         * no-chances dialog.
         */
        const val HAS_SHARE_NO_CHANCES = 910005

        const val SUCCESS_VOLUME = 80

        const val INFINITY_VOLUME = Int.MAX_VALUE

        /**
         * Grant path of the permission dialog. It marks audio as permitted, creates the recorder,
         * sets permissionGranted so onResume will not create another, and calls startGame again.
         * This time the check passes and sampling begins.
         */
        private fun onPermissionGranted(activity: BlowCandleActivity) {
            activity.trackEvent(
                "click", "128", "0", 1, "21773",
                TAG, "happy_birthday_mi", "permission_success"
            )
            activity.audioPermitted = true
            AudioSensor.instance.createRecorder()
            activity.permissionGranted = true
            activity.startGame()
        }

        /**
         * The game stays unstarted; the next tap on the start button calls requestPermissions
         * again through checkAudioPermission.
         */
        private fun onPermissionDenied(activity: BlowCandleActivity) {
            activity.audioPermitted = false
        }
    }

    /**
     * Posts on the main looper and holds the activity weakly, so ticks delayed by a second do not
     * keep a finished activity in memory.
     */
    class CountDownHandler(context: BlowCandleActivity) : Handler(Looper.getMainLooper()) {

        private val activityRef = WeakReference(context)

        /**
         * Runs super.dispatchMessage first, so message callbacks and handleMessage still run, then
         * acts on msg.what only while the activity is alive.
         */
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            val activity = activityRef.get()
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }
            // Removing both message kinds first stops any queued tick; blowSuccess then turns a
            // second success message into a no-op.
            if (msg.what == BLOW_SUCCESS_MSG) {
                removeMessages(BLOW_SUCCESS_MSG)
                removeMessages(BLOW_COUNT_DOWN_MSG)
                if (activity.blowSuccess) {
                    return
                }
                activity.blowSuccess = true
                activity.hideCountDown()
                AudioSensor.instance.stopRecording()
                activity.burningFire?.stop()
            } else if (msg.what == BLOW_COUNT_DOWN_MSG) {
                if (activity.blowSuccess) {
                    return
                }
                // The flame stops on every tick; advanceCountDown restarts it, while the 0 case
                // leaves it stopped.
                activity.burningFire?.stop()
                // arg1 holds the number to show next; 0 means the countdown ran out
                when (msg.arg1) {
                    4 -> activity.advanceCountDown(4, DrawableIds.count_down_4)
                    3 -> activity.advanceCountDown(3, DrawableIds.count_down_3)
                    2 -> activity.advanceCountDown(2, DrawableIds.count_down_2)
                    1 -> activity.advanceCountDown(1, DrawableIds.count_down_1)
                    // Ends a round without a blow: remainingCount goes back to 5 for the next
                    // round, the start button returns and recording stops.
                    0 -> {
                        activity.remainingCount = 5
                        activity.hideCountDown()
                        AudioSensor.instance.stopRecording()
                    }
                }
            }
        }
    }
}
