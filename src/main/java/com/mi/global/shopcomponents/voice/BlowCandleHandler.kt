/*
 * Runs the candle-blowing screen on the main thread, and also builds that screen's result, error
 * and failure dialogs. Each message carries a blow level in arg1 and a code in what: code 1 picks
 * a gentle flame animation, code 2 detects success and shows the fast flame, and code 3 ends the
 * round with either the extinguish sequence or the failed dialog. The handler shares state with
 * the activity: lazily created AnimationDrawable fields, the blowSuccess flag, mHandler and
 * mCountDownHandler, whose message 0 is scheduled by code 2 and cancelled by codes 1 and 3. The
 * dialogs are built through ConvertDialog, and their convertView callbacks fill in text, images
 * and click actions; several of those actions open the intro screen, share, request a new game and
 * close the activity. Every entry point re-reads the weakly held activity and does nothing once it
 * is gone, finishing or destroyed.
 */
package com.mi.global.shopcomponents.voice

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.adapter.BaseBottomDialog
import app.adapter.ConvertDialog
import app.adapter.ItemConverter
import app.adapter.ViewHolder
import app.analytics.OneTrackManager
import app.analytics.TrackEvent
import app.candle.BlowCandleRequestHelper
import app.util3.StringIds

import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.ShopStyleIds
import com.mi.global.shopcomponents.activity.WebActivity
import com.xiaomi.elementcell.font.FontManager

import java.lang.ref.WeakReference

import sharing.ShareHelper

/**
 * 吹蜡烛 - Handler，处理关闭和刷新蜡烛状态
 */
class BlowCandleHandler(context: BlowCandleActivity) : Handler(Looper.getMainLooper()) {
    /**
     * The activity is held weakly so that queued messages and dialog callbacks do not keep it
     * alive; each method fetches it again and checks it before touching views.
     */
    private val activityRef: WeakReference<BlowCandleActivity> = WeakReference(context)

