/*
 * Shows one trade-in questionnaire step, feeds the question list from the fragment arguments into
 * an adapter and keeps a copy of the chosen answers. The next button is enabled only when the
 * answer map has as many entries as the adapter has items. Tapping next writes the answers and
 * extras into the shared data bundle and asks the host activity's view model for a price quote.
 * The quote result picks step 3 or step 6. Arguments are read again each time the fragment is
 * shown, so the host can swap questions or request a one-time reset.
 */
package app.tradein.question

import app.ui.AccessibilityHelper
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.mi.global.shopcomponents.ColorIds
import com.mi.global.shopcomponents.LayoutIds
import com.mi.global.shopcomponents.tradeinv3.ShopTradeInV3Activity
import com.mi.global.shopcomponents.tradeinv3.adaper.TradeInQuestionWeAdapter
import com.mi.global.shopcomponents.tradeinv3.bean.RespTradeInQuestionER
import com.mi.global.shopcomponents.tradeinv3.bean.TradeInDataBundle
import com.mi.global.shopcomponents.util.isFragmentAlive
import app.util3.CountryConfig
import shop.binding.ProductDetailBinding
import logging.Logger
import app.locale.RegionManager
import viewutil.SafeClickListener
import viewutil.ViewHelper

class TradeInQuestionWeFragment : Fragment() {
    private lateinit var binding: ProductDetailBinding
    private var tradeInDataBundle: TradeInDataBundle? = null
    private var question: RespTradeInQuestionER? = null
    /**
     * Set from the arguments and then cleared in them right away, so a reset of the answers
     * happens only once per request.
     */
    private var clearFlag = false
    private lateinit var mActivity: ShopTradeInV3Activity

    private val adapter = TradeInQuestionWeAdapter()
    /**
     * Keyed by the question key string and holding the selected answer ids. The adapter listener
     * replaces the whole map on each selection, so it always mirrors the adapter.
     */
    private val answers = LinkedHashMap<String, List<String>>()

