/*
 * Shows a bottom-anchored month and day picker and reports the chosen pair as zero-based indexes
 * through OnDateSelectListener. onCreate sets the content view and runs setupPickers, which turns
 * the one-based initial month and day into indexes, clamps the day and wires both wheels. Changing
 * the month rebuilds the day list and resets the day to the first entry. Every dismiss, including
 * the one after confirm, calls onCancel, so a confirm delivers onDateSelected followed by
 * onCancel.
 */
package ui.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.res2.LayoutRes
import app.resources.StringRes
import app.ui.AccessibilityHelper
import com.mi.global.shopcomponents.ArrayIds
import com.mi.global.shopcomponents.ShopStyleIds
import com.mi.global.user.ui.UserInfoEditActivity
import shop.binding2.DatePickerBinding
import java.util.Calendar
import tv.p_2

/**
 * DatePicker
 *
 *
 */
class DatePickerDialog(
    context: Context,
    private val initialMonth: Int,
    private val initialDay: Int,
    private var activity: UserInfoEditActivity?,
    themeResId: Int = ShopStyleIds.dialogTheme
) : Dialog(context, themeResId) {

    private var binding: DatePickerBinding = DataBindingUtil.inflate<ViewDataBinding>(
        layoutInflater, LayoutRes.datePickerDialog, null, false
    ) as DatePickerBinding
    /**
     * Zero-based indexes of the current month and day, updated by the wheels and passed unchanged
     * to onDateSelected.
     */
    private var month = 0
    private var day = 0
    private var listener: OnDateSelectListener? = null
    private var monthLabels: Array<String>? = null


    override fun dismiss() {
        super.dismiss()
        listener?.onCancel()
    }

    private fun closeDialog() {
        dismiss()
    }

    //计算每月天数
    private fun buildDayItems(): MutableList<String> {
        val dayLabels = ArrayList<String>()
        //生成日数据
        val monthIndex = this.month
        val monthVal = monthIndex + 1
        // The month length comes from the zero-based month field, so callers must update month
        // before calling this. A value outside 1 to 12 yields 30 days.
        val monthDays = when (monthVal) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            // February is checked against the current calendar year, because isLeapYear is called
            // without a year.
            2 -> if (DateUtils.isLeapYear()) 29 else 28
            else -> 30
        }
        for (i in 1..monthDays) {
            dayLabels.add(i.toString())
        }
        return dayLabels
    }

    //数据初始化
    private fun setupPickers(monthValue: Int, dayValue: Int, context: Context) {
        var monthIndex = 0
        var dayIndex = 0
        // A month outside 1 to 12 falls back to index 0. A day past the month's length is
        // clamped to its last day.
        if (monthValue > 0 && monthValue <= 12) {
            monthIndex = monthValue - 1
        }
        if (dayValue > 0) {
            dayIndex = dayValue - 1
        }
        this.month = monthIndex
        // month was assigned first because buildDayItems reads it. For example, month 2 with day
        // 31 gives index 30, which is clamped to 27 in a common year.
        dayIndex = minOf(dayIndex, buildDayItems().size - 1)
        this.day = dayIndex

        monthLabels = context.resources.getStringArray(ArrayIds.months)
        //月数据
        binding.monthPicker.setItems(p_2.o(*monthLabels!!))
        binding.monthPicker.setInitPosition(monthIndex)
        //日数据
        binding.dayPicker.setItems(buildDayItems())
        binding.dayPicker.setInitPosition(dayIndex)

        binding.dayPicker.setListener { data -> onDaySelected(data) }
        binding.monthPicker.setListener { data -> onMonthSelected(data) }

        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
        binding.confirmButton.accessibilityDelegate = AccessibilityHelper.buttonDelegate()
        binding.cancelButton.setOnClickListener { onCancelClick(it) }
    }

    private fun onDaySelected(data: Int) {
        this.day = data
    }

    //选择月份
    private fun onMonthSelected(data: Int) {
        // The day resets to index 0 because the old index may not exist in the new month, for
        // example day 31 when switching to April.
        this.month = data
        this.day = 0

        //更新DayPicker数据
        binding.dayPicker.setItems(buildDayItems())
        binding.dayPicker.setCurrentPosition(this.day)

    }

    private fun onConfirmClick(v: View) {
        //将选择的日期通知上层界面
        this.listener?.onDateSelected(this.month, this.day)
        //关闭对话框
        closeDialog()
    }

    private fun onCancelClick(v: View) {
        //关闭对话框
        closeDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = this.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setTitle(window.context.getString(StringRes.dialogTitle))
        }

        //设置内容
        setContentView(binding.root)
        // 初始化数据
        val context: Context = getContext()
        setupPickers(this.initialMonth, this.initialDay, context)
    }

    override fun onStop() {
        super.onStop()
        // Stopping the dialog clears the activity's openBirthdaySelect flag. When the activity
        // reference is null, nothing is cleared.
        activity?.openBirthdaySelect = false
    }

    companion object DateUtils {
        //判断是否闰年
        fun isLeapYear(year: Int = Calendar.getInstance().get(Calendar.YEAR)): Boolean {
            // Gregorian rule: 2024 is a leap year, 1900 is not because it divides by 100 but not
            // by 400, and 2000 is because it divides by 400.
            return (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
        }
    }

    /**
     * DatePicker监听事件
     */
    interface OnDateSelectListener {
        //当选择了具体日期的时候调用
        fun onDateSelected(month: Int, day: Int)
        //对话框关闭的时候调用
        fun onCancel()
    }

    fun getDateSelectListener(): OnDateSelectListener? {
        return this.listener
    }

    /**
     * 设置监听
     */
    fun setDateSelectListener(listener: OnDateSelectListener?) {
        this.listener = listener
    }

}
