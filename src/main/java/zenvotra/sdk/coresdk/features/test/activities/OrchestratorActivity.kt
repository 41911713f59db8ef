/*
 * Runs the diagnostic tests passed in the launching intent one at a time, then returns the list to
 * the caller. observeData stores the tests in the view model and subscribes to its streams.
 * refreshTests picks the next test whose status is NOT_TESTED or RETRY and sets it as currentTest.
 * Tests arriving on testToLaunch go to dispatchTest, which either shows a dialog and starts an
 * in-process use case, or launches a separate activity through testResultLauncher. Use case
 * outcomes come back as state events in handleEvent. Each outcome updates the test status and
 * calls refreshTests again, so the loop ends when no pending test remains.
 */
package zenvotra.sdk.coresdk.features.test.activities

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zenvotra.sdk.coresdk.BaseActivity2
import zenvotra.sdk.coresdk.basecomponent.getActivityResult
import zenvotra.sdk.coresdk.basecomponent.openWifiSetting
import zenvotra.sdk.coresdk.publicapi.api.FunctionTestUtils.UtilsService
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestContentDialog
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestStatus
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestTypeEnum
import zenvotra.sdk.coresdk.publicapi.models.testing_params.AccelerometerTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.MemoryTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.SimTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.StorageTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.WifiTestParams
import zenvotra.sdk.coresdk.publicapi.uisdk.DiagnosticUiSdk
import diagnostic.AccelerometerResultHandler
import diagnostic.ActivityOrchestratorBinding
import oy.BasePresenter
import oy.DialogController
import oy.CapacityTestState
import diagnostic.MemoryResultHandler
import diagnostic.OrchestratorScreen
import diagnostic.OrchestratorViewModel
import diagnostic.R
import oy.AccelerometerTestState
import diagnostic.SimCardResultHandler
import oy.SimTestState
import diagnostic.StorageResultHandler
import zenvotra.sdk.coresdk.features.test.activities.TestResultCallback
import diagnostic.WifiResultHandler
import oy.WifiTestState

/**
 * The three lateinit fields are filled by component().inject(this) at the start of onCreate;
 * reading any of them before that throws UninitializedPropertyAccessException.
 */
class OrchestratorActivity : BaseActivity2() {
    lateinit var orchestratorVm: OrchestratorViewModel
    lateinit var dialogController: DialogController
    lateinit var utilsService : UtilsService

    /**
     * Shared by dispatchTest's last branch and startTargetActivity. The data lambda maps the
     * returned intent to a status for the current test; its two other lambdas either move on to
     * the next test or mark the current one FAILED.
     */
    val testResultLauncher =
        getActivityResult({ refreshTests() }, { orchestratorVm.updateTestStatus(TestStatus.FAILED()) }) { data ->
            if (data == null) {
                // No returned intent counts as NOT_NEEDED rather than a failure.
                orchestratorVm.updateTestStatus(TestStatus.NOT_NEEDED())
            } else {
                // The default is false, so an intent without RESULT_TEST_ITEM is recorded as
                // FAILED.
                if (data.getBooleanExtra("RESULT_TEST_ITEM", false)) {
                    orchestratorVm.updateTestStatus(TestStatus.PASSED())
                } else {
                    orchestratorVm.updateTestStatus(TestStatus.FAILED())
                }
            }
        }

