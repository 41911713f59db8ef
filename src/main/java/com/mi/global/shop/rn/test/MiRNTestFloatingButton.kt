/*
 * Shows a draggable round overlay button above an activity that opens and closes a TestDialog.
 * attach must run first: it gets the window manager, the screen size and a 50 dp button size, then
 * setupViews builds the dialog and createButton adds the button to the window. release reads the
 * lateinit fields, so it relies on attach having succeeded. A short tap toggles the dialog and
 * switches the label between + and -, dragging moves the button within the screen, and holding
 * still for hideDelay hides it. The activity is held weakly.
 */
package com.mi.global.shop.rn.test

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import com.mi.global.shopcomponents.util.DensityUtil
import java.lang.ref.WeakReference
import kotlin.math.abs

class MiRNTestFloatingButton(activity: Activity) {
    private lateinit var windowManager: WindowManager
    private lateinit var floatingButton: Button
    private lateinit var yrnTestDialog: TestDialog
    /**
     * Tracks whether the dialog is open: toggleDialog flips it, and the dialog's dismiss listener
     * resets it to false, which covers closing by touching outside.
     */
    private var dialogShowing = false
    private var screenWidth = 0
    private var screenHeight = 0
    private var buttonSize = 0
    private val activityRef = WeakReference<Activity>(activity)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds that a press has to last without turning into a drag before the button hides.
     */
    private val hideDelay: Long = 1000
    private val hideRunnable = Runnable { hideButton() }
    /**
     * Only hideButton changes this flag, and it sets it to false; nothing in this class sets it
     * back to true, so a hidden button stays hidden.
     */
    private var visible = true

    @Suppress("DEPRECATION")
    private val background: GradientDrawable
        get() {
            // A new drawable is built on each access: an oval with a fill at alpha 200 of 255, so
            // what lies behind shows through slightly.
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            drawable.setColor(
                Color.argb(
                    200,
                    255,
                    165,
                    0
                )
            )
            return drawable
        }

    @SuppressLint("ClickableViewAccessibility")
    private fun createButton() {
        val activity = activityRef.get()
        // performClick is overridden so that a hidden button ignores clicks; a visible one toggles
        // the dialog and reports the click as handled.
        floatingButton = object : Button(activity) {
            override fun performClick(): Boolean {
                if (visible) {
                    super.performClick()
                    toggleDialog()
                    return true
                } else {
                    return false
                }
            }
        }
        floatingButton.text = "+"
        floatingButton.setTextColor(Color.WHITE)
        floatingButton.background = background
        floatingButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

        // FLAG_NOT_FOCUSABLE leaves key input with the activity window, and the IN_SCREEN and
        // NO_LIMITS flags let the button be placed anywhere on the screen.
        val layoutParams = WindowManager.LayoutParams(
            buttonSize, buttonSize,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        )
        layoutParams.gravity = Gravity.TOP or Gravity.START
        // The button starts 20 px from the right edge and 300 px down; for example, a 1080 px wide
        // screen and a 150 px button give x = 910.
        layoutParams.x = screenWidth - buttonSize - 20
        layoutParams.y = 300

        // These locals live in the listener's closure and carry state from one touch event to the
        // next within a gesture.
        var lastTouchX = 0f
        var lastTouchY = 0f
        var isDragging = false
        // Holding the button without dragging hides it after hideDelay
        floatingButton.setOnTouchListener { view: View, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchX = event.rawX
                    lastTouchY = event.rawY
                    isDragging = false
                    // Each press schedules the hide; moving more than 5 px or lifting the finger
                    // cancels it, so only a hold of at least hideDelay hides the button.
                    handler.postDelayed(hideRunnable, hideDelay)
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - lastTouchX
                    val dy = event.rawY - lastTouchY
                    // The 5 px threshold keeps finger jitter from counting as a drag and from
                    // cancelling the hide timer.
                    if (!isDragging && (abs(dx.toDouble()) > 5 || abs(dy.toDouble()) > 5)) {
                        isDragging = true
                        handler.removeCallbacks(hideRunnable)
                    }
                    if (isDragging) {
                        // Clamping keeps the whole button on screen; with width 1080 and size 150,
                        // x stays within 0..930.
                        layoutParams.x = (layoutParams.x + dx).toInt().clamp(0, screenWidth - buttonSize)
                        layoutParams.y = (layoutParams.y + dy).toInt().clamp(0, screenHeight - buttonSize)
                        windowManager.updateViewLayout(floatingButton, layoutParams)
                    }
                    // The last position is updated on every move, so dx and dy are per-event
                    // deltas rather than the distance from the press.
                    lastTouchX = event.rawX
                    lastTouchY = event.rawY
                    true
                }

                MotionEvent.ACTION_UP -> {
                    handler.removeCallbacks(hideRunnable)
                    // A drag never counts as a click, and neither does a press during which the
                    // button was hidden.
                    if (!isDragging && visible) {
                        view.performClick()
                    }
                    true
                }

                else -> false
            }
        }

        windowManager.addView(floatingButton, layoutParams)
    }

    private fun hideButton() {
        // GONE hides the button and also stops it from receiving touches.
        floatingButton.visibility = View.GONE
        visible = false
    }

    private fun Int.clamp(min: Int, max: Int) = kotlin.math.min(kotlin.math.max(this, min), max)

    private fun setupViews() {
        val activity = activityRef.get()
        if (activity != null) {
            yrnTestDialog = TestDialog(activity)
            // Closing the dialog by touching outside or pressing back runs this listener, which
            // keeps the flag and the label in step.
            yrnTestDialog.setOnDismissListener {
                dialogShowing = false
                updateButtonText()
            }
            createButton()
        }
    }

    private fun toggleDialog() {
        if (dialogShowing) {
            yrnTestDialog.dismiss()
        } else {
            yrnTestDialog.show()
        }
        dialogShowing = !dialogShowing
        updateButtonText()
    }

    private fun updateButtonText() {
        floatingButton.text = if (dialogShowing) "-" else "+"
    }

    fun attach() {
        val activity = activityRef.get()
        if (activity != null) {
            windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            screenWidth = DensityUtil.getScreenWidth().toInt()
            screenHeight = DensityUtil.getScreenHeight().toInt()
            buttonSize = DensityUtil.intDpToPx(50)
            setupViews()
        }
    }

    /**
     * removeView throws IllegalArgumentException when the view is not attached; that exception is
     * swallowed here, so the rest of the cleanup still runs.
     */
    fun release() {
        try {
            windowManager.removeView(floatingButton)
        } catch (e: IllegalArgumentException) {
            // no-op
        }
        yrnTestDialog.dismiss()
        // Clearing the dialog's activity reference stops its buttons from navigating after
        // release.
        yrnTestDialog.clearActivity()
        handler.removeCallbacks(hideRunnable)
    }
}
