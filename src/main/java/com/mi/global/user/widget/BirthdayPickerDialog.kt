/*
 * Shows a bottom-aligned dialog with two loop views, one for the month and one for the day, and
 * reports the chosen zero-based month and day indices to the listener when the title view is
 * clicked. Picking a month rebuilds the day list to that month's length, with February following
 * the current year's leap status, and moves the day back to the first entry. Clicking the title or
 * the image view dismisses it, and on stop it makes the held activity visible and clears its
 * isOpenBirthdaySelect flag.
 */
package com.mi.global.user.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.mi.global.user.LayoutRes
import com.mi.global.user.LayoutIds
import com.mi.global.user.StringIds2
import com.mi.global.user.databinding.LoopViewsBaseBinding
import com.mi.global.user.ui.UserInfoEditActivity
import java.util.Calendar

class BirthdayPickerDialog(
    context: Context,
    private val initialMonth: Int,
    private val initialDay: Int,
    private var activity: UserInfoEditActivity?,
    themeResId: Int = StringIds2.STRING_ID_A
) : Dialog(context, themeResId) {
    private val binding: LoopViewsBaseBinding =
        DataBindingUtil.inflate(layoutInflater, LayoutRes.DIALOG_BIRTHDAY_PICKER, null, false)

    private var monthIndex = 0
    private var dayIndex = 0
    private lateinit var monthNames: Array<String>

    var listener: OnBirthdaySelectedListener? = null

    private fun dismissSelf() {
        dismiss()
    }

    /**
     * Builds day labels "1" up to the length of the month at monthIndex, so monthIndex must be set
     * first; for monthIndex 1 that is 28 labels, or 29 in a leap year.
     */
    private fun buildDayItems(): List<String> {
        val days = mutableListOf<String>()
        val month = monthIndex + 1
        val daysInMonth = when (month) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            2 -> if (isLeapYear()) 29 else 28
            else -> 30
        }
        var i = 1
        while (i <= daysInMonth) {
            days.add(i.toString())
            i++
        }
        return days
    }

    private fun initPickers(month: Int, day: Int, context: Context) {
        // Out-of-range months fall back to index 0, and the day is clamped to the month's last
        // index, so month 4 with day 31 gives dayIndex min(30, 29) = 29, shown as day 30.
        monthIndex = if (month > 0 && month <= 12) month - 1 else 0
        dayIndex = minOf(if (day > 0) day - 1 else 0, buildDayItems().size - 1)
        monthNames = context.resources.getStringArray(LayoutIds.LAYOUT_ID_MAIN)
        binding.secondLoopView.setItems(listOf(*monthNames))
        binding.secondLoopView.setInitPosition(monthIndex)
        binding.firstLoopView.setItems(buildDayItems())
        binding.firstLoopView.setInitPosition(dayIndex)
        binding.firstLoopView.setListener { onDaySelected(it) }
        binding.secondLoopView.setListener { onMonthSelected(it) }
        binding.titleView.setOnClickListener { onConfirmClick(it) }
        binding.imageView.setOnClickListener { onCancelClick(it) }
    }

    private fun onDaySelected(index: Int) {
        dayIndex = index
    }

    private fun onMonthSelected(index: Int) {
        monthIndex = index
        // Reset so the old day index cannot point past the end of a shorter month's list.
        dayIndex = 0
        binding.firstLoopView.setItems(buildDayItems())
        binding.firstLoopView.setCurrentPosition(dayIndex)
    }

    private fun onConfirmClick(view: View) {
        listener?.onBirthdaySelected(monthIndex, dayIndex)
        dismissSelf()
    }

    private fun onCancelClick(view: View) {
        dismissSelf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.BOTTOM)
        setContentView(binding.root)
        initPickers(initialMonth, initialDay, context)
    }

    override fun onStop() {
        super.onStop()
        activity?.apply {
            setVisible(true)
            isOpenBirthdaySelect = false
        }
    }

    interface OnBirthdaySelectedListener {
        fun onBirthdaySelected(month: Int, day: Int)
    }

    companion object {
        fun isLeapYear(year: Int = Calendar.getInstance().get(Calendar.YEAR)): Boolean {
            return year % 4 == 0 && year % 100 != 0 || year % 400 == 0
        }
    }
}