    /**
     * Launched by openWifiSetting from the Wi‑Fi ActionRequired dialog; its callback reruns the
     * current test via retryTest.
     */
    val settingsLauncher =
        getActivityResult({ orchestratorVm.retryTest() })

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the view model, dialog controller and utils
        // service exist before any base-class setup.
        component().inject(this)
        super.onCreate(savedInstanceState)
        // observeData must run first because it fills allTestFromApi, which refreshTests filters.
        observeData()
        refreshTests()
    }

    override fun createPresenter(): BasePresenter {
        // Uses dialogController, so this relies on injection having already happened when it is
        // called.
        val binding = ActivityOrchestratorBinding.inflate(layoutInflater)
        return OrchestratorScreen(binding, dialogController, this)
    }

    fun observeData() {
        // A missing extra gives an empty list; refreshTests then finds nothing pending and
        // finishes at once with an empty result list.
        val tests = intent.getParcelableArrayListExtra<BaseTestParams>(DiagnosticUiSdk.DIAGNOSTIC_PARAMS_KEY)
            ?: ArrayList()
        // The same list object backs both allTestFromApi and testList.
        orchestratorVm.allTestFromApi = tests
        orchestratorVm.testList.value = tests
        // Every test posted to testToLaunch is handed to dispatchTest while this activity is at
        // least started.
        orchestratorVm.testToLaunch.observe(this, this::dispatchTest)
        // All five event streams feed the same handleEvent, which branches on the concrete state
        // type, so the streams can share one handler.
        orchestratorVm.wifiTestEvent.observe(this) { event ->
            handleEvent(
                event
            )
        }
        orchestratorVm.simTestEvent.observe(this) { event ->
            handleEvent(
                event
            )
        }
        orchestratorVm.memoryTestEvent.observe(this) { event ->
            handleEvent(
                event
            )
        }
        orchestratorVm.accelerometerTestEvent.observe(this) { event ->
            handleEvent(
                event
            )
        }
        orchestratorVm.storageTestEvent.observe(this) { event ->
            handleEvent(
                event
            )
        }
    }

    fun refreshTests() {
        try {
            val vm = orchestratorVm
            // first() throws when no test is left to run, which ends the session
            (vm.currentTest as MutableLiveData<BaseTestParams>).value = vm.allTestFromApi.filter {
                it.testModel.testStatus is TestStatus.NOT_TESTED || it.testModel.testStatus is TestStatus.RETRY
            }.first()
        } catch (e: Throwable) {
            val intent = Intent().putParcelableArrayListExtra(
                DiagnosticUiSdk.DIAGNOSTIC_UISDK_RESULT,
                orchestratorVm.allTestFromApi
            )
            // The whole allTestFromApi list goes back to the caller under DIAGNOSTIC_UISDK_RESULT,
            // whatever statuses it now holds.
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Dialog branches return early and wait for user input; the Passed branches for Wi‑Fi, SIM and
     * accelerometer call refreshTests themselves; the capacity branches and the failure branch
     * fall through to refreshTests at the end; unknown or null events are ignored.
     */
    fun handleEvent(event: Any?) {
        when (event) {
            is WifiTestState.ActionRequired -> {
                // Any dialog still open is closed first so only one is shown at a time.
                currentDialog?.dismiss()
                // Without a dialog model, the event is dropped and the test status is left
                // unchanged.
                val uiModel = orchestratorVm.currentDialogModel() ?: return
                currentDialog = dialogController.showImageConfirmDialog(
                    getString(R.string.sdk_diagnostic_uisdk_wifi_failed),
                    getString(R.string.sdk_diagnostic_uisdk_wifi_disabled_description),
                    uiModel.dialogImageResId, uiModel.dialogImageImageUrl,
                    getString(R.string.sdk_diagnostic_uisdk_open_wifi_list_setting),
                    getString(R.string.sdk_diagnostic_uisdk_dialog_cancel),
                    { openWifiSetting(settingsLauncher) },
                    {
                        // Cancelling fails the Wi‑Fi test and moves on to the next pending test.
                        orchestratorVm.updateTestStatus(TestStatus.FAILED())
                        refreshTests()
                    }
                )
                return
            }

            is SimTestState.ActionRequired -> {
                currentDialog?.dismiss()
                val uiModel = orchestratorVm.currentDialogModel() ?: return
                // For SIM the confirm action reruns the test directly instead of opening a
                // settings screen.
                currentDialog = dialogController.showImageConfirmDialog(
                    getString(R.string.sdk_diagnostic_uisdk_wifi_disabled_text_title),
                    getString(R.string.sdk_diagnostic_uisdk_simcard_disabled_description),
                    uiModel.dialogImageResId, uiModel.dialogImageImageUrl,
                    getString(R.string.sdk_diagnostic_uisdk_open_wifi_setting),
                    getString(R.string.sdk_diagnostic_uisdk_dialog_cancel),
                    { orchestratorVm.retryTest() },
                    {
                        orchestratorVm.updateTestStatus(TestStatus.FAILED())
                        refreshTests()
                    }
                )
                return
            }

            is WifiTestState.Error, is SimTestState.Error -> {
                // Wi‑Fi and SIM errors share this dialog; only the title depends on which error
                // arrived.
                currentDialog?.dismiss()
                val uiModel = orchestratorVm.currentDialogModel() ?: return
                currentDialog = dialogController.showImageConfirmDialog(
                    getString(if (event is WifiTestState.Error) R.string.sdk_diagnostic_uisdk_wifi_failed else R.string.sdk_diagnostic_uisdk_wifi_disabled_text_title),
                    getString(R.string.sdk_diagnostic_uisdk_try_again_description),
                    uiModel.dialogImageResId, uiModel.dialogImageImageUrl,
                    getString(R.string.sdk_diagnostic_uisdk_open_wifi_list_setting),
                    getString(R.string.sdk_diagnostic_uisdk_dialog_cancel),
                    { orchestratorVm.retryTest() },
                    {
                        orchestratorVm.updateTestStatus(TestStatus.FAILED())
                        refreshTests()
                    }
                )
                return
            }

            is SimTestState.Passed, is WifiTestState.Passed, AccelerometerTestState.Passed -> {
                // The progress dialog shown by dispatchTest is closed before the next test is
                // chosen.
                currentDialog?.dismiss()
                orchestratorVm.updateTestStatus(TestStatus.PASSED())
                refreshTests()
                return
            }

            is CapacityTestState.Passed -> {
                // No return here, so after recording the value this branch reaches refreshTests
                // below.
                currentDialog?.dismiss()
                // The measured value from the capacity state is kept inside the PASSED status.
                orchestratorVm.updateTestStatus(TestStatus.PASSED(value = event.value))
            }

            is CapacityTestState.Failed, AccelerometerTestState.Failed -> orchestratorVm.updateTestStatus(TestStatus.FAILED())
            else -> return
        }
        // Reached only from the capacity Passed branch and the capacity or accelerometer Failed
        // branch.
        refreshTests()
    }

    fun dispatchTest(testModel: BaseTestParams) {
        when {
            // An empty targetActivityClass marks a test that runs in-process rather than in its
            // own activity.
            testModel.testModel.targetActivityClass.isEmpty() -> {
                // lifecycleScope cancels this coroutine, including the delay, if the activity is
                // destroyed.
                lifecycleScope.launch {
                    when (testModel) {
                        is SimTestParams -> (testModel.uiModel as BaseTestContentDialog).let {
                            // The dialog's only button is cancel, which fails the test and moves
                            // on while the use case may still be running.
                            currentDialog = dialogController.showImageDialog(
                                getString(it.dialogTitle), getString(it.dialogContent),
                                it.dialogImageResId, it.dialogImageImageUrl, getString(R.string.sdk_diagnostic_uisdk_dialog_cancel)
                            ) {
                                orchestratorVm.updateTestStatus(TestStatus.FAILED())
                                refreshTests()
                            }
                        }

                        is MemoryTestParams, is StorageTestParams, is AccelerometerTestParams, is WifiTestParams -> (testModel.uiModel as BaseTestContentDialog).let {
                            // These four types share the same progress dialog as SIM; only the
                            // cast uiModel supplies its content.
                            currentDialog = dialogController.showImageDialog(
                                getString(it.dialogTitle), getString(it.dialogContent),
                                it.dialogImageResId, it.dialogImageImageUrl, getString(R.string.sdk_diagnostic_uisdk_dialog_cancel)
                            ) {
                                orchestratorVm.updateTestStatus(TestStatus.FAILED())
                                refreshTests()
                            }
                        }

                        else -> throw IllegalArgumentException("not supported dialog test type ${testModel.javaClass}")

                    }
                    // The dialog stays visible for 1.5 seconds before the use case starts.
                    delay(1500)
                    val vm = orchestratorVm
                    // The test id picks the use case; each one gets a TestResultCallback wrapping
                    // a handler built from the view model.
                    when (testModel.testModel.id) {
                        TestTypeEnum.SIM -> vm.simCardTestUseCase.start(TestResultCallback(SimCardResultHandler(vm)))
                        TestTypeEnum.WIFI -> vm.wifiTestUseCase.start(TestResultCallback(WifiResultHandler(vm)))
                        TestTypeEnum.STORAGE -> vm.storageTestUseCase.start(TestResultCallback(StorageResultHandler(vm)))
                        TestTypeEnum.MEMORY -> vm.memoryTestUseCase.start(TestResultCallback(MemoryResultHandler(vm)))
                        TestTypeEnum.ACCELEROMETER -> vm.accelerometerTestUseCase.start(TestResultCallback(AccelerometerResultHandler(vm)))

                        else -> throw IllegalArgumentException("unexpected peripheral test ${testModel.testModel.id.type}")
                    }
                }
            }

            testModel.testModel.id == TestTypeEnum.BACK_SCREEN -> {
                // The back-screen test first checks the fold state, and may ask the user to unfold
                // before it starts.
                checkFoldAndStart(testModel)
            }

            testModel.testModel.id == TestTypeEnum.FRONT_SCREEN -> {
                // Launches at once when the device is on its front screen or the view model
                // reports no secondary screen; otherwise a fold dialog offers either failing the
                // test and moving on or starting it.
                if (utilsService.isFoldDeviceFrontScreen(this) || !orchestratorVm.hasSecondaryScreen()) {
                    startTargetActivity(testModel)
                } else {
                    dialogController.showImageConfirmDialog(
                        getString(R.string.sdk_diagnostic_uisdk_fold_title),
                        getString(R.string.sdk_diagnostic_uisdk_fold_desc),
                        R.drawable.sdk_diagnostic_uisdk_fold_device, "",
                        getString(R.string.sdk_diagnostic_uisdk_continue),
                        getString(R.string.sdk_diagnostic_uisdk_dialog_cancel),
                        {
                            orchestratorVm.updateTestStatus(TestStatus.FAILED())
                            refreshTests()
                        },
                        { startTargetActivity(testModel) }
                    )
                }
            }

            else -> {
                // Class.forName throws ClassNotFoundException if the stored name does not resolve.
                // Unlike startTargetActivity, no SECONDARY_SCREEN_BOOLEAN extra is added.
                testResultLauncher.launch(
                    Intent(this, Class.forName(testModel.testModel.targetActivityClass))
                        .putExtra("TEST_MODEL_ITEM", orchestratorVm.currentTest.value)
                )
            }
        }
    }

    fun checkFoldAndStart(testModel: BaseTestParams) {
        // A dialog is needed only when the device is on its front screen and a secondary screen
        // exists.
        if (utilsService.isFoldDeviceFrontScreen(this) && orchestratorVm.hasSecondaryScreen()) {
            dialogController.showImageConfirmDialog(
                getString(R.string.sdk_diagnostic_uisdk_please_open_title),
                getString(R.string.sdk_diagnostic_uisdk_please_open_desc),
                R.drawable.sdk_diagnostic_uisdk_fold_device, "", getString(R.string.sdk_diagnostic_uisdk_continue),
                getString(R.string.sdk_diagnostic_uisdk_dialog_cancel),
                {
                    orchestratorVm.updateTestStatus(TestStatus.FAILED())
                    refreshTests()
                },
                {
                    // The fold state is checked again after the user confirms; if still on the
                    // front screen the dialog is shown again, repeating until the device is
                    // unfolded or the test is failed.
                    if (utilsService.isFoldDeviceFrontScreen(this)) {
                        checkFoldAndStart(testModel)
                    } else {
                        startTargetActivity(testModel)
                    }
                }
            )
        } else {
            startTargetActivity(testModel)
        }
    }

    /**
     * Sends the current test together with the secondary-screen flag so the target activity can
     * adapt to the screen layout.
     */
    fun startTargetActivity(testModel: BaseTestParams) = testResultLauncher.launch(
        Intent(this, Class.forName(testModel.testModel.targetActivityClass))
            .putExtra("TEST_MODEL_ITEM", orchestratorVm.currentTest.value)
            .putExtra("SECONDARY_SCREEN_BOOLEAN", orchestratorVm.hasSecondaryScreen())
    )
}