    /** 处理消息 */
    override fun dispatchMessage(msg: Message) {
        // Runs any posted Runnable or handleMessage first; the state logic below only acts on what
        // codes 1, 2 and 3.
        super.dispatchMessage(msg)

        val activity = activityRef.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // The blow strength sent by the sender; its range chooses which flame animation plays.
            val level = msg.arg1

            when (msg.what) {
                // Gentle blow: 51–59 plays the slight flame and 60–69 plays the slow flame.
                // Anything else falls to the normal flame, for example 40, or 75 arriving under
                // this code.
                1 -> {
                    if (level in 51..59) {
                        if (activity.slightFire == null) {
                            val drawable = ContextCompat.getDrawable(activity, DrawableIds.slightFireAnim)
                            // Created once and cached on the activity, so later messages restart
                            // the same instance instead of inflating a new drawable.
                            activity.slightFire = drawable as AnimationDrawable
                        }

                        val fire = activity.findViewById<ImageView>(ShopComponentIds.fireImage)
                        fire?.setImageDrawable(activity.slightFire)
                        activity.slightFire?.start()
                    } else if (level in 60..69) {
                        if (activity.slowFire == null) {
                            val drawable = ContextCompat.getDrawable(activity, DrawableIds.slowFireAnim)
                            activity.slowFire = drawable as AnimationDrawable
                        }

                        val fire = activity.findViewById<ImageView>(ShopComponentIds.fireImage)
                        fire?.setImageDrawable(activity.slowFire)
                        activity.slowFire?.start()
                    } else {
                        val fire = activity.findViewById<ImageView>(ShopComponentIds.fireImage)
                        fire?.setImageDrawable(activity.normalFire)
                        // normalFire is never created in this class, so it plays whatever the
                        // activity assigned; if it is null, the safe calls simply do nothing.
                        activity.normalFire?.start()
                    }

                    // A gentle blow cancels countdown message 0 that an earlier code 2 scheduled
                    // 600 ms ahead, so the countdown step waits until blowing is strong again.
                    activity.mCountDownHandler.removeMessages(0)
                }
                2 -> {
                    // 达到阈值即判定吹灭成功
                    if (level >= 80 && level != Int.MAX_VALUE) {
                        // After the first success, later strong messages only show the normal
                        // flame and return early. This skips the fast flame and leaves countdown
                        // message 0 unscheduled.
                        if (activity.blowSuccess) {
                            val fire = activity.findViewById<ImageView>(ShopComponentIds.fireImage)
                            fire?.setImageDrawable(activity.normalFire)
                            activity.normalFire?.start()
                            return
                        }

                        // The flag is set before recording stops, so any strong message already
                        // queued takes the early return above; code 3 later reads the flag to
                        // choose the outcome.
                        activity.blowSuccess = true
                        activity.hideCountDown()

                        // Stopping the sensor and clearing countdown message 0 freezes the round
                        // at the moment of success. The fast flame and the fresh 600 ms schedule
                        // below still run once for this message.
                        AudioSensor.instance.stopRecording()
                        activity.mCountDownHandler.removeMessages(0)
                    }

                    // Reached both on a first success and on levels below the threshold, so any
                    // code 2 message shows the fast flame.
                    if (activity.fastFire == null) {
                        val drawable = ContextCompat.getDrawable(activity, DrawableIds.fastFireAnim)
                        activity.fastFire = drawable as AnimationDrawable
                    }

                    val fire = activity.findViewById<ImageView>(ShopComponentIds.fireImage)
                    fire?.setImageDrawable(activity.fastFire)
                    activity.fastFire?.start()

                    // Countdown message 0 fires 600 ms later unless a code 1 or code 3 message
                    // removes it first.
                    activity.mCountDownHandler.sendEmptyMessageDelayed(0, 600)
                }
                // Ends the round. It clears every pending flame message and the countdown, so a
                // stale animation cannot replace the outcome shown below.
                3 -> {
                    activity.mHandler.removeMessages(2)
                    activity.mHandler.removeMessages(1)
                    activity.mHandler.removeMessages(3)
                    activity.mCountDownHandler.removeMessages(0)

                    if (activity.blowSuccess) {
                        // Reports the success click through trackClickEvent with fixed source
                        // values.
                        trackClickEvent("click", "128", "0", 1, "21773", "AudioSensorHandler",
                            "happy_birthday_mi", "blow_candle_success")

                        // Vibrates for 500 ms, using VibrationEffect on API 26 and above and the
                        // older long overload below that.
                        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val effect = VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE)
                            vibrator.vibrate(effect)
                        } else {
                            vibrator.vibrate(500L)
                        }

                        if (activity.slakeFire == null) {
                            val drawable = ContextCompat.getDrawable(activity, DrawableIds.slakeFireAnim)
                            activity.slakeFire = drawable as AnimationDrawable
                        }

                        val fire = activity.findViewById<ImageView>(ShopComponentIds.fireImage)
                        fire?.setImageDrawable(activity.slakeFire)
                        activity.slakeFire?.start()

                        // Waits 900 ms so the extinguish animation can play before the flame is
                        // hidden and player info is requested.
                        activity.findViewById<ImageView>(ShopComponentIds.fireImage)?.postDelayed({
                            hideFireView(activity)
                        }, 900)
                    } else {
                        // Failure shows the failed dialog with its default type and message, then
                        // resets the flame to the normal animation.
                        showGameFailedDialog()

                        val fire = activity.findViewById<ImageView>(ShopComponentIds.fireImage)
                        fire?.setImageDrawable(activity.normalFire)
                        activity.normalFire?.start()
                    }
                }
            }
        }
    }

    /** 展示玩家状态 */
    fun showPlayerStatusDialog(dialogType: String) {
        // Shows a full-screen player status dialog. dialogType picks the gift or no-gift content,
        // and the player's can_play flag picks what the action button does.
        val activity = activityRef.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            ConvertDialog.create()
                .setConvertListener(object : ItemConverter {
                    override fun convertView(holder: ViewHolder, dialogFragment: BaseBottomDialog) {
                        // A missing player info object or field counts as unable to play, which
                        // sends the button to the event web page.
                        val can_play = activity.mPlayerInfoData?.playerInfo?.can_play ?: false

                        if (!can_play) {
                            val resource = activity.getResources()
                            if (resource != null) {
                                val action = resource.getString(ShopResourceIds.eventPageText)
                                if (action != null) {
                                    holder.setText(ShopComponentIds.playerActionButton, action)
                                }
                            }

                            // With no plays left, the button opens the event page in WebActivity
                            // and then closes this screen.
                            holder.setOnClickListener(ShopComponentIds.playerActionButton) {
                                WebActivity.launch(activity, "https://in.event.store.example/in/store-turns-9")
                                finishActivity()
                            }
                        } else {
                            val resource = activity.getResources()
                            if (resource != null) {
                                val text_ok = resource.getString(ShopResourceIds.okText)
                                if (text_ok != null) {
                                    holder.setText(ShopComponentIds.playerActionButton, text_ok)
                                }
                            }

                            // With plays left, the button only dismisses the dialog, so the user
                            // stays on the candle screen.
                            holder.setOnClickListener(ShopComponentIds.playerActionButton) {
                                dialogFragment.dismiss()
                            }
                        }

                        // The cast assumes the layout's action button is a TextView so the custom
                        // typeface can be applied.
                        var view = holder.findView(ShopComponentIds.playerActionButton) as TextView
                        FontManager.applyTypeface(view, FontManager.FontName.CARTER_ONE)
                        val drawable = ContextCompat.getDrawable(activity, DrawableIds.playerActionBackground)
                        if (drawable != null) {
                            holder.setBackground(ShopComponentIds.playerActionButton, drawable)
                        }

                        // Only the two known type strings fill the status text and image; any
                        // other value leaves the layout's defaults in place.
                        if ("dialog_type_with_gift".equals(dialogType)) {
                            val mText = activity.getResources().getString(ShopResourceIds.playerGiftFormat)
                            val drawInfo = activity.mPlayerInfoData?.drawInfo
                            val mDrawName = drawInfo?.mDrawName ?: ""
                            // The draw name is formatted into the text, and both spans cover
                            // characters 0 up to the name's length. A 5-character name styles the
                            // first 5 characters, which are the name only when the format puts it
                            // first.
                            val message = String.format(mText, mDrawName)
                            val info = SpannableString(message)

                            info.setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(activity, ColorIds.drawNameColor)),
                                0,
                                mDrawName.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            info.setSpan(
                                StyleSpan(Typeface.BOLD),
                                0,
                                mDrawName.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            holder.setSpannableText(ShopComponentIds.playerStatusText, info)
                            holder.setImageResource(ShopComponentIds.giftImage, DrawableIds.giftDrawable)
                        } else if ("dialog_type_without_failed".equals(dialogType)) {
                            // In the no-gift case, the text depends on can_play, which was
                            // resolved above.
                            val text = activity.getResources().getString(if (can_play) ShopResourceIds.noGiftCanPlayText else ShopResourceIds.noGiftCannotPlayText)
                            holder.setText(ShopComponentIds.playerStatusText, text)
                            holder.setImageResource(ShopComponentIds.giftImage, DrawableIds.noGiftDrawable)
                        }

                        // Closing this dialog finishes the whole activity, not just the dialog.
                        holder.setOnClickListener(ShopComponentIds.closeButton) {
                            finishActivity()
                        }
                    }
                })
                .setLayoutId(LayoutIds.playerStatusDialog)
                .setStyleRes(ShopStyleIds.fullScreenDialog)
                .setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .show(activity.supportFragmentManager)
        }
    }

    /** 展示奖励弹窗 */
    fun showGiftDialog(dialogType: String) {
        // Shows a full-screen reward dialog with the gift or no-gift description and buttons to
        // share the result.
        val activity = activityRef.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            ConvertDialog.create()
                .setConvertListener(object : ItemConverter {
                    override fun convertView(holder: ViewHolder, dialogFragment: BaseBottomDialog) {
                        if ("dialog_type_with_gift".equals(dialogType)) {
                            val mText = activity.getResources().getString(ShopResourceIds.giftDescriptionFormat)
                            val playerInfo = activity.mPlayerInfoData
                            val drawInfo = playerInfo?.drawInfo
                            val mDrawName = drawInfo?.mDrawName ?: ""
                            // Uses the same formatting and span scheme as the status dialog, but
                            // with the gift description format string.
                            val message = String.format(mText, mDrawName)
                            val info = SpannableString(message)
                            info.setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(activity, ColorIds.drawNameColor)),
                                0,
                                mDrawName.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            info.setSpan(
                                StyleSpan(Typeface.BOLD),
                                0,
                                mDrawName.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            holder.setSpannableText(ShopComponentIds.descriptionText, info)
                            holder.setImageResource(ShopComponentIds.giftImage, DrawableIds.giftDrawable)
                        } else if ("dialog_type_without_failed".equals(dialogType)) {
                            val info = activity.getResources().getString(ShopResourceIds.noGiftText)
                            holder.setText(ShopComponentIds.descriptionText, info)
                            holder.setImageResource(ShopComponentIds.giftImage, DrawableIds.noGiftDrawable)
                        }

                        // The platform keys here must match the cases in openIntroduceAndShare; an
                        // unknown key shares nothing.
                        holder.setOnClickListener(ShopComponentIds.shareTwitterButton) {
                            openIntroduceAndShare(dialogFragment, "third_platform_tw")
                        }

                        holder.setOnClickListener(ShopComponentIds.shareFacebookButton) {
                            openIntroduceAndShare(dialogFragment, "third_platform_fb")
                        }

                        holder.setOnClickListener(ShopComponentIds.closeButton) {
                            finishActivity()
                        }
                    }
                })
                .setLayoutId(LayoutIds.giftDialog)
                .setStyleRes(ShopStyleIds.fullScreenDialog)
                .setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .show(activity.supportFragmentManager)
        }
    }

    /** 展示错误提示 */
    fun showErrorDialog(type: String = "dialog_type_internet_error",
                        title: String? = activityRef.get()?.getResources()?.getString(ShopResourceIds.internetErrorText)) {
        // Shows the error dialog below a 20 offset. The default title is read from resources when
        // the call is made; the internet error type ignores the title parameter and loads its own
        // title again.
        val activity = activityRef.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            ConvertDialog.create()
                .setConvertListener(object : ItemConverter {
                    override fun convertView(holder: ViewHolder, dialogFragment: BaseBottomDialog) {
                        // The no-chances type uses the given title and sends the button to the
                        // event page before closing the screen.
                        if ("dialog_type_no_chances_play".equals(type)) {
                            if (title != null) {
                                holder.setText(ShopComponentIds.titleText, title)
                            }

                            val text = activity.getResources().getString(ShopResourceIds.eventPageText)
                            holder.setText(ShopComponentIds.actionButton, text)

                            holder.setOnClickListener(ShopComponentIds.actionButton) {
                                WebActivity.launch(activity, "https://in.event.store.example/in/store-turns-9")
                                finishActivity()
                            }
                        } else if ("dialog_type_internet_error".equals(type)) {
                            // For the internet error, the title and confirm label come from
                            // resources and the button only dismisses the dialog.
                            if (activity.getResources() != null) {
                                val title = activity.getResources().getString(ShopResourceIds.internetErrorText)
                                holder.setText(ShopComponentIds.titleText, title)

                                val button_text = activity.getResources().getString(StringIds.confirmText)
                                holder.setText(ShopComponentIds.actionButton, button_text)
                            }

                            holder.setOnClickListener(ShopComponentIds.actionButton) {
                                dialogFragment.dismiss()
                            }
                        }

                        // Applies the custom typeface to the action button whichever type was
                        // chosen; an unknown type keeps the layout text and has no click action.
                        val actionButton = holder.findView(ShopComponentIds.actionButton) as TextView
                        FontManager.applyTypeface(actionButton, FontManager.FontName.CARTER_ONE)
                    }
                })
                .setLayoutId(LayoutIds.errorDialog)
                .setTopOffset(20)
                .show(activity.supportFragmentManager)
        }
    }

    /** 展示游戏失败提示 */
    fun showGameFailedDialog(type: String = "dialog_type_game_failed",
                             message: String? = activityRef.get()?.getResources()?.getString(ShopResourceIds.gameFailedText)) {
        // Shows the game-failed dialog. type sets the main button's label and action, and message,
        // when not null, replaces the layout's message text.
        val activity = activityRef.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            ConvertDialog.create()
                .setConvertListener(object : ItemConverter {
                    override fun convertView(holder: ViewHolder, dialogFragment: BaseBottomDialog) {
                        // The default failure type offers a confirm button that just dismisses the
                        // dialog, so another attempt can follow.
                        if ("dialog_type_game_failed".equals(type)) {
                            val button_failed = activity.getResources().getString(StringIds.confirmText)
                            holder.setText(ShopComponentIds.failedActionButton, button_failed)

                            holder.setOnClickListener(ShopComponentIds.failedActionButton) {
                                dialogFragment.dismiss()
                            }
                        } else if ("dialog_type_more_play_failed".equals(type)) {
                            // The more-play type passes an empty platform. openIntroduceAndShare
                            // then only starts the intro screen and returns, so this listener
                            // dismisses and finishes the screen itself.
                            val button_failed = activity.getResources().getString(ShopResourceIds.morePlayText)
                            holder.setText(ShopComponentIds.failedActionButton, button_failed)

                            holder.setOnClickListener(ShopComponentIds.failedActionButton) {
                                openIntroduceAndShare(dialogFragment, "")
                                dialogFragment.dismiss()
                                finishActivity()
                            }
                        }

                        val dismissText = activity.getResources().getString(ShopResourceIds.dismissText)
                        holder.setText(ShopComponentIds.dismissButton, dismissText)

                        if (message != null) {
                            holder.setText(ShopComponentIds.messageText, message)
                        }

                        val dismissBtn = holder.findView(ShopComponentIds.dismissButton) as TextView
                        FontManager.applyTypeface(dismissBtn, FontManager.FontName.CARTER_ONE)

                        val failedButton = holder.findView(ShopComponentIds.failedActionButton) as TextView
                        FontManager.applyTypeface(failedButton, FontManager.FontName.CARTER_ONE)

                        // The secondary dismiss button closes the whole activity rather than the
                        // dialog.
                        holder.setOnClickListener(ShopComponentIds.dismissButton) {
                            finishActivity()
                        }
                    }
                })
                .setLayoutId(LayoutIds.gameFailedDialog)
                .setTopOffset(20)
                .show(activity.supportFragmentManager)
        }
    }

    /** 隐藏火焰视图 */
    private fun hideFireView(activity: BlowCandleActivity) {
        // Only the finishing state is checked here, because the delayed Runnable carries the
        // activity directly instead of going through the weak reference.
        if (activity.isFinishing) return

        // 请求玩家信息
        BlowCandleRequestHelper.requestPlayerInfo(activity.mAddCallback)

        // 隐藏吹灭的蜡烛图片
        val fire = activity.findViewById<ImageView>(ShopComponentIds.fireImage)
        fire?.visibility = View.GONE
    }

    /** 打开介绍页并进行分享操作 */
    private fun openIntroduceAndShare(dialog: BaseBottomDialog, platform: String?) {
        // Always opens the intro screen first. A null or empty platform stops right there, leaving
        // the dialog open and the activity running, so callers must handle those steps.
        val activity = activityRef.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val intent = Intent()
            intent.setClass(activity, IntroduceActivity::class.java)
            activity.startActivity(intent)

            if (TextUtils.isEmpty(platform)) {
                return
            }

            val shareDialog = ShareHelper()
            val title = "Happy Birthday Nova"
            val content = "Go to the Nova Store app to wish Nova a happy birthday and win exciting gifts!"
            val eventUrl = "https://event.store.example/in/happy-birthday"
            // Prepares the share helper with a fixed title, text and event link; the setup must
            // happen before either share call.
            shareDialog.setup(activity, activity, null, null, title, content, eventUrl, "", "", "", null)

            // A platform string other than the two keys shares nothing but still goes on to
            // request a new game and close.
            when (platform) {
                "third_platform_fb" -> shareDialog.shareToFacebook(false)
                "third_platform_tw" -> shareDialog.shareToTwitter()
            }

            // Requests a new game, with the reply going to the activity's mShareCallback. The
            // dialog is then dismissed and the activity finished, so the intro screen started
            // above is what remains in front.
            BlowCandleRequestHelper.requestStartGame(activity.mShareCallback)
            dialog.dismiss()
            finishActivity()
        }
    }

    /** 关闭页面 */
    private fun finishActivity() {
        // Guards against a finish call after the activity is gone or already closing; this can
        // happen when dialog clicks arrive late.
        val activity = activityRef.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            activity.finish()
        }
    }

    /** 跟踪点击事件 */
    fun trackClickEvent(
        eventName: String, refSource: String?, sourceTag: String, index: Int?,
        sourceKey: String?, pageClass: String?, elementTitle: String?, elementName: String?
    ) {
        // Maps each parameter one to one onto the event builder and sends the built event to the
        // shared tracker; null values are passed through unchanged.
        OneTrackManager.getInstance().track(
            TrackEvent.Builder()
                .setEventType(eventName)
                .setRefSource(refSource)
                .setSourceTag(sourceTag)
                .setIndex(index)
                .setSourceKey(sourceKey)
                .setPageClass(pageClass)
                .setElementTitle(elementTitle)
                .setElementName(elementName)
                .build()
        )
    }
}
