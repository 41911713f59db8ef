/*
 * Drives a cascading picker: four TradeInView fields are filled in turn with category, brand,
 * model and storage lists, and each choice clears and disables the fields after it. Category and
 * model lists arrive through LiveData on an activity-scoped view model, while brand and storage
 * lists come from the category and model objects already loaded. Picking a storage enables the
 * next button. Clicking it writes the choice into the TradeInDataBundle passed in the arguments,
 * then either requests ER data or, for an unchanged model, reuses the bundle built from the last
 * reply. erRequested and selectedSId together make sure goNext is called only in answer to a
 * click.
 */
package app.tradein.question

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.AccessibilityHelper
import shop.binding.TradeInDetailBinding
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.tradeinv3.ShopTradeInV3Activity
import com.mi.global.shopcomponents.tradeinv3.bean.TradeInDataBundle
import com.mi.global.shopcomponents.tradeinv3.bean.TradeInV3Category
import com.mi.global.shopcomponents.tradeinv3.bean.TradeInV3Model
import com.mi.global.shopcomponents.tradeinv3.bean.TradeInV3Storage
import com.mi.global.shopcomponents.tradeinv3.view.SelectMoreData
import com.mi.global.shopcomponents.tradeinv3.view.TradeInView
import com.mi.global.shopcomponents.tradeinv3.view.TradeInViewListener
import com.mi.global.shopcomponents.util.isValidString
import app.dialog.MessageDialog
import app.util3.LocaleUtils
import logging.Logger
import tradein.TradeInV3IdViewModel
import viewutil.SafeClickListener
import viewutil.ViewHelper
import java.util.Locale

/**
 * The host activity must be a ShopTradeInV3Activity, because onViewCreated casts to it, and the
 * arguments are expected to hold a TradeInDataBundle under "phone_info".
 */
class TradeInPhoneInfoFragment2: Fragment() {
    private lateinit var mBinding: TradeInDetailBinding
    private lateinit var mActivity: ShopTradeInV3Activity
    private lateinit var mViewModel: TradeInV3IdViewModel
    private var category: TradeInV3Category? = null
    private var model: TradeInV3Model? = null
    private var storages: List<TradeInV3Storage>? = null
    private var storage: TradeInV3Storage? = null
    private var mTradeInDataBundle: TradeInDataBundle? = null
    /**
     * Holds the bundle sent forward after the last ER reply. It is read only on a next click for
     * the same model sId, with its clear flag switched to false.
     */
    private lateinit var mQuestionBundle: Bundle
    /**
     * The model sId of the last ER request, compared on each next click to choose between a new
     * request and reusing mQuestionBundle.
     */
    private var selectedSId: String? = null
    /**
     * Set just before fetchEr and cleared when the reply is handled. LiveData hands its latest
     * value to each new observer, so without this flag a recreated view would navigate without a
     * click.
     */
    private var erRequested = false

    /**
     * Sets how far a change reaches: a category change clears the brand, model and storage fields,
     * a brand change clears model and storage, and a model change clears only storage.
     */
    enum class ItemClickType {
        CATEGORY_ITEM_CLICK, // 点击分类
        BRAND_ITEM_CLICK, // 点击品牌
        MODEL_ITEM_CLICK // 点击型号
    }


