/*
 * Builds a trade-in input row that shows either an editable field or a read-only text, and expands
 * a list of choices below it with a height animation. Tapping the container toggles the list.
 * Picking an entry copies its text into both text views, asks for a quote and collapses the list.
 * Typed input is reported through onQuoteChanged until its length reaches maxLength; then
 * onQuoteConfirmed fires and the keyboard closes. A non-empty setSelectMoreData call is needed
 * before the list can open, and setEnabledStyle(true) is needed before the container accepts taps.
 */
package com.mi.global.shopcomponents.tradeinv3.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.ShopResourceIds2
import viewutil.SafeClickListener
import viewutil.ViewHelper
import shop.binding.TradeInListBinding
import tradein.adapter.CategoryAdapter

class TradeInView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: TradeInListBinding

    /**
     * This is the length at which afterTextChanged confirms the quote. It stays 5 when the
     * maxLength attribute is absent, and in that case no input filter is installed.
     */
    private var maxLength = 5

    /**
     * True from showSelectMore until hideSelectMore; it decides whether a container tap opens or
     * closes the list.
     */
    private var moreVisible = false

    private var callback: TradeInViewListener? = null

    var selectMoreList: List<SelectMoreData>? = null
        private set

    /**
     * Created by the first setSelectMoreData call and reused afterwards.
     */
    var adapter: CategoryAdapter? = null
        private set

    private val clickListener = object : SafeClickListener() {
        override fun onSafeClick(v: View) {
            when (v.id) {
                ShopComponentIds.tradeInInputContainer -> {
                    // Tapping toggles the list. Closing it also cancels, hides the edit field and
                    // restores the text from tertiaryText.
                    if (moreVisible.not()) {
                        showSelectMore()
                        // Called even when showSelectMore returned early because the adapter had
                        // no items.
                        callback?.onViewReady(this@TradeInView)
                    } else {
                        hideSelectMore()
                        callback?.onCancel()
                        setEditVisible(false)
                        resetEditText()
                    }
                }

                else -> {}
            }
        }
    }

    init {
        binding = TradeInListBinding.inflate(LayoutInflater.from(context), this, true)

        val a = context.obtainStyledAttributes(attrs, ShopResourceIds2.TradeInView)
        val actionText = a.getString(ShopResourceIds2.TradeInView_title)
        val quoteText = a.getString(ShopResourceIds2.TradeInView_text)
        val titleText = a.getString(ShopResourceIds2.TradeInView_subtitle)
        val hintText = a.getString(ShopResourceIds2.TradeInView_hint)
        val editVisibleDefault = a.getBoolean(ShopResourceIds2.TradeInView_editVisible, false)
        val showEnd = a.getBoolean(ShopResourceIds2.TradeInView_showEndIcon, false)
        // This local shadows the field; setTextMaxLength decides whether the field changes.
        val maxLength = a.getInt(ShopResourceIds2.TradeInView_maxLength, -1)

        binding.primaryText.text = actionText
        binding.input.hint = hintText
        binding.tertiaryText.hint = hintText
        binding.secondaryText.text = titleText
        binding.secondaryIcon.visibility = if (showEnd) View.VISIBLE else View.GONE

        // Runs before setupListeners, so the text watcher is not attached yet and no callback
        // fires.
        setText(quoteText)
        setTextMaxLength(maxLength)
        setEditVisible(editVisibleDefault)
        a.recycle()

        // Starts disabled: the title and input use the disabled colour and the container ignores
        // taps until setEnabledStyle(true).
        setEnabledStyle(false)
        setupListeners()
    }

    /**
     * Measures the list's target height, then animates its layout height from the container's
     * height to that target. Example: with a 120 px container, 900 px of content and a 600 px
     * maxHeight, measuring returns 600 and the list grows from 120 to 600 over 300 ms.
     */
    private fun expandSelectMore(
        recyclerView: TradeInAutoHeightRecyclerView,
        view: TradeInView,
    ) {
        // Resetting to WRAP_CONTENT and to the non-animating state makes the measure below see the
        // content size, not the last animated height.
        recyclerView.layoutParams.height = LayoutParams.WRAP_CONTENT
        recyclerView.setAnimating(false)
        // The width is pinned to the current width. The UNSPECIFIED height spec is replaced inside
        // the list's onMeasure by an AT_MOST maxHeight spec.
        recyclerView.measure(
            MeasureSpec.makeMeasureSpec(recyclerView.width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        val measuredHeight = recyclerView.measuredHeight
        // From here on, onMeasure follows the layoutParams.height that each animation frame
        // writes.
        recyclerView.setAnimating(true)
        ValueAnimator.ofInt(binding.inputContainer.measuredHeight, measuredHeight).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { onHeightAnimated(recyclerView, it) }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Both end and cancel release the lock so the list measures against maxHeight
                // again; layoutParams.height keeps the last animated value.
                override fun onAnimationEnd(animation: Animator) {
                    recyclerView.setAnimating(false)
                }

                override fun onAnimationCancel(animation: Animator) {
                    recyclerView.setAnimating(false)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })

            // runs animation
            start()
        }

        recyclerView.apply {
            visibility = VISIBLE
        }
        binding.divider.visibility = VISIBLE

    }

    /**
     * Each frame writes the animated int into layoutParams.height and asks for a new layout pass.
     */
    private fun onHeightAnimated(
        recyclerView: TradeInAutoHeightRecyclerView,
        animator: ValueAnimator,
    ) {
        recyclerView.layoutParams.height = animator.animatedValue as Int
        recyclerView.requestLayout()
    }

    private fun setupListeners() {
        binding.inputContainer.run {
            ViewHelper.setClickInterval(this, 100)
            setOnClickListener(clickListener)
        }

        binding.primaryIcon.run {
            ViewHelper.setClickInterval(this, 100)
            setOnClickListener {
                // Clearing the field fires afterTextChanged with length 0, which reports an empty
                // string through onQuoteChanged unless maxLength is 0.
                binding.input.setText(null)
            }

        }

        binding.input.setOnFocusChangeListener { v, hasFocus ->
            updateFocusIcons(hasFocus)
        }

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Example with maxLength 5: typing 1234 reports onQuoteChanged, and the fifth
                // digit reports onQuoteConfirmed with 12345. Text set in code (category picks,
                // resetEditText, clearing) passes through here too.
                if (s.length == maxLength) {
                    callback?.onQuoteConfirmed(this@TradeInView, s.toString())
                    val inputMethodManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        binding.input.windowToken,
                        0
                    )

                    // Dropping focus runs the focus listener, which switches back to the end icon.
                    binding.input.clearFocus()
                } else {
                    callback?.onQuoteChanged(this@TradeInView, s.toString())
                }
            }

        })
    }

    private fun setTextMaxLength(value: Int) {
        // -1 means the attribute was absent: the field keeps its default and no length filter is
        // installed.
        if (value == -1) return
        maxLength = value
        // The filter stops text from exceeding maxLength, so the equality check in
        // afterTextChanged catches the moment the field is full.
        binding.input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    val titleView: TextView
        get() = binding.primaryText

    /**
     * Collapses at once without animation and leaves the list's layoutParams.height at its last
     * animated value.
     */
    fun hideSelectMore() {
        moreVisible = false
        binding.divider.visibility = GONE
        binding.recyclerView.visibility = GONE
        setIcon(DrawableIds.iconSelectMoreCollapsed)
    }

    fun showSelectMore() {
        val recyclerView = binding.recyclerView
        // A missing adapter or an empty list leaves the view collapsed, with moreVisible false and
        // the icon unchanged.
        if ((recyclerView.adapter?.itemCount ?: 0) <= 0) return
        // Expansion is posted to the UI thread queue, while the flag and icon change immediately.
        recyclerView.post { expandSelectMore(recyclerView, this@TradeInView) }
        moreVisible = true
        setIcon(DrawableIds.iconSelectMoreExpanded)
    }

    fun resetEditText() {
        // tertiaryText keeps the last text passed to setText, so this undoes typed edits; the text
        // watcher sees the restored value.
        binding.input.setText(binding.tertiaryText.text)
    }

    fun updateFocusIcons(hasFocus: Boolean) {
        // The passed flag and the input's actual focus must both hold; otherwise the end icon
        // shows.
        if (hasFocus && binding.input.isFocused) {
            binding.primaryIcon.visibility = VISIBLE
            binding.secondaryIcon.visibility = GONE
        } else {
            binding.primaryIcon.visibility = GONE
            binding.secondaryIcon.visibility = VISIBLE
        }

    }

    /**
     * Toggles only the divider and loading indicator; the list itself is untouched.
     */
    fun setSelectMoreArea(visible: Boolean) {
        binding.run {
            divider.isVisible = visible
            loadingIndicator.isVisible = visible
        }
    }

    fun setIcon(@DrawableRes icon: Int) {
        binding.secondaryIcon.setImageResource(icon)
    }

    /**
     * Exactly one of the editable input and the read-only tertiaryText is visible at a time.
     */
    fun setEditVisible(visible: Boolean) {
        if (visible) {
            binding.input.visibility = VISIBLE
            binding.tertiaryText.visibility = GONE
        } else {
            binding.input.visibility = GONE
            binding.tertiaryText.visibility = VISIBLE
        }
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    fun setOnTradeInCallback(callback: TradeInViewListener) {
        this.callback = callback
    }

    fun setSelect(select: Boolean) {
        if (select) {
            binding.contentLayout.setBackgroundResource(DrawableIds.bgTradeInSelected)
        } else {
            binding.contentLayout.setBackgroundResource(DrawableIds.bgTradeInUnselected)
        }
    }

    fun setSelectMoreData(dataList: List<SelectMoreData>) {
        this.selectMoreList = dataList
        // The adapter, layout manager and item click handler are set up on the first call only;
        // later calls just replace the data.
        if (adapter == null) {
            adapter = CategoryAdapter()

            binding.recyclerView.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                adapter = this@TradeInView.adapter
            }

            // A pick copies the text into both views and requests a quote with the item's event
            // key. It then collapses the list and shows the end icon.
            adapter?.setOnCategoryClickListener { text, quoteEventKey ->
                setText(text)
                callback?.onQuoteRequested(quoteEventKey, this@TradeInView)
                hideSelectMore()
                updateFocusIcons(false)
            }
        }


        adapter?.setNewData(dataList)


    }

    /**
     * Writes both views so resetEditText can restore this text later; once listeners are set, the
     * input's watcher reports it.
     */
    fun setText(text: String?) {
        binding.input.setText(text)
        binding.tertiaryText.setText(text)
    }

    fun setEnabledStyle(enabled: Boolean) {
        binding.run {
            if (enabled) {
                primaryText.setTextColor(context.getColor(ColorIds.textColorEnabled))
                input.setTextColor(context.getColor(ColorIds.textColorEnabled))
            } else {
                primaryText.setTextColor(context.getColor(ColorIds.textColorDisabled))
                input.setTextColor(context.getColor(ColorIds.textColorDisabled))
            }
            // Disabling the container stops it from receiving the click that toggles the list.
            inputContainer.isEnabled = enabled
        }
    }
}
