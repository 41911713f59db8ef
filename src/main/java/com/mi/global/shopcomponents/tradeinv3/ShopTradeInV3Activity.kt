/*
 * Runs a multi-step trade-in flow inside one fragment container. onCreate reads the unit id and
 * region from the intent, builds the shared TradeInDataBundle and shows a phone-info start screen.
 * The public goNext and goPre methods then move between the question, apply and failure screens by
 * step number. When isRegionAllowed returns true, screens are cached in fields and swapped by
 * hide/show, so they stay added. Otherwise each step replaces the container. goApply sends the
 * chosen quote to TradeInViewModel and finishes with RESULT_OK once the response has errno 0.
 */
package com.mi.global.shopcomponents.tradeinv3

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import logging.Logger
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.activity.BaseActivity
import com.mi.global.shopcomponents.tradeinv3.bean.TradeInDataBundle
import app.tradein.question.TradeInApplyFragment
import app.tradein.question.TradeInFailFragment
import app.tradein.question.TradeInPhoneInfoFragment2
import app.tradein.question.TradeInQuestionFragment
import app.tradein.question.TradeInQuestionWeFragment
import app.util3.CountryConfig
import tradein.TradeInViewModel

@Route(path = "/shopping/tradein")
class ShopTradeInV3Activity : BaseActivity() {

    /**
     * Required intent extra: onCreate finishes the activity when it is missing, and goApply sends
     * it as the unit id.
     */
    private var unitId: String = ""

    companion object {
        const val TAG = "ShopTradeInV3Activity"
    }

    /**
     * Both start at -1 and are updated on every goNext and goPre call. previousStep holds the step
     * before the current move, and goPre uses it to choose which screen to hide.
     */
    private var currentStep = -1
    private var previousStep = -1

    private lateinit var mTradeInDataBundle: TradeInDataBundle

    lateinit var viewModel: TradeInViewModel

    /**
     * Assigned only in showInitialFragment: the HK fragment for region 2, and the ER fragment for
     * region 1 when isRegionAllowed is false. goPre steps 1 and 4 need the matching start to have
     * run, since reading an unset lateinit throws.
     */
    private lateinit var mFragmentPhoneInfoER: TradeInPhoneInfoFragment2

    private lateinit var mFragmentPhoneInfoHK: TradeInPhoneInfoFragment2

    /**
     * Set only for region 1 when isRegionAllowed is true. goNext step 5 hides it, and goPre step 7
     * shows it again.
     */
    private var phoneInfoGlobalFragment: TradeInPhoneInfoFragment2? = null

    /**
     * Cached apply and failure screens for the hide/show path. Each is created once by
     * showOrCreateFragment and reused afterwards.
     */
    private var tradeInDetailFragment: TradeInApplyFragment? = null

    private var processFragment: TradeInFailFragment? = null

    /**
     * Holds the question screen from goNext step 2 or step 5, and goPre steps 5 and 2 bring it
     * back with !!. Because goNext step 5 passes it as the existing fragment, a screen stored at
     * step 2 is reused there instead of a new TradeInQuestionWeFragment.
     */
    private var currentFragment: Fragment? = null

    /**
     * Checked again on every call, not cached, to choose between the hide/show path and the
     * replace path.
     */
    private fun isRegionAllowed(): Boolean {
        return CountryConfig.isJapan()
    }

    /**
     * region comes from the trade_in_region extra: 1 and 2 pick a phone-info screen. Any other
     * value, including the default 0, logs and finishes.
     */
    private fun showInitialFragment(region: Int) {
        // Every branch gets this same bundle, so each start screen finds the data bundle under the
        // key phone_info.
        val bundle = Bundle()
        bundle.putParcelable("phone_info", mTradeInDataBundle)


        val fragment = when (region) {
            1 -> {
                if (isRegionAllowed()) {
                    TradeInPhoneInfoFragment2().apply {
                        arguments = bundle
                        phoneInfoGlobalFragment = this
                    }
                } else {
                    mFragmentPhoneInfoER = TradeInPhoneInfoFragment2()
                    mFragmentPhoneInfoER.apply {
                        arguments = bundle
                    }
                }
            }
            2 -> {
                mFragmentPhoneInfoHK = TradeInPhoneInfoFragment2()
                mFragmentPhoneInfoHK.apply {
                    arguments = bundle
                }
            }
            else -> {
                Logger.log(TAG, "trade in region not match")
                finish()
                // Returns before the transaction, because no fragment exists to commit.
                return
            }
        }

        // commitAllowingStateLoss lets this run even after state was saved, but the change is then
        // lost if the activity is restored.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss()
    }

