/*
 * Runs the test list screen. TestListViewModel keeps the tests and the current test in LiveData
 * and owns five testers bound to viewModelScope. Each callback class wraps one tester result in an
 * Event and sets it on its LiveData. Of the listener classes for dialog buttons, six fail the
 * current test and move on; the others retry, launch a test, finish or clear the dialog. Status
 * changes are written into the shared BaseTestParams objects, and then the same list is set on the
 * LiveData again so observers redraw.
 */
package oy

import android.app.Application
import android.content.Context
import android.hardware.display.DisplayManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import zenvotra.sdk.coresdk.Event
import zenvotra.sdk.coresdk.ItemCardBinding
import zenvotra.sdk.coresdk.basecomponent.openWifiSetting
import zenvotra.sdk.coresdk.features.test.activities.TestListActivity
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestContentDialog
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestStatus

/**
 * The test list's state: the tests, the one running, and the results of the tests that run
 * behind a dialog (one LiveData a kind, each result an Event read once).
 */
class TestListViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * mutableTests is set to this same instance, so status edits on its items show once the list
     * is set again.
     */
    var tests: ArrayList<BaseTestParams> = arrayListOf()
    val mutableTests = MutableLiveData<ArrayList<BaseTestParams>>()
    val testsData: LiveData<ArrayList<BaseTestParams>> = mutableTests
    val mutableCurrentTest = MutableLiveData<BaseTestParams>()
    val currentTestData: LiveData<BaseTestParams> = mutableCurrentTest

    /**
     * Each source is public so its callback class below can set it; the read-only LiveData beside
     * it is for observers.
     */
    val simSource = MutableLiveData<Event<SimTestState>>()
    val simState: LiveData<Event<SimTestState>> = simSource
    val wifiSource = MutableLiveData<Event<WifiTestState>>()
    val wifiState: LiveData<Event<WifiTestState>> = wifiSource
    val storageSource = MutableLiveData<Event<CapacityTestState>>()
    val storageState: LiveData<Event<CapacityTestState>> = storageSource
    val memorySource = MutableLiveData<Event<CapacityTestState>>()
    val memoryState: LiveData<Event<CapacityTestState>> = memorySource
    val accelerometerSource = MutableLiveData<Event<AccelerometerTestState>>()
    val accelerometerState: LiveData<Event<AccelerometerTestState>> = accelerometerSource

    /**
     * The testers share viewModelScope, so a check still running is cancelled when the view model
     * is cleared.
     */
    val simTester = SimTester(viewModelScope, application)
    val wifiTester = WifiTester(viewModelScope, application)
    val storageTester = StorageTester(viewModelScope, application)
    val memoryTester = MemoryTester(viewModelScope, application)
    val accelerometerTester = AccelerometerTester(viewModelScope, application)

    /** Whether the phone has a second screen (a foldable's cover screen). */
    fun hasSecondaryScreen(): Boolean {
        // A missing DisplayManager counts as one display, giving false; e.g. two displays give
        // true, one gives false.
        val dm = getApplication<Application>().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
        return (dm?.displays?.size ?: 1) > 1
    }

    /** Sets the running test's status and republishes the list. */
    fun updateTestStatus(status: TestStatus) {
        // With no current test, the status write is skipped but the list is still set again.
        mutableCurrentTest.value?.testModel?.testStatus = status
        // Setting the same instance still notifies observers, because setValue always dispatches.
        mutableTests.value = tests
    }

    /** Runs the current test again. */
    fun retryTest() {
        // Does nothing when no test is current.
        val current = mutableCurrentTest.value ?: return
        // The status is reset to a new TESTING, and the current test is set again so its observer
        // receives it once more.
        current.testModel.testStatus = TestStatus.TESTING()
        mutableCurrentTest.value = current
        mutableTests.value = tests
    }

    /** Marks every failed test to be run again. */
    fun retryFailedTests() {
        // Only FAILED items change, to RETRY: e.g. FAILED, PASSED, FAILED becomes RETRY, PASSED,
        // RETRY.
        tests.filter { it.testModel.testStatus is TestStatus.FAILED }.forEach { it.testModel.testStatus = TestStatus.RETRY() }
        mutableTests.value = tests
    }

    /**
     * Gives null when no test is current or when its uiModel is not a BaseTestContentDialog, since
     * as? yields null rather than throwing.
     */
    fun currentDialogContent(): BaseTestContentDialog? = mutableCurrentTest.value?.uiModel as? BaseTestContentDialog
}

