/*
 * Shows a trade-in questionnaire as one list, with answerable questions first and then option-less
 * extras that are only ticked on or off. updateData fills both lists, and getItemViewType splits
 * positions at questions.size so the create and bind methods pick the matching layout. Each
 * answerable question gets a nested AnswerAdapter. Its choices are stored in selectedAnswers and
 * pushed to childSelectionListener. Ticked extras go into selectedIds, and callers read both
 * collections through their getters.
 */
package com.mi.global.shopcomponents.tradeinv3.adaper

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.DrawableIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.ShopComponentIds
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInInfoCardItemER
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInQuestItemER
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInQuestionExtraWE
import app.util3.CountryConfig
import shop.binding.FrameImageBinding
import shop.binding.TradeInLayoutBinding
import app.dialog.TradeInInfoDialog
import colorres.DrawableRes
import imageloading.ImageLoader
import imageloading.ImageOptions
import app.locale.RegionManager
import app.resources.StringRes
import tradein.adapter.AnswerAdapter
import app.ui.AccessibilityHelper
import app.ui.ElementUrls
import viewutil.SafeClickListener
import viewutil.ViewHelper

class TradeInQuestionWeAdapter : RecyclerView.Adapter<BaseBindingViewHolder<*>>() {

    private val questions = ArrayList<RespTradeInQuestItemER>()
    private val extraQuestions = ArrayList<RespTradeInQuestionExtraWE>()

    /**
     * Returns the live map, not a copy, so a caller's reference sees later selections.
     */
    fun getSelectedAnswers() = selectedAnswers

    /**
     * Maps a question key to its chosen answers. A key is present only while its question has at
     * least one choice.
     */
    private val selectedAnswers = mutableMapOf<String, ArrayList<String>>()

    /**
     * Holds the ids of ticked extras in tick order, each at most once, since a second tap removes
     * it.
     */
    private val selectedIds = ArrayList<String>()

    fun getSelectedIds() = selectedIds

    /**
     * Uses s_id when the region has special rules and id otherwise. Storing and restoring
     * selections must both use this same key.
     */
    private fun getQuestionKey(er: RespTradeInQuestItemER): String {
        return if (RegionManager.hasSpecialRules()) er.s_id else er.id
    }

    private fun isRequiredMarkEnabled(): Boolean {
        return CountryConfig.isJapan()
    }

    fun getData(): List<RespTradeInQuestItemER> {
        return questions
    }