    /**
     * Hides fromFragment only when it is added and visible. It then shows targetFragment if it is
     * already added, or adds it to the container otherwise. Both fragments remain in the manager.
     */
    private fun switchFragment(
        targetFragment: Fragment,
        fromFragment: Fragment?
    ) {
        val isTargetAdded = targetFragment.isAdded
        val transaction = supportFragmentManager.beginTransaction()

        if (fromFragment != null && fromFragment.isAdded && !fromFragment.isHidden) {
            transaction.hide(fromFragment)
        }

        if (isTargetAdded) {
            transaction.show(targetFragment)
        } else {
            transaction.add(R.id.fragment_container, targetFragment)
        }

        transaction.commitAllowingStateLoss()
    }

    // Reuses the cached fragment or creates and stores a new one, then shows it in place of the visible one.
    private fun <T : Fragment> showOrCreateFragment(
        existingFragment: T?,
        createFragment: () -> T,
        onCreated: (T) -> Unit,
        bundle: Bundle,
        currentFragment: Fragment?
    ) {
        // Creation happens only when existingFragment is null. onCreated then stores the new
        // instance in the caller's field. Example: the first step 3 creates a TradeInApplyFragment
        // and sets tradeInDetailFragment, and a second step 3 finds it non-null and only updates
        // its arguments.
        val targetFragment = existingFragment ?: createFragment().apply {
            arguments = bundle
            onCreated(this)
        }

        if (existingFragment != null) {
            existingFragment.arguments = bundle
        }

        val isTargetAdded = targetFragment.isAdded
        val transaction = supportFragmentManager.beginTransaction()

        // This is the parameter, not the field of the same name; callers choose which screen to
        // hide.
        if (currentFragment != null && currentFragment.isAdded && !currentFragment.isHidden) {
            transaction.hide(currentFragment)
        }

        if (isTargetAdded) {
            transaction.show(targetFragment)
        } else {
            transaction.add(R.id.fragment_container, targetFragment)
        }

        transaction.commitAllowingStateLoss()
    }