class SimTestCallback(private val vm: TestListViewModel) : (SimTestState) -> Unit {
    override fun invoke(state: SimTestState) {
        // Setting value needs the main thread; when this runs through a PeripheralTestListener,
        // the tester's start delivers it on Dispatchers.Main.
        vm.simSource.value = Event(state)
    }
}

class WifiTestCallback(private val vm: TestListViewModel) : (WifiTestState) -> Unit {
    override fun invoke(state: WifiTestState) {
        vm.wifiSource.value = Event(state)
    }
}

class StorageTestCallback(private val vm: TestListViewModel) : (CapacityTestState) -> Unit {
    override fun invoke(state: CapacityTestState) {
        vm.storageSource.value = Event(state)
    }
}

class MemoryTestCallback(private val vm: TestListViewModel) : (CapacityTestState) -> Unit {
    override fun invoke(state: CapacityTestState) {
        vm.memorySource.value = Event(state)
    }
}

class AccelerometerTestCallback(private val vm: TestListViewModel) : (AccelerometerTestState) -> Unit {
    override fun invoke(state: AccelerometerTestState) {
        vm.accelerometerSource.value = Event(state)
    }
}

/** Fails the running test and goes on with the next. */
private fun failAndContinue(activity: TestListActivity) {
    // The failure is recorded before continueTestProcess runs, so the process goes on with this
    // test already marked FAILED.
    activity.testListVm.updateTestStatus(TestStatus.FAILED())
    activity.continueTestProcess()
}

internal class DialogTestCancelAction(private val activity: TestListActivity) : () -> Unit {
    override fun invoke() = failAndContinue(activity)
}

/**
 * Wraps any action as a plain function; invoke only runs it.
 */
class DialogCancelListener(private val onCancel: () -> Unit) : () -> Unit {
    override fun invoke() = onCancel()
}

internal class ExitConfirmListener(private val activity: TestListActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}

internal class ExitCancelListener(private val activity: TestListActivity) : () -> Unit {
    override fun invoke() {
        // Only the activity's reference is cleared; a dialog shown through DialogController is
        // already dismissed before its action runs.
        activity.dialog = null
    }
}

internal class FailedTestsConfirmListener(private val activity: TestListActivity) : () -> Unit {
    override fun invoke() = activity.finishWithResults()
}

/** "Test again": the failed tests run once more. */
internal class FailedTestsCancelListener(private val activity: TestListActivity) : () -> Unit {
    override fun invoke() {
        // The failed tests are marked RETRY before the process continues.
        activity.testListVm.retryFailedTests()
        activity.continueTestProcess()
    }
}

internal class FrontScreenConfirmListener(private val activity: TestListActivity, private val params: BaseTestParams) : () -> Unit {
    /**
     * Confirming launches the test given when this listener was built.
     */
    override fun invoke() = activity.launchTest(params)
}

internal class FrontScreenCancelListener(private val activity: TestListActivity) : () -> Unit {
    override fun invoke() = failAndContinue(activity)
}

internal class BackScreenConfirmListener(private val activity: TestListActivity, private val params: BaseTestParams) : () -> Unit {
    override fun invoke() = activity.launchTest(params)
}

internal class BackScreenCancelListener(private val activity: TestListActivity) : () -> Unit {
    override fun invoke() = failAndContinue(activity)
}

