/*
 * A fragment for a failed trade-in step that offers ways out of the flow. It inflates its layout
 * in onCreateView, binds it in onViewCreated and wires the click handlers there. The image,
 * divider and primary text each finish the host activity, while the secondary text asks
 * ShopTradeInV3Activity to step back with goPre(2). A system back press is routed through a
 * callback that clicks the secondary text, so back and that button behave the same. The callback
 * is enabled only while the fragment is resumed and not hidden.
 */
package app.tradein.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.tradeinv3.ShopTradeInV3Activity
import com.mi.global.shopcomponents.util.isFragmentAlive
import app.ui.AccessibilityHelper
import viewutil.SafeClickListener
import viewutil.ViewHelper
import shop.binding.ScrollableDetailBinding

class TradeInFailFragment : Fragment() {
    private lateinit var mBinding: ScrollableDetailBinding

   override  fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trade_in_fail, container, false)

    }

    /**
     * Registered disabled (the false passed to OnBackPressedCallback), so back is not intercepted
     * until onResume or onHiddenChanged enables it. It reads mBinding, so it must only run after
     * onViewCreated has bound the view.
     */
    class TradeInBackCallback(private val fragment: TradeInFailFragment) : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            fragment.mBinding.secondaryText.performClick()
        }
    }
    private val backCallback by lazy {
        TradeInBackCallback(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The isInitialized guard skips toggling until onViewCreated has bound the view, which is
        // also when the callback gets registered with the dispatcher.
        if (this::mBinding.isInitialized) backCallback.isEnabled = !hidden
    }

    override fun onPause() {
        super.onPause()
        if (this::mBinding.isInitialized) backCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Enabled only when not hidden, so a resumed but hidden fragment does not take over the
        // back press.
        if (!isHidden && this::mBinding.isInitialized) backCallback.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding =  ScrollableDetailBinding.bind(view)
        // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is
        // destroyed. A recreated view registers the same lazy instance again.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        mBinding.secondaryText.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        mBinding.primaryText.setAccessibilityDelegate(AccessibilityHelper.createButtonDelegate())
        ViewHelper.expandTouchArea(mBinding.image)
        mBinding.image.setOnClickListener(object : SafeClickListener(){
            override fun onSafeClick(v: View) {
                activity?.finish()
            }
        })
        mBinding.divider.setOnClickListener(object : SafeClickListener(){
            override fun onSafeClick(v: View) {
                activity?.finish()
            }

        })
        mBinding.secondaryText.setOnClickListener(object : SafeClickListener(){
            override fun onSafeClick(v: View) {
                // Returns without acting when isFragmentAlive reports false, before
                // requireActivity and the cast to ShopTradeInV3Activity are reached.
                if (!isFragmentAlive(this@TradeInFailFragment)) {
                    return;
                }
                (requireActivity() as ShopTradeInV3Activity).goPre(2)
            }

        })

        mBinding.primaryText.setOnClickListener(object : SafeClickListener(){
            override fun onSafeClick(v: View) {
                activity?.finish()
            }

        })
    }
}