    /**
     * tradeInId becomes bonusType, or empty when it is null. productName joins the model and
     * storage names, e.g. "X" and "128GB" give "X 128GB", while a null storage gives "X " with a
     * trailing space.
     */
    fun goApply(tradeInId: String?) {
        // Without a price quote the method returns without sending anything.
        val quoteInfo = mTradeInDataBundle.price_quote_info ?: return
        val bundleTradeInId = quoteInfo.trade_in_weu_price_quote_id
        val bundleName = mTradeInDataBundle.model_name
        val bundleStorage = mTradeInDataBundle.storage_name
        // The result is observed with this activity as lifecycle owner, and each call adds another
        // observer.
        viewModel.updateTradeInInfo(
            unitId = unitId,
            count = 1,
            bonusType = tradeInId.orEmpty(),
            priceQuoteId = bundleTradeInId,
            productName = "$bundleName ${bundleStorage.orEmpty()}",
            exchangeType = ""
        )
            .observe(this) { hk ->
                hk?.apply {
                    // Only errno 0 ends the flow with RESULT_OK. A null response or any other
                    // errno leaves the screen open with no result set.
                    if (errno == 0) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
    }

    /**
     * Step numbers other than 2, 5, 3 and 6 only shift the counters and show nothing.
     */
    @SuppressLint("CommitTransaction")
    fun goNext(step: Int, bundle: Bundle) {
        this.previousStep = this.currentStep
        this.currentStep = step

        when (step) {
            2 -> {
                // Step 2 always builds a new question screen. The replace removes every fragment
                // in the container, including hidden cached ones.
                val questionFragment =
                    TradeInQuestionFragment().apply { arguments = bundle }
                this.currentFragment = questionFragment
                supportFragmentManager.beginTransaction().replace(R.id.fragment_container, questionFragment).commitAllowingStateLoss()
            }

            5 -> {
                if (isRegionAllowed()) {
                    // Hides the global start screen and shows currentFragment when it is set. It
                    // creates and stores a TradeInQuestionWeFragment only when currentFragment is
                    // null.
                    showOrCreateFragment(
                        currentFragment,
                        { TradeInQuestionWeFragment() },
                        { currentFragment = it },
                        bundle,
                        phoneInfoGlobalFragment
                    )
                } else {
                    // Outside the allowed region, every step 5 builds a fresh instance, so no
                    // earlier one is kept.
                    val questionFragment = TradeInQuestionWeFragment()
                    questionFragment.apply {
                        arguments = bundle
                    }
                    this.currentFragment = questionFragment
                    supportFragmentManager.beginTransaction().replace(R.id.fragment_container, questionFragment).commitAllowingStateLoss()

                }
            }

            3 -> {
                if (isRegionAllowed()) {
                    // Hides the current question screen and shows the cached apply screen,
                    // creating it on first use.
                    showOrCreateFragment(
                        tradeInDetailFragment,
                        { TradeInApplyFragment() },
                        { tradeInDetailFragment = it },
                        bundle,
                        currentFragment
                    )
                } else {
                    // This instance is not stored in any field, so a later step 3 builds another.
                    val summaryFragment = TradeInApplyFragment()
                    summaryFragment.apply {
                        arguments = bundle
                    }
                    supportFragmentManager.beginTransaction().replace(R.id.fragment_container, summaryFragment).commitAllowingStateLoss()
                }
            }

            6 -> {
                if (isRegionAllowed()) {
                    showOrCreateFragment(
                        processFragment,
                        { TradeInFailFragment() },
                        { processFragment = it },
                        bundle,
                        currentFragment
                    )
                } else {
                    // On this path the failure screen gets no arguments, while the cached path
                    // passes the bundle.
                    val problemFragment = TradeInFailFragment()
                    supportFragmentManager.beginTransaction().replace(R.id.fragment_container, problemFragment).commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Returns to screens already stored in fields without creating any. Steps other than 1, 4, 5,
     * 2 and 7 only update the counters.
     */
    @SuppressLint("CommitTransaction")
    fun goPre(step: Int) {
        this.previousStep = this.currentStep
        this.currentStep = step

        when (step) {
            1 -> {
                supportFragmentManager.beginTransaction().replace(R.id.fragment_container, mFragmentPhoneInfoHK).commitAllowingStateLoss()
            }

            4 -> {
                supportFragmentManager.beginTransaction().replace(R.id.fragment_container, mFragmentPhoneInfoER).commitAllowingStateLoss()
            }

            5, 2 -> {
                // Throws if neither goNext step 2 nor step 5 has stored a question screen yet.
                val mFragment = currentFragment!!
                if(isRegionAllowed()){
                    // previousStep was just copied from currentStep. Example: being at step 6 and
                    // calling goPre(5) hides processFragment, while being at step 3 hides
                    // tradeInDetailFragment.
                    val toFragment = if (previousStep == 6) processFragment else tradeInDetailFragment
                    // Arguments are target first, then source: the question screen is shown and
                    // the other screen is hidden.
                    switchFragment(mFragment, toFragment)
                } else {
                    supportFragmentManager.beginTransaction().replace(R.id.fragment_container, mFragment).commitAllowingStateLoss()
                }
            }
            // Shows the global start screen again and hides the question screen. The !! requires
            // the region-1 allowed start to have run.
            7 ->
                switchFragment(phoneInfoGlobalFragment!!, currentFragment)
            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tradein)
        // Returns before anything below is set, so viewModel and the data bundle stay
        // uninitialised in that case.
        unitId = intent.getStringExtra("unit_id") ?: run {
            finish()
            return
        }
        val campaign_id = intent.getStringExtra("campaign_id").orEmpty()
        val checkout_item_id = intent.getStringExtra("item_id").orEmpty()
        val thirdChannel = intent.getIntExtra("third_channel", 0)
        // A missing extra defaults to 0, which makes showInitialFragment log and finish.
        val tradeInRegion = intent.getIntExtra("trade_in_region", 0)
        // Scoped to this activity, so any fragment that asks for the activity's ViewModel shares
        // this instance and its thirdChannel value.
        viewModel = ViewModelProvider(this).get(TradeInViewModel::class.java)
        viewModel.thirdChannel.value = thirdChannel
        mTradeInDataBundle = TradeInDataBundle(
            item_id = checkout_item_id,
            campaignId = campaign_id
        )
        // Must come last, because the start screen's bundle carries the mTradeInDataBundle built
        // just above.
        showInitialFragment(tradeInRegion)
    }

    override fun needUpdateStatusBarTheme(): Boolean {
        return false
    }

}