internal class SimActionConfirmListener(private val activity: TestListActivity) : () -> Unit {
    /**
     * Retrying keeps the same test current and resets it to TESTING, while the cancel listener
     * fails it and moves on.
     */
    override fun invoke() = activity.testListVm.retryTest()
}

internal class SimActionCancelListener(private val activity: TestListActivity) : () -> Unit {
    override fun invoke() = failAndContinue(activity)
}

/** Opens the Wi-Fi panel; coming back runs the test again. */
internal class WifiActionConfirmListener(private val activity: TestListActivity) : () -> Unit {
    override fun invoke() = activity.openWifiSetting(activity.retryLauncher)
}

internal class WifiActionCancelListener(private val activity: TestListActivity) : () -> Unit {
    override fun invoke() = failAndContinue(activity)
}

internal class TestErrorRetryListener(private val activity: TestListActivity) : () -> Unit {
    override fun invoke() = activity.testListVm.retryTest()
}

internal class TestErrorCancelListener(private val activity: TestListActivity) : () -> Unit {
    override fun invoke() = failAndContinue(activity)
}

/** A test picked in the failure summary runs again. */
internal class FailSummaryItemListener(private val activity: TestListActivity) : (BaseTestParams) -> Unit {
    override fun invoke(params: BaseTestParams) {
        // The picked test's status is set directly on its model, with no list update here, before
        // the process continues.
        params.testModel.testStatus = TestStatus.RETRY()
        activity.continueTestProcess()
    }
}

/** The tests as cards: name, picture, and status (a spinner while one runs). A tap picks a test. */
class TestListAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<TestListAdapter.CardHolder>() {
    /**
     * The adapter keeps its own list and neither copies testsData nor notifies itself, so callers
     * fill this list and notify the adapter.
     */
    val list = ArrayList<BaseTestParams>()

    class CardHolder(val card: ItemCardBinding) : RecyclerView.ViewHolder(card.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        // attachToRoot is false because the RecyclerView adds the card view itself.
        val view = LayoutInflater.from(parent.context).inflate(com.mi.global.shop.R.layout.zv_core_item_card, parent, false)
        return CardHolder(ItemCardBinding.bind(view))
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val model = list[position].testModel
        val context = holder.itemView.context
        // The card label comes from the test type's string id.
        holder.card.lblCard.text = context.getString(model.id.stringId)
        val status = model.testStatus
        // Only TESTING shows the spinner, and every bind sets visibility both ways, so a recycled
        // card does not keep an old spinner.
        holder.card.progressIndicator.visibility = if (status is TestStatus.TESTING) View.VISIBLE else View.GONE
        // else covers any status not listed, such as RETRY, which shows as waiting.
        holder.card.lblStatus.text = context.getString(
            when (status) {
                is TestStatus.PASSED -> com.mi.global.shop.R.string.zv_core_status_passed
                is TestStatus.FAILED -> com.mi.global.shop.R.string.zv_core_status_failed
                is TestStatus.TESTING -> com.mi.global.shop.R.string.zv_core_testing
                is TestStatus.NOT_NEEDED -> com.mi.global.shop.R.string.zv_core_status_not_needed
                else -> com.mi.global.shop.R.string.zv_core_status_waiting
            }
        )
        // The index is read at click time rather than at bind time, so a moved card reports where
        // it is now, and NO_POSITION, as during a removal, is ignored.
        holder.itemView.setOnClickListener {
            val index = holder.adapterPosition
            if (index != RecyclerView.NO_POSITION) onClick(index)
        }
    }

    override fun getItemCount(): Int = list.size
}

/** The test list's screen; it names the phone under test. */
internal class TestListPresenter(
    override val binding: ActivityTestListBinding,
    dialogController: DialogController,
    activity: TestListActivity,
) : BasePresenter(binding, dialogController, activity) {
    /**
     * Runs once, when the presenter is built: the phone's manufacturer and model, joined by a
     * space, fill the name field.
     */
    init {
        binding.txtPhoneDisplayName.text = "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}"
    }
}
