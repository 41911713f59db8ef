/*
 * Runs the orchestrator's diagnostic tests through one view model. The current test lives in a
 * single MutableLiveData exposed twice, as currentTest and testToLaunch, so setting it both
 * relabels the screen and launches the test. retryTest relaunches a test by marking it RETRY and
 * setting it again. updateTestStatus writes a result onto the current test and republishes the
 * whole list. Each tester gets the view model's scope and application, and each handler class
 * forwards every result state into that test's own LiveData.
 */
package diagnostic

import android.app.Application
import android.content.Context
import android.hardware.display.DisplayManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import oy.AccelerometerTestState
import oy.AccelerometerTester
import oy.BasePresenter
import oy.CapacityTestState
import oy.DialogController
import oy.MemoryTester
import oy.SimTestState
import oy.SimTester
import oy.StorageTester
import oy.WifiTestState
import oy.WifiTester
import zenvotra.sdk.coresdk.features.test.activities.OrchestratorActivity
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestContentDialog
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestStatus

/**
 * The orchestrator's state: the tests from the caller, the one to launch, and the results of the
 * tests that run behind a dialog (one LiveData a kind).
 */
class OrchestratorViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * testList is given this very object, not a copy, each time updateTestStatus runs.
     */
    var allTestFromApi: ArrayList<BaseTestParams> = arrayListOf()
    val testList = MutableLiveData<ArrayList<BaseTestParams>>()
    private val mutableCurrentTest = MutableLiveData<BaseTestParams>()
    val currentTest: LiveData<BaseTestParams> = mutableCurrentTest
    /** Each test set as current is launched. */
    val testToLaunch: LiveData<BaseTestParams> = mutableCurrentTest

    /**
     * Typed Any so that each kind of state fits, and observers cast back to the state class they
     * expect.
     */
    val wifiTestEvent = MutableLiveData<Any>()
    val simTestEvent = MutableLiveData<Any>()
    val memoryTestEvent = MutableLiveData<Any>()
    val storageTestEvent = MutableLiveData<Any>()
    val accelerometerTestEvent = MutableLiveData<Any>()

    /**
     * Any work the testers launch in viewModelScope is cancelled when the view model is cleared.
     */
    val simCardTestUseCase = SimTester(viewModelScope, application)
    val wifiTestUseCase = WifiTester(viewModelScope, application)
    val storageTestUseCase = StorageTester(viewModelScope, application)
    val memoryTestUseCase = MemoryTester(viewModelScope, application)
    val accelerometerTestUseCase = AccelerometerTester(viewModelScope, application)

    fun hasSecondaryScreen(): Boolean {
        // A missing DisplayManager counts as one display, so the result is false. For example, a
        // phone with one external screen reports 2 displays and gives true.
        val dm = getApplication<Application>().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
        return (dm?.displays?.size ?: 1) > 1
    }

    fun updateTestStatus(status: TestStatus) {
        // When no test is current, the status is dropped, but testList is still reassigned and its
        // observers are still notified. setting value rather than posting means this must run on
        // the main thread.
        currentTest.value?.testModel?.testStatus = status
        testList.value = allTestFromApi
    }

    /** Launches the current test again. */
    fun retryTest() {
        // Nothing happens when no test is current.
        val current = currentTest.value ?: return
        current.testModel.testStatus = TestStatus.RETRY()
        // Setting the same object again still notifies observers, and that notification is what
        // relaunches the test through testToLaunch.
        mutableCurrentTest.value = current
    }

    /**
     * Null when no test is current or its uiModel is not a BaseTestContentDialog.
     */
    fun currentDialogModel(): BaseTestContentDialog? = currentTest.value?.uiModel as? BaseTestContentDialog
}

/**
 * Works as a plain callback of the state. It sets the LiveData value directly, so it must be
 * invoked on the main thread, as must the four handlers below.
 */
class SimCardResultHandler(private val vm: OrchestratorViewModel) : (SimTestState) -> Unit {
    override fun invoke(state: SimTestState) {
        vm.simTestEvent.value = state
    }
}

class WifiResultHandler(private val vm: OrchestratorViewModel) : (WifiTestState) -> Unit {
    override fun invoke(state: WifiTestState) {
        vm.wifiTestEvent.value = state
    }
}

class StorageResultHandler(private val vm: OrchestratorViewModel) : (CapacityTestState) -> Unit {
    override fun invoke(state: CapacityTestState) {
        vm.storageTestEvent.value = state
    }
}

class MemoryResultHandler(private val vm: OrchestratorViewModel) : (CapacityTestState) -> Unit {
    override fun invoke(state: CapacityTestState) {
        vm.memoryTestEvent.value = state
    }
}

class AccelerometerResultHandler(private val vm: OrchestratorViewModel) : (AccelerometerTestState) -> Unit {
    override fun invoke(state: AccelerometerTestState) {
        vm.accelerometerTestEvent.value = state
    }
}

/** The orchestrator's screen: it names the test being run behind the dialogs. */
class OrchestratorScreen(
    override val binding: ActivityOrchestratorBinding,
    dialogController: DialogController,
    activity: OrchestratorActivity,
) : BasePresenter(binding, dialogController, activity) {
    init {
        val vm = activity.orchestratorVm
        // The activity is the lifecycle owner, so labels update only while it is started and the
        // observer is dropped when it is destroyed. The label is the string resource of the test
        // id.
        vm.currentTest.observe(activity) { test ->
            binding.tvCurrentTest.text = activity.getString(test.testModel.id.stringId)
        }
    }
}
