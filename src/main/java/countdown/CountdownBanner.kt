/*
 * Shows a day, hour, minute and second countdown inside a ConstraintLayout that is held weakly,
 * and hides the layout when the count ends. start reads the clock and either shows the banner at
 * once or waits until targetTime. showLayout splits the time left before endTime into the four
 * counters, and bindLayout finds, sizes and fills the TextViews. countDown then calls onTick once
 * a second, which lowers seconds and borrows from minutes, hours and days in turn. The counters
 * and the lateinit views are shared state, so the views must be bound before any update method
 * runs.
 */
package countdown

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.StringRes
import com.mi.global.shopcomponents.util.intDpToPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import localization.LocaleHelper
import res.BackgroundResources
import res.ColorResources
import res.ContentDescIds
import res.ViewIds
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The layout is reached only through the WeakReference, and every use goes through get(), so
 * nothing happens once the layout is gone. targetTime and endTime are compared with
 * System.currentTimeMillis, so they are epoch milliseconds. A null targetTime means the banner
 * shows at once.
 */
class CountdownBanner(
    private val layoutWeakReference: WeakReference<ConstraintLayout>,

    private val targetTime: Long?,
    private val endTime: Long,
    private val theme: String
) {
    /**
     * The time parts on display. splitRemaining sets them, and the decrement chain then lowers
     * them by one second per tick.
     */
    private var days = 0L
    private var hours = 0L
    private var minutes = 0L
    private var seconds = 0L

    /**
     * All lateinit views are assigned only in bindViews. Any text or label update that runs before
     * bindViews throws UninitializedPropertyAccessException.
     */
    private lateinit var tvDays: TextView
    private lateinit var tvHours: TextView
    private lateinit var tvMinutes: TextView
    private lateinit var tvSeconds: TextView

    private lateinit var tvDaysLabel: TextView
    private lateinit var tvHoursLabel: TextView
    private lateinit var tvMinutesLabel: TextView
    private lateinit var tvSecondsLabel: TextView

    private lateinit var tvSeparate1: TextView
    private lateinit var tvSeparate2: TextView
    private lateinit var tvSeparate3: TextView



    /**
     * The emitted count is ignored. Each tick lowers the display by one second, whatever value
     * arrives.
     */
    private fun onTick(seconds: Long) {
        decrementSeconds()
    }







    /**
     * Days is the top of the borrow chain and has no wrap of its own.
     */
    private fun decrementDays() {
        days-= 1
        this.updateDaysText()
        this.updateDaysLabel()
    }

    private fun decrementHours() {
        // Borrowing works like this: at 0 hours the value wraps to 23 and one day is taken, so 2d
        // 00h becomes 1d 23h.
        when (hours) {
            0L -> {
                hours = 23
                decrementDays()
            }
            else -> {
                hours -= 1
            }
        }
        this.updateHoursText()
        this.updateHoursLabel()
    }

    private fun decrementMinutes() {
        when (minutes) {
            0L -> {
                minutes = 59
                decrementHours()
            }
            else -> {
                minutes -= 1
            }
        }
        this.updateMinutesText()
        this.updateMinutesLabel()
    }

    /**
     * This is the entry point of the chain. Starting from 0d 01h 00m 00s, seconds wraps to 59,
     * minutes wraps to 59 and hours drops to 0, giving 0d 00h 59m 59s. Each level refreshes its
     * own text and label after its value changes.
     */
    private fun decrementSeconds() {
        when (seconds) {
            0L -> {
                seconds = 59
                decrementMinutes()
            }
            else -> {
                seconds -= 1
            }
        }
        this.updateSecondsText()
        this.updateSecondsLabel()
    }









    /**
     * The content description uses the raw number followed by a localized unit word. The visible
     * text is formatted with the %02d pattern under Locale.ENGLISH.
     */
    private fun updateDaysText() {
        val context = tvDays.context
        tvDays.contentDescription = "$days ${LocaleHelper.getLocalizedString(context, ContentDescIds.days)}"
        tvDays.text = LocaleHelper.formatWithLocale(Locale.ENGLISH, "%02d", days)
    }

    private fun updateHoursText() {
        val context = tvHours.context
        tvHours.contentDescription = "$hours ${LocaleHelper.getLocalizedString(context, ContentDescIds.hours)}"
        tvHours.text = LocaleHelper.formatWithLocale(Locale.ENGLISH, "%02d", hours)
    }

    private fun updateMinutesText() {
        val context = tvMinutes.context
        tvMinutes.contentDescription = "$minutes ${LocaleHelper.getLocalizedString(context, ContentDescIds.minutes)}"
        tvMinutes.text = LocaleHelper.formatWithLocale(Locale.ENGLISH,"%02d", minutes)
    }

    private fun updateSecondsText() {
        val context = tvSeconds.context
        tvSeconds.contentDescription = "$seconds ${LocaleHelper.getLocalizedString(context, ContentDescIds.seconds)}"
        tvSeconds.text = LocaleHelper.formatWithLocale(Locale.ENGLISH,"%02d", seconds)
    }








    /**
     * The singular string is used only when the value is exactly 1. Both 0 and anything above 1
     * use the plural string.
     */
    private fun updateDaysLabel() {
        val context = tvDaysLabel.context
        if (days == 1L) {
            tvDaysLabel.text = LocaleHelper.getLocalizedString(context, StringRes.day)
        } else {
            tvDaysLabel.text = LocaleHelper.getLocalizedString(context, StringRes.days)
        }
    }

    private fun updateHoursLabel() {
        val context = tvHoursLabel.context
        if (hours == 1L) {
            tvHoursLabel.text = LocaleHelper.getLocalizedString(context, StringRes.hour)
        } else {
            tvHoursLabel.text = LocaleHelper.getLocalizedString(context, StringRes.hours)
        }
    }

    private fun updateMinutesLabel() {
        val context = tvMinutesLabel.context
        if (minutes == 1L) {
            tvMinutesLabel.text = LocaleHelper.getLocalizedString(context, StringRes.minute)
        } else {
            tvMinutesLabel.text = LocaleHelper.getLocalizedString(context, StringRes.minutes)
        }
    }

    private fun updateSecondsLabel() {
        val context = tvSecondsLabel.context
        if (seconds == 1L) {
            tvSecondsLabel.text = LocaleHelper.getLocalizedString(context, StringRes.second)
        } else {
            tvSecondsLabel.text = LocaleHelper.getLocalizedString(context, StringRes.seconds)
        }
    }



    private fun refreshLabels() {
        updateDaysLabel()
        updateHoursLabel()
        updateMinutesLabel()
        updateSecondsLabel()
    }

    /**
     * Breaks a millisecond span into whole units, each one truncated. For example, 90,061,000 ms
     * gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and 90061 % 60 = 1 second. Days is not
     * capped by any modulo.
     */
    private fun splitRemaining(remainingMs: Long) {
        days = TimeUnit.MILLISECONDS.toDays(remainingMs)
        hours = TimeUnit.MILLISECONDS.toHours(remainingMs) % 24
        minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMs) % 60
        seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMs) % 60
    }

    private fun setTextColors(color: Int, vararg textViews: TextView) {
        textViews.forEach { it.setTextColor(color) }
    }

    private fun setBackgrounds(drawableRes: Int, vararg textViews: TextView) {
        textViews.forEach { it.setBackgroundResource(drawableRes) }
    }

    /**
     * countDown's onCompletion calls this, and onCompletion also runs when the scope is cancelled,
     * so detaching the layout hides it as well.
     */
    private fun onCountDownFinish() {
        layoutWeakReference.get()?.let { layout ->
            applyVisibility(layout, View.GONE)
        }
    }

    /**
     * The time left is recomputed from the clock at the moment the banner is shown. It does not
     * use the totalSeconds that is later passed to countDown.
     */
    private fun showLayout(height: Int) {
        layoutWeakReference.get()?.let { layout ->
            val remainingTime = endTime - System.currentTimeMillis()
            splitRemaining(remainingTime)
            bindLayout(layout, height)
        }
    }

    /**
     * Views are bound before the texts and labels are written, because those methods read the
     * lateinit fields.
     */
    private fun bindLayout(layout: ConstraintLayout, heightDp: Int) {
        applyVisibility(layout, View.VISIBLE)

        bindViews(layout, heightDp)

        updateDaysText()
        updateHoursText()
        updateMinutesText()
        updateSecondsText()

        refreshLabels()
    }

    private fun bindViews(layout: ConstraintLayout, heightDp: Int) {
        tvDays = layout.findViewById(ViewIds.countdownDays)
        tvHours = layout.findViewById(ViewIds.countdownHours)
        tvMinutes = layout.findViewById(ViewIds.countdownMinutes)
        tvSeconds = layout.findViewById(ViewIds.countdownSeconds)

        tvDaysLabel = layout.findViewById(ViewIds.countdownDaysLabel)
        tvHoursLabel = layout.findViewById(ViewIds.countdownHoursLabel)
        tvMinutesLabel = layout.findViewById(ViewIds.countdownMinutesLabel)
        tvSecondsLabel = layout.findViewById(ViewIds.countdownSecondsLabel)

        tvSeparate1 = layout.findViewById(ViewIds.countdownSeparator1)
        tvSeparate2 = layout.findViewById(ViewIds.countdownSeparator2)
        tvSeparate3 = layout.findViewById(ViewIds.countdownSeparator3)

        // Only a height of exactly 24 selects the compact sizes: 12/8/10 text and 10 by 24
        // separators. Any other value, for example 32, gets 16/10/16 text and 16 by 32 separators.
        val countdownTextSize = if (heightDp == 24) 12f else 16f
        val countdownLabelTextSize = if (heightDp == 24) 8f else 10f
        val separatorTextSize = if (heightDp == 24) 10f else 16f
        val separatorSize = if (heightDp == 24) 10 else 16
        val separatorHeight = if (heightDp == 24) 24 else 32

        listOf(
            tvDays to tvDaysLabel,
            tvHours to tvHoursLabel,
            tvMinutes to tvMinutesLabel,
            tvSeconds to tvSecondsLabel
        ).forEach { (valueView, labelView) ->
            (valueView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                width = heightDp.intDpToPx()
                height = heightDp.intDpToPx()
            }
            valueView.setTextSize(countdownTextSize)
            labelView.setTextSize(countdownLabelTextSize)
        }

        listOf(tvSeparate1, tvSeparate2, tvSeparate3).forEach { separatorView ->
            (separatorView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                width = separatorSize.intDpToPx()
                height = separatorHeight.intDpToPx()
            }
            separatorView.setTextSize(separatorTextSize)
        }

        // Only the exact string "dark" selects the dark resources. Any other theme falls back to
        // light.
        if (TextUtils.equals(theme, "dark")) {
            setBackgrounds(
                BackgroundResources.countdownDark,
                tvDays,
                tvHours,
                tvMinutes,
                tvSeconds
            )

            setTextColors(
                ColorResources.separatorDark,
                tvSeparate1,
                tvSeparate2,
                tvSeparate3
            )
        } else {
            setBackgrounds(
                BackgroundResources.countdownLight,
                tvDays,
                tvHours,
                tvMinutes,
                tvSeconds
            )

            setTextColors(
                ColorResources.separatorLight,
                tvSeparate1,
                tvSeparate2,
                tvSeparate3
            )
        }
    }

    private fun applyVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }

    /**
     * Each call creates a new Main-dispatcher scope with a SupervisorJob and ties it to the
     * layout's attachment. Detaching cancels the scope. A later attach finds the scope inactive,
     * removes this listener and calls start again, so the count resumes from the current clock.
     * While the scope is still active, attach events are ignored and the listener stays
     * registered.
     */
    private fun viewScope(layout: View, height: Int): CoroutineScope {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        layout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (scope.isActive) return
                v.removeOnAttachStateChangeListener(this)
                start(height)
            }

            override fun onViewDetachedFromWindow(v: View) {
                scope.cancel()
            }
        })
        return scope
    }

    fun start(height: Int) {
        val now = System.currentTimeMillis()

        // Once endTime has passed nothing is done, and the layout's visibility is left as it is.
        if (now >= endTime) {
            return
        }

        if (targetTime == null || now >= targetTime) {
            // The window is already open, so the whole seconds up to endTime are counted and the
            // banner shows at once. toSeconds truncates, so 10,900 ms left gives 10 ticks.
            val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(endTime - now)
            layoutWeakReference.get()?.let {
                showLayout(height)
                countDown(totalSeconds, ::onTick, ::onCountDownFinish, viewScope(it, height))
            }

        } else {
            // The window has not opened yet. The count covers targetTime to endTime, and the wait
            // is truncated to whole seconds, so a target 2,700 ms away gives a 2,000 ms delay.
            val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(endTime - targetTime)
            layoutWeakReference.get()?.let {
                val delaySeconds = TimeUnit.MILLISECONDS.toSeconds(targetTime - now)

                // Wait until the target time, then show the banner and start counting down
                flow<Unit> {
                    delay(TimeUnit.SECONDS.toMillis(delaySeconds))
                }.flowOn(Dispatchers.Default)
                    .onCompletion {
                        // This runs after the delay flow finishes. The reference is read again
                        // because the layout may have been collected during the wait.
                        layoutWeakReference.get()?.let {
                            showLayout(height)
                            countDown(totalSeconds, ::onTick, ::onCountDownFinish, viewScope(it, height))
                        }
                    }
                    .flowOn(Dispatchers.Main)
                    .launchIn(GlobalScope)
            }
        }
    }

    companion object {
        /**
         * Emits 1 to totalSeconds to onTick, one value after each 1000 ms delay. It calls onFinish
         * when the loop ends or the scope is cancelled. A totalSeconds of 0 or less gives an empty
         * range, so onFinish runs without any tick.
         */
        fun countDown(
            totalSeconds: Long,
            onTick: (Long) -> Unit,
            onFinish: () -> Unit,
            scope: CoroutineScope = GlobalScope
        ) {
            flow {
                for (seconds in 1 .. totalSeconds) {
                    delay(1000)
                    emit(seconds)
                }
            }.flowOn(Dispatchers.Main)
                .onCompletion {
                    onFinish()
                }.onEach {
                    onTick(it)
                }.flowOn(Dispatchers.Main)
                .launchIn(scope)

        }
    }
}
