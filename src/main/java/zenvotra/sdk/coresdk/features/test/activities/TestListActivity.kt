/*
 * Shows the diagnostic tests passed in through the intent and runs them one after another. The
 * start button calls continueTestProcess, which marks the first NOT_TESTED or RETRY entry as
 * TESTING and publishes it as the view model's current test. The showExitOrLaunch observer then
 * launches that test's own activity through testLauncher, asks for a screen confirmation first, or
 * runs a peripheral tester behind a dialog. Activity results and the peripheral state observer
 * (checkData) update the status and call continueTestProcess again, so the loop runs until no test
 * is pending. The start button then becomes a finish button, and finishing returns the updated
 * list. The inherited `dialog` property holds the visible dialog, and most paths dismiss it before
 * assigning a new one.
 */
package zenvotra.sdk.coresdk.features.test.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zenvotra.sdk.coresdk.BaseActivity2
import zenvotra.sdk.coresdk.basecomponent.extractFailSummaryAsAdapter
import zenvotra.sdk.coresdk.basecomponent.getActivityResult
import zenvotra.sdk.coresdk.basecomponent.getActivityResultWithDefaults
import zenvotra.sdk.coresdk.basecomponent.getAttrBoolean
import zenvotra.sdk.coresdk.basecomponent.getAttrColor
import zenvotra.sdk.coresdk.basecomponent.getAttrString
import zenvotra.sdk.coresdk.basecomponent.isHaveFail
import zenvotra.sdk.coresdk.basecomponent.isShowFail
import zenvotra.sdk.coresdk.basecomponent.isSimSuccess
import zenvotra.sdk.coresdk.basecomponent.observeData
import zenvotra.sdk.coresdk.basecomponent.setVisibleOrGone
import zenvotra.sdk.coresdk.publicapi.api.FunctionTestUtils.UtilsService
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestContentDialog
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.CoreSDKConfig
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestStatus
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestTypeEnum
import zenvotra.sdk.coresdk.publicapi.models.testing_params.AccelerometerTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.MemoryTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.SimTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.StorageTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.WifiTestParams
import zenvotra.sdk.coresdk.publicapi.uisdk.DiagnosticUiSdk
import oy.AccelerometerTestCallback
import oy.AccelerometerTestState
import oy.ActivityTestListBinding
import oy.Attrs
import oy.BackScreenCancelListener
import oy.BackScreenConfirmListener
import oy.BasePresenter
import oy.CapacityTestState
import oy.Colors
import oy.DialogCancelListener
import oy.DialogController
import oy.DialogTestCancelAction
import oy.Drawables
import oy.ExitCancelListener
import oy.ExitConfirmListener
import oy.FailSummaryItemListener
import oy.FailedTestsCancelListener
import oy.FailedTestsConfirmListener
import oy.FrontScreenCancelListener
import oy.FrontScreenConfirmListener
import oy.MemoryTestCallback
import oy.PeripheralTestListener
import oy.SimActionCancelListener
import oy.SimActionConfirmListener
import oy.SimTestCallback
import oy.SimTestState
import oy.StorageTestCallback
import oy.Strings
import oy.TestErrorCancelListener
import oy.TestErrorRetryListener
import oy.TestListAdapter
import oy.TestListPresenter
import oy.TestListViewModel
import oy.WifiActionCancelListener
import oy.WifiActionConfirmListener
import oy.WifiTestCallback
import oy.WifiTestState

internal class TestListActivity : BaseActivity2() {
    /**
     * Read from the presenter built by createPresenter, so it can only be used once that presenter
     * exists; onCreate reads it only after super.onCreate.
     */
    private val binding: ActivityTestListBinding by lazy { (presenter as TestListPresenter).binding }

    @Inject
    lateinit var testListVm: TestListViewModel

    @Inject
    lateinit var dialogController: DialogController
    @Inject
    lateinit var utilsService: UtilsService

    /**
     * The callback receives the tapped row index and publishes that entry of tests as the current
     * test, the same value continueTestProcess sets, so tapping a row goes through the same launch
     * routing.
     */
    private val adapter: TestListAdapter = TestListAdapter {
        testListVm.mutableCurrentTest.value = testListVm.tests[it]
    }