    override fun onBindViewHolder(holder: BaseBindingViewHolder<*>, position: Int) {
        val binding: ViewBinding = holder.binding
        if (binding is TradeInLayoutBinding) {
            val er = questions[position]
            val requirementType = er.requirement_type
            // Any value other than exactly "optional" counts as required.
            val isRequired = "optional" != requirementType
            // The red star is added only when CountryConfig.isJapan() is true.
            val showRequiredMark = isRequired && isRequiredMarkEnabled()
            val titleText: CharSequence? = if (showRequiredMark) {
                val base = "${er.name} *"
                SpannableString(base).apply {
                    // Colours only the final star. For the name "Screen" the text is "Screen *",
                    // length 8, so the span runs from 7 to 8.
                    setSpan(ForegroundColorSpan(Color.RED), base.length - 1, base.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            } else {
                er.name
            }
            binding.textView.text = titleText
            binding.recyclerView.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(holder.itemView.context)
                // A recycled row keeps its AnswerAdapter, so one is created only on a row's first
                // bind.
                val adapter = (this.adapter as? AnswerAdapter) ?: AnswerAdapter().also {
                    this.adapter = it
                }
                val key = getQuestionKey(er)
                // Restores earlier choices for this key or starts empty. The last flag is true
                // only when question_type is "multiple".
                adapter.setData(er.answers, selectedAnswers[key] ?: ArrayList(), "multiple" == er.question_type)
                // The listener is replaced on every bind, so the captured key always belongs to
                // the question the row now shows.
                adapter.setOnSelectionChangedListener {
                    // Removing the key on empty keeps unanswered questions out of the map, and the
                    // listener always receives the whole map.
                    if (it.isEmpty()) {
                        selectedAnswers.remove(key)
                    } else {
                        selectedAnswers[key] = it
                    }
                    childSelectionListener?.invoke(selectedAnswers)
                }
            }
            // The info icon appears only when the question has info cards.
            binding.imageView.isVisible = !er.infocards.isNullOrEmpty()
            binding.imageView.setOnClickListener(object : SafeClickListener() {
                override fun onSafeClick(v: View) {
                    val ctx = binding.imageView.context
                    TradeInInfoDialog(ctx, er).show()
                }
            })
        } else if (binding is FrameImageBinding) {
            //处理没有选项的额外问题类型
            val extra = extraQuestions[position - questions.size]
            binding.titleText.text = extra.name
            binding.imageEnd.setOnClickListener(object : SafeClickListener() {
                override fun onSafeClick(v: View) {
                    val ctx = binding.imageEnd.context
                    // Wraps the extra's info as the single card of an otherwise empty question, so
                    // the same dialog can show it.
                    val infoCard = RespTradeInInfoCardItemER(extra.info, null)
                    val questionItemER = RespTradeInQuestItemER(
                        "", "", "", arrayListOf(infoCard),
                        arrayListOf(), "", ""
                    )
                    TradeInInfoDialog(ctx, questionItemER).show()
                }
            })

            // Set from selectedIds on every bind, because a recycled row would otherwise show
            // another extra's state.
            binding.imageStart.refreshCheckIcon(selectedIds.contains(extra.id))
            binding.imageStart.setOnClickListener(object : SafeClickListener() {
                override fun onSafeClick(v: View) {
                    if (selectedIds.contains(extra.id)) {
                        selectedIds.remove(extra.id)
                    } else {
                        selectedIds.add(extra.id)
                    }
                    binding.imageStart.refreshCheckIcon(selectedIds.contains(extra.id))
                }
            })
            AccessibilityHelper.setCheckableRole(binding.imageStart, true)
        }
    }

    override fun getItemCount(): Int {
        return questions.size + extraQuestions.size
    }

    // 0: question with answers, 1: extra question, -1: out of range
    override fun getItemViewType(position: Int): Int {
        return when {
            position < questions.size -> 0
            position in questions.size until (questions.size + extraQuestions.size) -> {
                1
            }
            else -> -1
        }
    }

    /**
     * Any view type other than 1, including -1, inflates the question layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder<*> {
        if (viewType == 1) {
            val binding = FrameImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Info icons get their enlarged touch area once, at creation, not on every bind.
            ViewHelper.expandTouchArea(binding.imageEnd)
            return BaseBindingViewHolder<FrameImageBinding>(binding)
        } else {
            val binding = TradeInLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ViewHelper.expandTouchArea(binding.imageView)
            return BaseBindingViewHolder<TradeInLayoutBinding>(binding)
        }
    }

    private var childSelectionListener: ((Map<String, ArrayList<String>>) -> Unit)? = null
    fun getChildSelectionListener() = childSelectionListener
    fun setChildSelectionListener(listener: ((Map<String, ArrayList<String>>) -> Unit)?) {
        this.childSelectionListener = listener
    }

    /**
     * Null lists count as empty. selectedAnswers and selectedIds are left untouched.
     */
    fun updateData(data: List<RespTradeInQuestItemER>?, waData: List<RespTradeInQuestionExtraWE>?) {
        questions.clear()
        questions.addAll(data ?: emptyList())
        extraQuestions.clear()
        extraQuestions.addAll(waData ?: emptyList<RespTradeInQuestionExtraWE>())
        notifyDataSetChanged()
    }

    /**
     * Sets isSelected as well as the drawable, so the selected state matches the picture.
     */
    private fun ImageView.refreshCheckIcon(checked: Boolean) {
        isSelected = checked
        if (checked) {
            setImageResource(DrawableIds.icCheckboxChecked)
        } else {
            setImageResource(DrawableIds.icCheckboxUnchecked)
        }
    }

    companion object

    /**
     * Shows question pictures, turning each item into a URL with ElementUrls.toUrl and using the
     * default image while loading and on error.
     */
    class QuestionPicWeAdapter : BaseQuickAdapter<String, BaseViewHolder>(LayoutIds.itemQuestionPicWe) {
        override fun convert(helper: BaseViewHolder, item: String) {
            val image = helper.getView<ImageView>(ShopComponentIds.ivQuestionPic)
            val options = ImageOptions().placeholder(DrawableRes.defaultImage).error(DrawableRes.defaultImage)
            ImageLoader.getInstance().display(ElementUrls.toUrl(item), image, options)
            // The description number is one-based, so layoutPosition 0 gives 1.
            image.contentDescription = image.context.getString(StringRes.questionPicDescription, helper.layoutPosition + 1)
        }
    }
}
