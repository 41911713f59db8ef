/*
 * Builds a titled input row with a send link, an error tip and a 60-second resend countdown shown
 * on the send link. Callers configure it through chainable setters and observe two LiveData
 * values. contentChange receives the trimmed text after every edit, once addContentWatcher has
 * been called. sendClickLiveData receives true when send is tapped with non-blank input. Starting
 * and stopping the countdown is left to the caller.
 */
package com.mi.global.user.widget

import app.ui.AccessibilityHelper
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.xiaomi.elementcell.font.CamphorEditTextView
import com.xiaomi.elementcell.font.CamphorTextView
import ui.widget.EmojiFilter
import app.ui.helpers.ResendCountdownTimer
import com.mi.util.ToastUtils
import usermodule.R

class UserInfoView : LinearLayout, View.OnClickListener {
    val title by lazy { findViewById<CamphorTextView>(R.id.tv_title) }
    val etContent by lazy { findViewById<CamphorEditTextView>(R.id.et_content) }
    val tvSend by lazy { findViewById<CamphorTextView>(R.id.tv_send) }
    /**
     * Built lazily on the first startCountdown or stopCountdown call, counting 60000 ms in 1000 ms
     * steps; by then totalMillis and intervalMillis, declared below, are already set.
     */
    val timeCount by lazy { ResendCountdownTimer(totalMillis, intervalMillis, tvSend) }
    private val totalMillis = 60000L
    private val intervalMillis = 1000L

    val errorTip by lazy { findViewById<CamphorTextView>(R.id.tv_error_tip) }

    val sendClickLiveData = MutableLiveData<Boolean>()
    val contentChange = MutableLiveData<String>()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    fun addContentWatcher(): UserInfoView {
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // postValue hands the value to the main thread, so several edits made before it
                // runs deliver only the last text.
                contentChange.postValue(getContentText())
            }

        })
        return this
    }

    fun showError(content: String?){
        if(TextUtils.isEmpty(content)){
            // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift; null
            // and empty text both hide it.
            errorTip.visibility = View.INVISIBLE
        } else {
            errorTip.text = content
            errorTip.visibility = View.VISIBLE
        }
    }

    fun initView() {
        inflate(context, R.layout.view_user_info_edit, this)
        tvSend.setOnClickListener(this)
        tvSend.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        etContent.setFilters(arrayOf<InputFilter>( EmojiFilter()))
    }

    fun stopCountdown(){
        // Calls onFinish itself before cancel, so the finish handling runs now rather than at the
        // end of the 60 s.
        timeCount.onFinish()
        timeCount.cancel()
    }

    fun startCountdown(){
        timeCount.start()
    }

    fun getContentText(): String {
        // Surrounding whitespace is trimmed, so input of only spaces counts as empty in onClick.
        return etContent.text?.trim().toString()
    }

    fun setInputEnabled(enabled: Boolean): UserInfoView {
        etContent.isFocusable = enabled
        etContent.isEnabled = enabled
        return this
    }

    fun setHintText(text: String): UserInfoView {
        etContent.hint = text
        return this
    }

    fun setMaxLength(length: Int): UserInfoView {
        // Assigning filters replaces the whole array, so EmojiFilter is listed again to keep emoji
        // blocked alongside the length limit.
        etContent.filters = arrayOf<InputFilter>(EmojiFilter(), InputFilter.LengthFilter(length))
        return this
    }

    fun setContent(text: String): UserInfoView {
        etContent.setText(text)
        return this
    }

    fun setContentColor(color: Int): UserInfoView{
        etContent.setTextColor(color)
        return this
    }

    fun setTitleText(text: String): UserInfoView {
        title.text = text
        return this
    }

    override fun onClick(v: View?) {
        val id: Int? = v?.id
        when (id) {
            R.id.tv_send -> {
                // Blank input shows a toast and posts nothing, so observers see only clicks that
                // have content.
                if (getContentText().isEmpty()) {
                    ToastUtils.showToast(context, resources.getString(com.mi.global.shopcomponents.R.string.input_empty_tip), Toast.LENGTH_SHORT)
                    return
                }
                sendClickLiveData.postValue(true)
            }
            else -> {

            }
        }
    }

    fun setSendShow(show: Boolean){
        if (show){
            tvSend.visibility = View.VISIBLE
        } else {
            tvSend.visibility = View.GONE
        }
    }

}