    /**
     * The trailing lambda maps the returned data intent: null data marks the current test
     * NOT_NEEDED, a RESULT_TEST_ITEM extra of true marks it PASSED, and anything else, including a
     * missing extra, marks it FAILED. The other two lambdas either continue to the next test or
     * mark the current one FAILED.
     */
    private val testLauncher =
        getActivityResult({ continueTestProcess() }, {
            testListVm.updateTestStatus(TestStatus.FAILED())
        }) {
            if (it == null) testListVm.updateTestStatus(TestStatus.NOT_NEEDED())
            else {
                if (it.getBooleanExtra("RESULT_TEST_ITEM", false)) testListVm.updateTestStatus(TestStatus.PASSED())
                else testListVm.updateTestStatus(TestStatus.FAILED())
            }

        }

    /**
     * On a result, asks the view model to retry the current test.
     */
    val retryLauncher = getActivityResultWithDefaults({
        testListVm.retryTest()
    })

    /**
     * The inflated binding is owned by the presenter; the lazy binding property reads it back from
     * there, so this is the only place the layout is inflated.
     */
    override fun createPresenter(): BasePresenter = ActivityTestListBinding.inflate(layoutInflater).run {
        TestListPresenter(this, dialogController, this@TestListActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that dialogController is already set if the base
        // class builds the presenter during its own onCreate.
        component().inject(this)
        super.onCreate(savedInstanceState)
        binding.run {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(this@TestListActivity)
            // The subtitle is hidden by default and shown only when the themed testListSubtitle
            // string is non-empty. The top progress bar follows the same pattern with a boolean
            // attribute.
            topCustomActionBar.topCustomSubtitle.setVisibleOrGone(false)

            val textExit = getAttrString(Attrs.testListSubtitle)
            if (textExit.isNotEmpty()) {
                topCustomActionBar.topCustomSubtitle.setVisibleOrGone(true)
                topCustomActionBar.topCustomSubtitle.text = textExit
            }
            topCustomActionBar.topProgressBar.setVisibleOrGone(false)
            if (getAttrBoolean(Attrs.showTopProgressBar)) {
                topCustomActionBar.topProgressBar.setVisibleOrGone(true)
            }
            topCustomActionBar.topBackButton.setOnClickListener { onBackButtonClicked(this@TestListActivity, it) }
            // Inside run, `this` is the binding, which is passed along so the handler can change
            // the button's text and enabled state.
            btnStart.setOnClickListener { onStartButtonClicked(this, this@TestListActivity, it) }
        }
        // Observers are registered only after the RecyclerView has its adapter, because the first
        // list emission calls updateList on that adapter.
        setupData()
    }

    private fun setupData() {
        testListVm.run {
            // A missing extra yields an empty list. A first press of start then finds nothing
            // pending and goes straight to the finish state.
            val list = intent.getParcelableArrayListExtra<BaseTestParams>(DiagnosticUiSdk.DIAGNOSTIC_PARAMS_KEY)
                ?: arrayListOf()
            tests = list
            if (hasSecondaryScreen()) {
                val frontParam = list.find { it.testModel.id == TestTypeEnum.FRONT_SCREEN }
                // id is a TestTypeEnum constant, so this rename changes the shared constant and
                // lasts for every later use in the process, not only for this list.
                if (frontParam != null) frontParam.testModel.id.stringId = Strings.frontScreenTestName
            }
            // tests and mutableTests hold the same list object. Status changes are made in place
            // and made visible by assigning the list to mutableTests again.
            mutableTests.value = list
            currentTestData.observe(this@TestListActivity) { showExitOrLaunch(this@TestListActivity, it) }
            testsData.observe(this@TestListActivity) { updateList(this@TestListActivity, it) }
            // All five peripheral state streams share one handler. checkData tells them apart by
            // the type of the state.
            this@TestListActivity.observeData(wifiState, this@TestListActivity::checkData)
            this@TestListActivity.observeData(simState, this@TestListActivity::checkData)
            this@TestListActivity.observeData(memoryState, this@TestListActivity::checkData)
            this@TestListActivity.observeData(accelerometerState, this@TestListActivity::checkData)
            this@TestListActivity.observeData(storageState, this@TestListActivity::checkData)
        }
    }

    /**
     * Waits 500 ms, then scrolls to the test; indexOf returns -1 if the adapter does not hold this
     * exact entry. An empty targetActivityClass is checked first, so a BACK_SCREEN or FRONT_SCREEN
     * entry with no class goes the dialog route. runDialogTest then throws for it, since it
     * accepts only the five peripheral parameter types.
     */
    private fun showExitOrLaunch(activity: TestListActivity, params: BaseTestParams) {
        lifecycleScope.launch {
            delay(500)
            activity.binding.recyclerView.smoothScrollToPosition(activity.adapter.list.indexOf(params))
            when {
                // runDialogTest suspends for its own delay, so it is launched as a separate
                // coroutine.
                params.testModel.targetActivityClass.isEmpty() -> lifecycleScope.launch { runDialogTest(activity, params) }
                params.testModel.id == TestTypeEnum.BACK_SCREEN -> showFoldScreenDialog(activity, params)
                params.testModel.id == TestTypeEnum.FRONT_SCREEN -> showFrontScreenDialog(activity, params)
                else -> activity.testLauncher.launch(
                    Intent(activity, Class.forName(params.testModel.targetActivityClass))
                        .putExtra(
                            "TEST_MODEL_ITEM",
                            params
                        )
                )
            }
        }
    }

    // Tests without a target activity are run in place behind a content dialog
    private suspend fun runDialogTest(activity: TestListActivity, params: BaseTestParams) {
        // Any other parameter type throws here, inside the coroutine, before a dialog is shown.
        if (params !is SimTestParams && params !is WifiTestParams &&
            params !is StorageTestParams && params !is MemoryTestParams &&
            params !is AccelerometerTestParams) {
            throw IllegalArgumentException("not supported dialog test type ${params::class.java}")
        }

        // uiModel must be a BaseTestContentDialog for dialog tests; any other model fails this
        // cast.
        val uiParams = params.uiModel as BaseTestContentDialog
        val onCancel = DialogTestCancelAction(activity)
        // The cancel action gets the activity, and the dialog stays open while the tester runs.
        // checkData or continueTestProcess dismiss it when a state arrives.
        activity.dialog?.dismiss()
        activity.dialog = activity.dialogController.showImageDialog(
            activity.getString(uiParams.dialogTitle),
            activity.getString(uiParams.dialogContent),
            uiParams.dialogImageResId,
            uiParams.dialogImageImageUrl,
            activity.getString(Strings.cancel),
            DialogCancelListener(onCancel)
        )

        // The tester starts 500 ms after the dialog appears. Its states come back through the view
        // model streams observed in setupData.
        delay(500)
        with(activity.testListVm) {
            // matched by the ordinal of the peripheral test type
            when (params.testModel.id.ordinal) {
                // Because dispatch uses ordinals, reordering or inserting TestTypeEnum entries
                // changes which tester each number starts.
                10 -> simTester.start(PeripheralTestListener(SimTestCallback(this)))
                9 -> wifiTester.start(PeripheralTestListener(WifiTestCallback(this)))
                13 -> storageTester.start(PeripheralTestListener(StorageTestCallback(this)))
                12 -> memoryTester.start(PeripheralTestListener(MemoryTestCallback(this)))
                11 -> accelerometerTester.start(PeripheralTestListener(AccelerometerTestCallback(this)))
                else -> {
                    throw IllegalArgumentException("unexpected peripheral test ${params.testModel.id.type}")
                }
            }
        }
    }

    /**
     * first() throws NoSuchElementException when no entry is NOT_TESTED or RETRY, and runCatching
     * turns that into hasPendingTest = false. Any other exception in this block also reads as
     * nothing pending. Example: statuses [PASSED, RETRY, NOT_TESTED] pick the second entry, since
     * the filter keeps list order.
     */
    fun continueTestProcess() {
        dialog?.dismiss()
        // Starts the next test that is not tested yet or waits for a retry
        val hasPendingTest = kotlin.runCatching {
            val pendingTest = testListVm.tests.filter { it.testModel.testStatus is TestStatus.NOT_TESTED || it.testModel.testStatus is TestStatus.RETRY }.first()
            pendingTest.testModel.testStatus = TestStatus.TESTING()
            testListVm.mutableCurrentTest.value = pendingTest
            // Assigning the same list again makes the list observer redraw the row now marked
            // TESTING.
            testListVm.mutableTests.value = testListVm.tests
        }.isSuccess
        if (!hasPendingTest) {
            binding.btnStart.text = getString(Strings.finish)
            binding.btnStart.isEnabled = true
            // From here on the button finishes the run instead of starting it;
            // onStartButtonClicked is no longer reachable.
            binding.btnStart.setOnClickListener {
                onContinueClicked(this, it)
            }
            lifecycleScope.launch {
                // After a 100 ms wait, the fail summary replaces the list only when isShowFail
                // holds for the tests and the showFailSummary attribute is true. Otherwise the
                // normal list and primary button style are restored.
                delay(100)
                val viewBinding = binding
                if (testListVm.tests.isShowFail() && getAttrBoolean(Attrs.showFailSummary)) {
                    viewBinding.testExpandableList.setVisibleOrGone(true)
                    viewBinding.failTestNotice.setVisibleOrGone(true)
                    viewBinding.recyclerView.setVisibleOrGone(false)
                    viewBinding.txtPhoneDisplayName.setVisibleOrGone(false)
                    viewBinding.btnStart.setBackgroundResource(Drawables.buttonOutlineBackground)
                    viewBinding.btnStart.setTextColor(getAttrColor(Attrs.failButtonTextColor))

                    val adapter = testListVm.tests.extractFailSummaryAsAdapter(
                        this@TestListActivity,
                        FailSummaryItemListener(this@TestListActivity)
                    )
                    viewBinding.testExpandableList.setAdapter(adapter)
                    // Opens the first group of the summary so its entries are visible without a
                    // tap.
                    viewBinding.testExpandableList.expandGroup(0)
                } else {
                    viewBinding.testExpandableList.setVisibleOrGone(false)
                    viewBinding.recyclerView.setVisibleOrGone(true)
                    viewBinding.failTestNotice.setVisibleOrGone(false)
                    viewBinding.txtPhoneDisplayName.setVisibleOrGone(true)

                    binding.btnStart.setBackgroundResource(Drawables.buttonPrimaryBackground)
                    binding.btnStart.setTextColor(resources.getColor(Colors.buttonText))
                }
            }
        }
    }

    /**
     * ActionRequired and Error states open a retry or settings dialog for SIM and Wi-Fi. Passed
     * states mark the current test PASSED and Failed states mark it FAILED, then the next test
     * starts. Any other state is ignored.
     */
    private fun checkData(it: Any) {
        if (it is SimTestState.ActionRequired) {
            dialog?.dismiss()
            // With no dialog content for the current test, it returns after the dismiss, leaving
            // no dialog open and the test still TESTING.
            val param = testListVm.currentDialogContent() ?: return
            dialog = dialogController.showImageConfirmDialog(
                getString(Strings.simTestTitle),
                getString(Strings.simActionRequiredMessage),
                param.dialogImageResId,
                param.dialogImageImageUrl,
                getString(Strings.retry),
                getString(Strings.cancel),
                SimActionConfirmListener(this),
                SimActionCancelListener(this)
            )
        } else if (it is WifiTestState.ActionRequired) {
            dialog?.dismiss()
            val param = testListVm.currentDialogContent() ?: return
            dialog = dialogController.showImageConfirmDialog(
                    getString(Strings.wifiTestTitle),
                    getString(Strings.wifiActionRequiredMessage),
                param.dialogImageResId,
                param.dialogImageImageUrl,
                getString(Strings.openSettings),
                getString(Strings.cancel),
                WifiActionConfirmListener(this),
                WifiActionCancelListener(this)
            )
        } else if (it is WifiTestState.Error || it is SimTestState.Error) {
            // hybrid is true only for a SIM error, which picks the SIM title. Both error kinds
            // share the message and the retry and cancel listeners.
            val hybrid = it is SimTestState.Error
            dialog?.dismiss()
            val param = testListVm.currentDialogContent() ?: return
            dialog = dialogController.showImageConfirmDialog(
                getString(if (hybrid) Strings.simTestTitle else Strings.wifiTestTitle),
                getString(Strings.testErrorMessage),
                param.dialogImageResId,
                param.dialogImageImageUrl,
                getString(Strings.retry),
                getString(Strings.cancel),
                TestErrorRetryListener(this),
                TestErrorCancelListener(this)
            )
        } else if (it is WifiTestState.Passed || it is SimTestState.Passed || it == AccelerometerTestState.Passed) {
            dialog?.dismiss()
            testListVm.updateTestStatus(TestStatus.PASSED())
            continueTestProcess()
        } else if (it is CapacityTestState.Passed) {
            dialog?.dismiss()
            // Unlike the other pass states, the capacity result carries a value, which is stored
            // in the PASSED status.
            testListVm.updateTestStatus(TestStatus.PASSED(value = it.value))
            continueTestProcess()
        } else if (it is CapacityTestState.Failed || it == AccelerometerTestState.Failed) {
            // There is no dismiss here because continueTestProcess dismisses the dialog as its
            // first step.
            testListVm.updateTestStatus(TestStatus.FAILED())
            continueTestProcess()
        }
    }

    /**
     * Replaces any open dialog with the exit confirmation; the exit listeners decide what confirm
     * and cancel do.
     */
    private fun showExitDialog(thisActivity: TestListActivity, view: View) {
        thisActivity.dialog?.dismiss()
        thisActivity.dialog = thisActivity.dialogController.showConfirmDialog(
            thisActivity.getString(Strings.exitTitle),
            thisActivity.getString(Strings.exitMessage),
            thisActivity.getString(Strings.exitConfirm),
            thisActivity.getString(Strings.exitCancel),
            ExitConfirmListener(thisActivity),
            ExitCancelListener(thisActivity)
        )
    }

    /**
     * Checks run in order. If SIM is mandatory and isSimSuccess is false, only the info dialog
     * appears, even when other tests failed too. Otherwise any failure asks whether to finish or
     * retest. With no failures, it finishes directly.
     */
    private fun onContinueClicked(thisActivity: TestListActivity, view: View) {
        val coreConfig = CoreSDKConfig.getInstanceConfig(thisActivity)
        if (coreConfig.uiConfig.isSimMandatory && !thisActivity.testListVm.tests.isSimSuccess()) {
            thisActivity.dialog = thisActivity.dialogController.showInfoDialog(
                thisActivity.getString(Strings.simMandatoryTitle), thisActivity.getString(Strings.simMandatoryMessage), "OK"
            ) {}
        } else if (thisActivity.testListVm.tests.isHaveFail()) {
            thisActivity.dialog?.dismiss()
            thisActivity.dialog = thisActivity.dialogController.showConfirmDialog(
                    thisActivity.getString(Strings.failedTestsTitle),
                    thisActivity.getString(Strings.failedTestsMessage),
                thisActivity.getString(Strings.finish),
                    thisActivity.getString(Strings.retest),
                FailedTestsConfirmListener(thisActivity),
                FailedTestsCancelListener(thisActivity)
            )
        } else {
            thisActivity.finishWithResults()
        }
    }

    /**
     * Returns the same tests list, with its updated statuses, as the result under
     * DIAGNOSTIC_UISDK_RESULT.
     */
    fun finishWithResults() {
        setResult(Activity.RESULT_OK, Intent().apply {
            putParcelableArrayListExtra(
                    DiagnosticUiSdk.DIAGNOSTIC_UISDK_RESULT,
                testListVm.tests
            )
        })
        finish()
    }

    /**
     * On the front screen of a fold device with a secondary screen, and on devices without a
     * secondary screen, the test launches directly. Only with a secondary screen while not on the
     * fold front screen is a confirmation shown first. The early return skips the assignment, so
     * `dialog` still refers to the dismissed dialog.
     */
    fun showFrontScreenDialog(
        thisActivity: TestListActivity,
        params: BaseTestParams
    ) {
        thisActivity.dialog?.dismiss()
        thisActivity.dialog = if (thisActivity.utilsService.isFoldDeviceFrontScreen(thisActivity) && thisActivity.testListVm.hasSecondaryScreen()
            ) {
            thisActivity.launchTest(params)
            return
        } else if (thisActivity.testListVm.hasSecondaryScreen()) {
            thisActivity.dialogController.showImageConfirmDialog(
                thisActivity.getString(Strings.frontScreenTestTitle) + (if (thisActivity.testListVm.hasSecondaryScreen()) thisActivity.getString(Strings.secondaryScreenSuffix) else ""),
                thisActivity.getString(Strings.frontScreenTestMessage),
                Drawables.foldDevice,
                "",
                thisActivity.getString(Strings.start),
                thisActivity.getString(Strings.cancel),
                FrontScreenConfirmListener(thisActivity, params),
                FrontScreenCancelListener(thisActivity)
            )
        } else {
            thisActivity.launchTest(params)
            return
        }
    }

    /**
     * The back screen test launches directly unless the device reports its fold front screen. In
     * that case a confirmation is shown when there is a secondary screen, and otherwise it still
     * launches directly.
     */
    fun showFoldScreenDialog(
        thisActivity: TestListActivity,
        params: BaseTestParams
    ) {
        thisActivity.dialog?.dismiss()
        thisActivity.dialog = if (!thisActivity.utilsService.isFoldDeviceFrontScreen(thisActivity)
            ) {
            thisActivity.launchTest(params)
            return
        } else if (thisActivity.testListVm.hasSecondaryScreen()) {
            thisActivity.dialogController.showImageConfirmDialog(
                thisActivity.getString(Strings.backScreenTestTitle),
                thisActivity.getString(Strings.backScreenTestMessage),
                Drawables.foldDevice,
                "",
                thisActivity.getString(Strings.start),
                thisActivity.getString(Strings.cancel),
                BackScreenConfirmListener(thisActivity, params),
                BackScreenCancelListener(thisActivity)
            )
        } else {
            thisActivity.launchTest(params)
            return
        }
    }

    /**
     * Empties the adapter and then refills it from position 0 with the emitted list, so the
     * adapter always mirrors the latest emission in order.
     */
    private fun updateList(thisActivity: TestListActivity, list: ArrayList<BaseTestParams>) {
        thisActivity.adapter.list.clear()
        thisActivity.adapter.notifyDataSetChanged()
        thisActivity.adapter.list.addAll(0, list)
        thisActivity.adapter.notifyItemInserted(0)
    }

    /**
     * Unlike the direct launch in showExitOrLaunch, this also passes SECONDARY_SCREEN_BOOLEAN.
     * Class.forName throws if targetActivityClass names no loadable class.
     */
    fun launchTest(baseTestParams: BaseTestParams) {
        testLauncher.launch(
            Intent(
                this, Class.forName(baseTestParams.testModel.targetActivityClass)
            )
                .putExtra("TEST_MODEL_ITEM", baseTestParams)
                .putExtra("SECONDARY_SCREEN_BOOLEAN", testListVm.hasSecondaryScreen())
        )
    }

    /**
     * The button stays disabled with the testing label until continueTestProcess finds no pending
     * test and turns it into the enabled finish button.
     */
    private fun onStartButtonClicked(
        binding: ActivityTestListBinding,
        thisActivity: TestListActivity,
        view: View
    ) {
        binding.btnStart.text = thisActivity.getString(Strings.testing)
        binding.btnStart.isEnabled = false
        with(thisActivity) {
            continueTestProcess()
        }
    }

    /**
     * Pressing back in the top bar does not leave at once; it opens the exit confirmation.
     */
    private fun onBackButtonClicked(
        thisActivity: TestListActivity,
        view: View
    ) {
        thisActivity.showExitDialog(thisActivity, view)
    }
}