    /**
     * Dispatches by view id: the detail title submits the selection, the detail image opens the
     * tips dialog, and the three closing ids finish the host activity.
     */
    private val clickListener: SafeClickListener = object : SafeClickListener() {
        override fun onSafeClick(v: View) {
            when (v.id) {
                R.id.trade_in_detail_title -> {
                    // Copies the current model and storage into the shared bundle on every click,
                    // so the data sent forward matches the latest choice even when no new ER call
                    // is made.
                    mTradeInDataBundle?.let {
                        it.model_id = model?.id
                        it.model_s_id = model?.sId
                        it.model_name = model?.name
                        it.model_image = model?.pictureUrl
                        it.storage = storage
                    }
                    // Requests ER data when no sId was sent before or the model changed. For
                    // example, a first pick with sId "a" fetches, confirming "a" again reuses
                    // mQuestionBundle, and switching to "b" fetches again.
                    if(selectedSId.isValidString().not() || selectedSId != model?.sId) {
                        selectedSId = model?.sId
                        erRequested = true
                        mViewModel.fetchEr(modelSId = selectedSId)
                    } else {
                        // Marks the reused bundle with false, whereas a fresh ER reply is sent
                        // with true under the same key.
                        mQuestionBundle.putBoolean("phone_question_clear_flag", false)
                        mActivity.goNext(5, mQuestionBundle)
                    }
                }

                //提示
                R.id.trade_in_detail_image -> {
                    showTipsDialog()
                }
                //关闭页面
                R.id.trade_in_image, R.id.trade_in_detail_divider_2, R.id.trade_in_detail_subtitle -> {
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * Routes TradeInView events: a view becoming ready moves the selection, picking an item
     * cascades through handleItemSelected, and typed text filters the model list.
     */
    private val tradeInCallback = object : TradeInViewListener {
        override fun onViewReady(view: TradeInView) {
            updateSelection(view)
        }

        override fun onQuoteRequested(id: String, view: TradeInView) {
            handleItemSelected(id, view)
        }

        override fun onCancel() {

        }

        override fun onQuoteChanged(view: TradeInView, query: String) {
            filterItems(view, query)
        }

        override fun onQuoteConfirmed(view: TradeInView, quote: String) {

        }
    }

    /**
     * The title text acts as the next button and stays disabled until a storage has been picked.
     */
    private fun setNextEnabled(enabled: Boolean) {
        mBinding.titleText.isEnabled = enabled
    }

    private fun clearFieldsFor(type: ItemClickType) {
        when (type) {
            ItemClickType.CATEGORY_ITEM_CLICK -> {
                mBinding.tradeInFirst.setText(null)
                mBinding.tradeInFirst.setEnabledStyle(false)
                mBinding.tradeInThird.setText(null)
                mBinding.tradeInThird.setEnabledStyle(false)
                mBinding.tradeInFourth.setText(null)
                mBinding.tradeInFourth.setEnabledStyle(false)
            }

            ItemClickType.BRAND_ITEM_CLICK -> {
                mBinding.tradeInThird.setText(null)
                mBinding.tradeInThird.setEnabledStyle(false)
                mBinding.tradeInFourth.setText(null)
                mBinding.tradeInFourth.setEnabledStyle(false)
            }

            ItemClickType.MODEL_ITEM_CLICK -> {
                mBinding.tradeInFourth.setText(null)
                mBinding.tradeInFourth.setEnabledStyle(false)
            }
        }
    }

    /**
     * Leaves view as the only selected field: every other field collapses its select-more list.
     * The model field's search box ends up visible only while that field is the target; otherwise
     * its text is reset and the box is hidden.
     */
    private fun updateSelection(view: TradeInView) {
        val viewList = listOf( mBinding.tradeInSecond,mBinding.tradeInFirst,mBinding.tradeInThird,mBinding.tradeInFourth)
        viewList.forEach {
            if(it == mBinding.tradeInThird) {
                mBinding.tradeInThird.setEditVisible(true)
            }
            if(it != view) {
                it.hideSelectMore()
                if(it == mBinding.tradeInThird) {
                    mBinding.tradeInThird.resetEditText()
                    mBinding.tradeInThird.setEditVisible(false)
                }
            }
            it.setSelect(it == view)
        }
    }

    /**
     * Opens a field for a fresh choice with the list just set: it is enabled, earlier text is
     * cleared, and the other fields are then collapsed.
     */
    private fun resetViewState(view: TradeInView) {
        view.showSelectMore()
        view.setEnabledStyle(true)
        view.setText(null)
        updateSelection(view)
    }

    /**
     * Used wherever a list would be empty: a single row with the no-result text and an empty id,
     * marked not clickable.
     */
    private fun buildEmptyList(): List<SelectMoreData> {
        val text = mActivity.getString(R.string.trade_in_no_result)
        return listOf(
            SelectMoreData(
                itemId = "",
                itemName = text,
                itemClickable = false
            )
        )
    }

    /**
     * Passes a choice made in one field on to the next field; the branch is chosen by which view
     * fired, not by the item.
     */
    private fun handleItemSelected(itemId: String?, view: TradeInView) {
        when (view) {
            mBinding.tradeInSecond -> {
                // Brand rows come from the chosen category's brandList. Missing category data, an
                // empty category list, an unmatched key or an empty brand list all lead to the
                // placeholder row.
                val listData = mViewModel.categoryData.value?.let { info ->
                    val items = info.categoryList
                    if (items.isNullOrEmpty()) return@let null
                    // category is overwritten even when no key matches, which leaves it null, so
                    // the later fetchModels call receives a null category key.
                    category = items.find { it.categoryKey == itemId }
                    category?.brandList?.takeIf { it.isNotEmpty() }?.let { brandList ->
                        brandList.map {
                            SelectMoreData(
                                itemId = it.id,
                                itemName = it.name
                            )
                        }
                    }
                } ?: buildEmptyList()

                clearFieldsFor(ItemClickType.CATEGORY_ITEM_CLICK)
                mBinding.tradeInFirst.apply {
                    setSelectMoreData(listData)
                    resetViewState(this)

                }
                // Next stays disabled after any upstream change, so an earlier storage cannot be
                // submitted until a new storage is picked.
                setNextEnabled(false)
                requestFocusIfAccessible(mBinding.tradeInFirst)
            }
            mBinding.tradeInFirst -> {
                // Model rows are not built here: fetchModels loads them, and the modelData
                // observer fills the model field and moves the selection to it.
                mBinding.tradeInThird.setSelectMoreArea(true)
                mViewModel.fetchModels(category?.categoryKey, itemId)
                clearFieldsFor(ItemClickType.BRAND_ITEM_CLICK)
                requestFocusIfAccessible(mBinding.tradeInThird)
            }

            mBinding.tradeInThird -> {
                // Storage rows map each key to itemId and each value to itemName from the chosen
                // model; the same empty cases as for brands give the placeholder row.
                val listData = mViewModel.modelData.value?.let { info ->
                    val items = info.list
                    if(items.isNullOrEmpty()) return@let null
                    model = items.find { it.sId == itemId }
                    storages = model?.storages
                    storages?.takeIf { it.isNotEmpty() }?.let { storageList ->
                        storageList.map {
                            SelectMoreData(
                                itemId = it.key,
                                itemName = it.value
                            )
                        }
                    }
                }?: buildEmptyList()

                mBinding.tradeInThird.setEditVisible(false)
                clearFieldsFor(ItemClickType.MODEL_ITEM_CLICK)
                mBinding.tradeInFourth.apply {
                    setSelectMoreData(listData)
                    resetViewState(this)
                }
                setNextEnabled(false)
                requestFocusIfAccessible(mBinding.tradeInFourth)
            }
            mBinding.tradeInFourth -> {
                // Matched by key against the list saved when the model was picked. An unmatched
                // key leaves storage null but still enables next.
                storage = storages?.find { it.key == itemId }
                setNextEnabled(true)
                requestFocusIfAccessible(mBinding.footerTextFirst)
            }
        }
    }

    /**
     * Only the model field is filtered; typed text in the other fields is ignored.
     */
    private fun filterItems(view: TradeInView, query: String) {
        if (view != mBinding.tradeInThird) return

        val adapter = view.adapter
        val data = view.selectMoreList
        // An empty query puts the full selectMoreList back into the adapter and returns early, so
        // only the non-empty branch gives filteredData its value.
        val filteredData = if (query.isEmpty()) {
            if (data != null && adapter != null) {
                adapter.setNewData(data)
            }
            view.updateFocusIcons(false)
            return
        } else {
            view.updateFocusIcons(true)
            // Case-insensitive substring match on the row name: the query "pro" keeps "X Pro" and
            // "Pro Max" and drops "X". filter returns a new list, so selectMoreList stays complete
            // for later queries.
            data?.filter { item ->
                item.itemName.contains(query, ignoreCase = true)
            }
        }
        // When nothing matches, or there is no data, the placeholder row is shown instead of an
        // empty list.
        val safeData = filteredData?.takeIf { it.isNotEmpty() } ?: buildEmptyList()
        adapter?.setNewData(safeData)
    }

    private fun bindListeners() {
        mBinding.tradeInImage.setOnClickListener(clickListener)
        mBinding.subtitleText.setOnClickListener(clickListener)
        mBinding.titleText.setOnClickListener(clickListener)

        mBinding.divider2.setOnClickListener(clickListener)

        ViewHelper.expandTouchArea(mBinding.image, 40)
        mBinding.image.setOnClickListener(clickListener)
        mBinding.tradeInSecond.apply { setOnTradeInCallback(tradeInCallback)}
        mBinding.tradeInFirst.apply { setOnTradeInCallback(tradeInCallback)}
        mBinding.tradeInThird.apply { setOnTradeInCallback(tradeInCallback)}
        mBinding.tradeInFourth.apply { setOnTradeInCallback(tradeInCallback) }

        mBinding.subtitleText.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
        mBinding.titleText.accessibilityDelegate = AccessibilityHelper.createButtonDelegate()
    }

    /**
     * Does nothing unless a screen reader is active. Posting the work delays the focus move until
     * the view's queued work has run, and a TradeInView is focused through its titleView.
     */
    private fun requestFocusIfAccessible(view: View) {
        if (AccessibilityHelper.isScreenReaderActive(mActivity)) {
            view.post {
                when (view) {
                    is TradeInView -> view.titleView
                    else -> view
                }.apply {
                    // 确保目标视图可以获得焦点
                    isFocusable = true
                    // 设置无障碍重要性
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    // 执行焦点移动
                    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                }
            }
        }
    }

    private fun showTipsDialog() {
        val dialog = MessageDialog(requireActivity())
        // Joins the four tip strings, one per line.
        val msgFormat = String.format(
            Locale.getDefault(), "%s\n%s\n%s\n%s",
            getString(R.string.trade_in_quote3_msg_1),
            getString(R.string.trade_in_quote3_msg_2),
            getString(R.string.trade_in_quote3_msg_3),
            getString(R.string.trade_in_quote3_msg_4)
        )
        dialog.setMessage(msgFormat)
        dialog.show()
    }

    /**
     * Must run after onCreateView and after mActivity is set, because the observers use both. The
     * view model is activity-scoped, so a value it already holds is delivered as soon as each
     * observer is registered.
     */
    private fun initData() {
        mViewModel.categoryData.observe(viewLifecycleOwner) { info ->
            val itemList = info?.categoryList
            // Fills the category field; a null or empty reply shows the placeholder row.
            val listData = if (info != null && itemList?.isNotEmpty() == true) {
                itemList.map {
                    SelectMoreData(
                        itemId = it.categoryKey,
                        itemName = it.name
                    )
                }
            } else {
                buildEmptyList()
            }

            mBinding.tradeInSecond.apply {
                setSelectMoreData(listData)
                setSelectMoreArea(false)
                resetViewState(this)
            }
        }
        mViewModel.fetchCategories()

        mViewModel.modelData.observe(viewLifecycleOwner) { info ->
            val itemList = info?.list
            val listData = if (info != null && itemList?.isNotEmpty() == true) {
                itemList.map {
                    var priceDesc: String? = null
                    // Price text is added only for a valid maxPrice: the formatted price goes into
                    // the max-price format string, and the price suffix is appended.
                    if(it.maxPrice.isValidString()) {
                        val priceStr = mActivity.getString(R.string.trade_in_max_price_format)
                        priceDesc = String.format(priceStr, LocaleUtils.formatPriceString(it.maxPrice)) + mActivity.getString(R.string.trade_in_price_suffix)
                    }
                    SelectMoreData(
                        itemId = it.sId,
                        itemName = it.name,
                        itemDesc = priceDesc
                    )
                }
            } else {
                buildEmptyList()
            }

            // Loading models makes the model field the target with its search box shown. Next is
            // disabled because an earlier storage no longer applies.
            mBinding.tradeInThird.apply {
                setSelectMoreData(listData)
                setSelectMoreArea(false)
                resetViewState(this)
                setEditVisible(true)
            }
            setNextEnabled(false)
        }

        mViewModel.erData.observe(viewLifecycleOwner) {
            // Continues only after a click has set erRequested. The reply is sent with the data
            // bundle and a clear flag of true, and the bundle is kept as mQuestionBundle for when
            // the same model is confirmed again.
            if (!erRequested) return@observe
            erRequested = false
            val bundle = Bundle().apply {
                putParcelable("phone_info", mTradeInDataBundle)
                putParcelable("phone_question", it)
                putBoolean("phone_question_clear_flag", true)
            }
            mActivity.goNext(5, bundle)
            mQuestionBundle = bundle
        }
    }

    private fun initView() {
        // Starting state: next is disabled, and the category field is enabled, open and selected.
        setNextEnabled(false)
        mBinding.includedTradeIn.dividerOne.setBackgroundResource(R.color.trade_in_header_bg)
        mBinding.includedTradeIn.dividerTwo.visibility = View.GONE
        mBinding.tradeInSecond.apply {  //初始分类输入框
            setEnabledStyle(true)
            setSelectMoreArea(true)
            setSelect(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The typed getParcelable overload exists from API 33 (TIRAMISU) onward; older
            // releases use the untyped call.
            mTradeInDataBundle = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("phone_info")
            } else {
                it.getParcelable("phone_info", TradeInDataBundle::class.java)
            }
        }
        // Without phone_info the host activity is finished, but this method still returns normally
        // after logging.
        if(mTradeInDataBundle == null) {
            activity?.finish()
            Logger.d("TradeInPhoneInfoIDFragment", "mTradeInDataBundle is null")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = TradeInDetailBinding.inflate(inflater,container,false)
        // Scoped to the activity, so this view model and its LiveData are shared with the host and
        // outlive this fragment's view.
        mViewModel = ViewModelProvider(requireActivity()).get(TradeInV3IdViewModel::class.java)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cast before initData, whose observers and buildEmptyList read mActivity.
        mActivity = getActivity() as ShopTradeInV3Activity
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_trade_in_fade_in)
        view.startAnimation(animation)

        initView()
        bindListeners()
        initData()
    }


}