    /**
     * Back handler that performs the same step navigation as the back button.
     */
    private val backPressedCallback by lazy {
        // Starts disabled and is only enabled once the binding exists. It clicks the back button,
        // so a system back press gets the same alive check and step choice.
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                binding.subTextView.performClick()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()

        // With no bundle there is nothing to quote, so the host activity is asked to finish.
        if (tradeInDataBundle == null) {
            activity?.finish()
            Logger.d(TAG, "mTradeInDataBundle is null")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.tradeInQuestionWe, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only toggle the back callback once the binding is initialized
        if (::binding.isInitialized) {
            backPressedCallback.isEnabled = !hidden
        }
        // When the fragment is shown again, the host may have put new arguments in place, so they
        // are read again and the list is rebuilt.
        if (!hidden) {
            readArguments()
            restoreQuestions()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::binding.isInitialized) {
            // Disabled while paused so a fragment that is not in front does not take back presses.
            backPressedCallback.isEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        // The hidden check stops a hidden fragment from taking back presses again when it resumes.
        if (!isHidden && ::binding.isInitialized) {
            backPressedCallback.isEnabled = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ProductDetailBinding.bind(view)
        mActivity = getActivity() as ShopTradeInV3Activity
        // Tied to viewLifecycleOwner so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        initView()
    }

    private fun updateNextButton() {
        // For example, with 3 questions and 2 entries in answers, 2 != 3 and the button stays
        // disabled.
        val isChecked = answers.size == adapter.getData().size
        binding.titleText.setEnabled(isChecked)
    }

    private fun submitPriceQuote() {
        val dataBundle = tradeInDataBundle ?: return
        val vm = mActivity.viewModel
        vm.getPriceQuote(dataBundle).observe(viewLifecycleOwner) {
            val priceQuoteData = it?.data
            // An error number, a null response or missing data does nothing, so the user stays on
            // this step.
            if (it != null && it.errno == 0 && priceQuoteData != null) {
                if (priceQuoteData.trade_in_weu_eligible) {
                    val from3To6Bundle = Bundle()
                    dataBundle.price_quote_info = priceQuoteData
                    from3To6Bundle.putParcelable(PHONE_INFO, dataBundle)
                    // Only the eligible path attaches the updated bundle, which now carries the
                    // quote, for step 3.
                    mActivity.goNext(3, from3To6Bundle)
                } else {
                    // Not eligible for WEU trade-in → go to step 6
                    val from3To6Bundle = Bundle()
                    // The ineligible path goes to step 6 with an empty bundle.
                    mActivity.goNext(6, from3To6Bundle)
                }
            }
        }
    }

    /**
     * Convert answers map to integer form; only filled when the region has no special rules.
     * Key = question index (Int), Value = list of selected answer IDs.
     */
    private fun buildAnswersIntMap(): HashMap<Int, ArrayList<Int>> {
        val map = HashMap<Int, ArrayList<Int>>()
        if (!RegionManager.hasSpecialRules()) {
            answers.forEach { (key, values) ->
                map[key.toInt()] = ArrayList(values.map { it.toInt() })
            }
        }
        return map
    }

    /**
     * Convert answers map to string form; only filled when the region has special rules.
     * Key = question index (String), Value = list of selected answer IDs (String).
     */
    private fun buildAnswersStringMap(): HashMap<String, ArrayList<String>> {
        val map = HashMap<String, ArrayList<String>>()
        // Exactly one of the two builders fills its map, and the other returns an empty map.
        if (RegionManager.hasSpecialRules()) {
            answers.forEach { (key, values) ->
                map[key] = ArrayList(values)
            }
        }
        return map
    }

    private fun readArguments() {
        arguments?.let { args ->
            tradeInDataBundle = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(PHONE_INFO)
            } else {
                args.getParcelable(PHONE_INFO, TradeInDataBundle::class.java)
            }
            question = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(PHONE_QUESTION)
            } else {
                args.getParcelable(PHONE_QUESTION, RespTradeInQuestionER::class.java)
            }
            clearFlag = args.getBoolean(PHONE_QUESTION_CLEAR_FLAG, false)
            // Reset in the arguments so a later re-show does not clear the answers again unless
            // the caller sets the flag anew.
            args.putBoolean(PHONE_QUESTION_CLEAR_FLAG, false)
        }
    }

    private fun isSpecialMode(): Boolean {
        return CountryConfig.isJapan()
    }

    private fun restoreQuestions() {
        if (clearFlag) {
            // Adapter selections and the local map are cleared together, so the next-button count
            // matches what is shown.
            adapter.getSelectedAnswers().clear()
            adapter.getSelectedIds().clear()
            answers.clear()
        }

        question?.let { er ->
            adapter.updateData(er.questions, er.extras)
        }
        // This can run from onHiddenChanged before the view exists, so the button update waits for
        // the binding.
        if (::binding.isInitialized) {
            updateNextButton()
        }
    }

    private fun initView() {
        if (isSpecialMode()) {
            binding.dividerContainer.root.visibility = View.VISIBLE
            binding.dividerContainer.dividerTwo.visibility = View.GONE
            binding.dividerContainer.dividerOne.setBackgroundResource(ColorIds.toolbarBackground)
            binding.dividerContainer.dividerThree.setBackgroundResource(ColorIds.toolbarBackground)
        } else {
            binding.dividerContainer.root.visibility = View.GONE
        }

        ViewHelper.expandTouchArea(binding.contentImage)
        binding.contentImage.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                mActivity.finish()
            }
        })

        binding.divider1.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                mActivity.finish()
            }
        })

        binding.subTextView.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                // Ignores taps after the fragment has been removed, since mActivity and the step
                // navigation would act on a stale host.
                if(!isFragmentAlive(this@TradeInQuestionWeFragment)){
                    return
                }
                // Special mode returns to step 7, and any other region returns to step 4.
                if(isSpecialMode()){
                    mActivity.goPre(7)
                } else {
                    mActivity.goPre(4)
                }
            }
        })

        binding.titleText.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                if(!isFragmentAlive(this@TradeInQuestionWeFragment)){
                    return
                }
                // The bundle is changed in place before the quote request, and submitPriceQuote
                // sends that same object.
                tradeInDataBundle?.let { dataBundle ->
                    dataBundle.answers = buildAnswersIntMap()
                    dataBundle.answers_string = buildAnswersStringMap()
                    dataBundle.extras = adapter.getSelectedIds()
                    dataBundle.channel_extras = question?.channel_extras
                }
                submitPriceQuote()
            }
        })

        binding.contentList.adapter = adapter
        // The listener gives the full current selection, so it replaces the map instead of
        // merging.
        adapter.setChildSelectionListener { answer ->
            answers.clear()
            answers.putAll(answer)
            updateNextButton()
        }

        // Fills the list from the arguments read in onCreate, applying any pending clear flag.
        restoreQuestions()
        updateNextButton()

        // accessibility delegates for the navigation buttons
        binding.subTextView.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        binding.titleText.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
    }

    companion object {
        private const val TAG = "TradeInQuestionWEFragment"
        /**
         * Argument keys. PHONE_INFO is also the key used for the bundle passed on to step 3.
         */
        private const val PHONE_INFO = "phone_info"
        private const val PHONE_QUESTION = "phone_question"
        private const val PHONE_QUESTION_CLEAR_FLAG = "phone_question_clear_flag"
    }
}
