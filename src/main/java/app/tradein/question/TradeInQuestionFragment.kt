/*
 * Shows a device's trade-in questions inside ShopTradeInV3Activity and moves the flow on once a
 * price quote arrives. onCreate reads the device bundle and question list from the arguments.
 * onViewCreated binds the header views, wires the close, back and continue actions, and fills the
 * RecyclerView with a QuestionAdapter. The continue action asks the activity's view model for a
 * quote, and PriceQuoteHandler picks the next step. The system back press is routed to the back
 * view's click and is active only while the fragment is not hidden.
 */
package app.tradein.question

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import logging.Logger

import bd.DimenRes

import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.tradeinv3.ShopTradeInV3Activity
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInQuestionListHK
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradePriceQuote
import com.mi.global.shopcomponents.tradeinv3.bean.TradeInDataBundle
import com.mi.global.shopcomponents.util.isFragmentAlive

import viewutil.SafeClickListener
import viewutil.ViewHelper

import shop.binding.ListHeaderBinding

import app.ui.AccessibilityHelper

import tradein.adapter.QuestionAdapter

class TradeInQuestionFragment: Fragment() {
    private var tradeInData: TradeInDataBundle? = null
    private var questionData: RespTradeInQuestionListHK? = null
    private lateinit var mBinding: ListHeaderBinding
    private lateinit var mActivity: ShopTradeInV3Activity

    /**
     * Back presses replay the secondTextView click, so they share its isFragmentAlive check and
     * goPre(1) call; mBinding must already be bound in onViewCreated when one arrives.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            mBinding.secondTextView.performClick()
        }
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While hidden, the callback is disabled so back presses fall through to other callbacks
        // or the default handling.
        onBackPressedCallback.isEnabled = !hidden
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this fragment as owner ties the callback to the fragment's lifecycle, so the
        // dispatcher drops it once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            onBackPressedCallback
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if(bundle != null){
            tradeInData = bundle.getParcelable("phone_info")
            questionData = bundle.getParcelable("phone_question")
        }
        // Without a device bundle the screen can neither match answers nor request a quote, so the
        // hosting activity is finished.
        if(tradeInData == null){
            activity?.finish()
            Logger.d("TradeInQuestionHKFragment","mTradeInDataBundle is null")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.tradeInQuestion, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = ListHeaderBinding.bind(view)
        // The cast throws if the fragment is placed in any other activity.
        mActivity = activity as ShopTradeInV3Activity
        mBinding.apply {
            secondTextView.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
            firstTextView.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
            ViewHelper.expandTouchArea(iconView)
            iconView.setOnClickListener(object : SafeClickListener(){
                override fun onSafeClick(it: View) {
                    mActivity.finish()
                }
            })

            dividerView.setOnClickListener(object : SafeClickListener(){
                override fun onSafeClick(it: View) {
                    mActivity.finish()
                }
            })
            secondTextView.setOnClickListener(object : SafeClickListener(){
                override fun onSafeClick(it: View){
                    if (!isFragmentAlive(this@TradeInQuestionFragment)) return
                    mActivity.goPre(1)
                }
            })
            firstTextView.setOnClickListener(object : SafeClickListener(){
                override fun onSafeClick(it: View){
                    if (!isFragmentAlive(this@TradeInQuestionFragment)) return
                    observeQuote()
                }
            })

            // The list is set up only when both the question list and the device bundle exist;
            // otherwise the RecyclerView gets no adapter and shows nothing.
            questionData?.question_list?.let { list ->
                tradeInData?.let { bundles ->
                    recyclerView.adapter = QuestionAdapter(list, bundles.answers)
                    recyclerView.layoutManager = LinearLayoutManager(mActivity)
                    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration(){
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            super.getItemOffsets(outRect, view, parent, state)
                            // Every item gets the same bottom gap; toInt drops any fractional
                            // pixel from the dimension.
                            outRect.bottom = resources.getDimension(DimenRes.itemSpacing).toInt()
                        }
                    })
                }
            }
        }
    }
    /**
     * Delivery stops when the view's lifecycle ends; each tap calls getPriceQuote again and
     * attaches another observer, and nothing happens if tradeInData is null.
     */
    private fun observeQuote(){
        tradeInData?.let {
            mActivity.viewModel.getPriceQuote(it)
                .observe(
                    viewLifecycleOwner,
                    Observer(PriceQuoteHandler(it, this))
                )
        }
    }

    // Navigates to the next step depending on trade-in eligibility of the quote.
    private class PriceQuoteHandler(
        private val tradeInData: TradeInDataBundle,
        private val fragment: TradeInQuestionFragment
    ) : (RespTradePriceQuote?) -> Unit {

        /**
         * Only a non-null response with errno 0 and non-null data moves the flow; anything else
         * leaves the user on this screen with no feedback.
         */
        override fun invoke(quoteResp: RespTradePriceQuote?) {
            val priceQuote = quoteResp?.data
            if (quoteResp != null && quoteResp.errno == 0 && priceQuote != null) {
                if (priceQuote.trade_in_weu_eligible) {
                    val bundle = Bundle()
                    // The quote is written into the same bundle the fragment holds, then passed on
                    // under "phone_info" to step 3; a later quote overwrites it.
                    tradeInData.price_quote_info = priceQuote
                    bundle.putParcelable("phone_info", tradeInData)
                    fragment.mActivity.goNext(3, bundle)
                } else {
                    // Ineligible devices go to step 6 with an empty bundle, so no device data is
                    // passed along.
                    val bundle = Bundle()
                    fragment.mActivity.goNext(6, bundle)
                }
            }
        }
    }

}
