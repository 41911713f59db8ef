/*
 * Maps trade-in check ids to diagnostic test types through the TYPES table. It then builds each
 * test's parameters in build: the activity it runs in (empty for the tests shown as a dialog), its
 * status, its progress percent and the next test's name. getEquivalentCoreTestModelForUni builds
 * one test from an id and a stored status string. allTests builds a whole run in ORDER, with every
 * status set to not tested. toDeviceModelListUni reads TYPES in reverse to turn finished tests
 * back into trade-in checks.
 */
package zenvotra.sdk.coresdk.publicapi.uisdk

import android.view.KeyEvent
import com.mi.global.shop.R
import com.zenvotra.tradeinsdk.model.DeviceModel
import zenvotra.sdk.coresdk.basecomponent.convertToStatusString
import zenvotra.sdk.coresdk.basecomponent.convertToTestStatus
import zenvotra.sdk.coresdk.features.test.activities.BleActivity
import zenvotra.sdk.coresdk.features.test.activities.ButtonTestActivity
import zenvotra.sdk.coresdk.features.test.activities.CameraTestActivity
import zenvotra.sdk.coresdk.features.test.activities.FingerprintActivity
import zenvotra.sdk.coresdk.features.test.activities.ScreenGameActivity
import zenvotra.sdk.coresdk.features.test.activities.TorchActivity
import zenvotra.sdk.coresdk.features.test.activities.VibrationActivity
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestStatus
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.TestTypeEnum
import zenvotra.sdk.coresdk.publicapi.models.testing_params.AccelerometerTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.BluetoothTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.ButtonTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.CoreTestData
import zenvotra.sdk.coresdk.publicapi.models.testing_params.DeviceTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.DialogTestContent
import zenvotra.sdk.coresdk.publicapi.models.testing_params.MemoryTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.ScreenTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.SimTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.StorageTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.TestContent
import zenvotra.sdk.coresdk.publicapi.models.testing_params.VibrationTestParams
import zenvotra.sdk.coresdk.publicapi.models.testing_params.WifiTestParams

/**
 * Translates between the trade-in SDK's device checks (DeviceModel ids such as "volume_up" or
 * "kapasitas") and the diagnostic SDK's tests: which test type, which screen (none for the tests
 * run behind a dialog) and which parameters each one gets.
 */
class TestModelManager {

    /** The core test for a trade-in check id, with its status, progress and the next test's name. */
    fun getEquivalentCoreTestModelForUni(
        testId: String,
        currentStatus: String,
        nextTestId: String,
        progress: Int,
    ): BaseTestParams {
        // An id missing from TYPES fails here instead of yielding a default test; the lookup is
        // case-sensitive, so "Volume_up" fails too.
        val type = TYPES[testId] ?: throw IllegalArgumentException("unknown test $testId")
        // An empty status string stands for a check that has not run and becomes NOT_TESTED
        // without parsing; every other string goes through convertToTestStatus.
        val status = if (currentStatus.isEmpty()) TestStatus.NOT_TESTED() else currentStatus.convertToTestStatus()
        // nextTestId goes into the test content as its next-test text, and progress goes in
        // unchanged.
        return build(type, status, nextTestId, progress)
    }

    /** The trade-in checks for core tests; a passed test keeps its measured value. */
    fun toDeviceModelListUni(
        tests: List<BaseTestParams>,
        creator: (String, String, Long?) -> DeviceModel,
    ): List<DeviceModel> = tests.map { params ->
        val model = params.testModel
        // Without a second screen's test the front screen's is the phone's only touch test.
        val id = if (model.id == TestTypeEnum.FRONT_SCREEN && tests.none { it.testModel.id == TestTypeEnum.BACK_SCREEN }) "screen_game"
            else TYPES.entries.first { it.value == model.id }.key
        val status = model.testStatus
        // For a test that has not run, the creator gets an empty status; otherwise it gets
        // convertToStatusString's text. It gets a measured value only for PASSED, and null
        // otherwise. Each type occurs once in TYPES, so the reverse lookup has a single match. For
        // example, BACK_SCREEN gives "screen_game", and FRONT_SCREEN gives "secondary_screen" only
        // when a BACK_SCREEN test is also in the list.
        creator(id, if (status is TestStatus.NOT_TESTED) "" else status.convertToStatusString(), (status as? TestStatus.PASSED)?.value)
    }

    /**
     * Every test this SDK runs, in run order. The touch test is the front (only) screen's; a phone
     * with a second screen also tests its main screen.
     */
    fun allTests(hasSecondaryScreen: Boolean, nextName: (TestTypeEnum) -> String): ArrayList<BaseTestParams> {
        // The back screen test is appended after the dialog tests, so a phone with a second screen
        // runs 17 tests instead of 16.
        val order = if (hasSecondaryScreen) ORDER + TestTypeEnum.BACK_SCREEN else ORDER
        // Each test is asked for the name of the type that follows it; the last one gets an empty
        // next name.
        return ArrayList(order.mapIndexed { index, type ->
            val next = if (index + 1 < order.size) nextName(order[index + 1]) else ""
            // Progress is the percent done after this test, by integer division. With 16 tests the
            // first gets 100/16 = 6 and the last gets 1600/16 = 100; with 17 the first gets 5.
            build(type, TestStatus.NOT_TESTED(), next, ((index + 1) * 100) / order.size)
        })
    }

    /**
     * Picks the parameter class and target for a type; status, next name and progress are the same
     * in every branch.
     */
    private fun build(type: TestTypeEnum, status: TestStatus, next: String, progress: Int): BaseTestParams {
        // data captures type and status, and button stays 0 unless a key is awaited. Only the
        // button tests pass a KeyEvent code, so one ButtonTestActivity serves all five keys.
        fun data(target: String, button: Int = 0) = CoreTestData(type, type.type, status, target, button)
        val content = TestContent(progress, next)
        // Dialog tests carry a title, text and image resource instead of an activity name, and
        // their last argument is always empty here.
        fun dialog(title: Int, text: Int, image: Int) = DialogTestContent(progress, next, title, text, image, "")
        // The when has no else branch, so a new enum value stops this from compiling until it gets
        // a case.
        return when (type) {
            TestTypeEnum.BLUETOOTH -> BluetoothTestParams(data(BleActivity::class.java.name), content)
            TestTypeEnum.FLASHLIGHT -> DeviceTestParams(data(TorchActivity::class.java.name), content)
            TestTypeEnum.FINGERPRINT -> DeviceTestParams(data(FingerprintActivity::class.java.name), content)
            TestTypeEnum.VOLUME_UP -> ButtonTestParams(data(ButtonTestActivity::class.java.name, KeyEvent.KEYCODE_VOLUME_UP), content)
            TestTypeEnum.VOLUME_DOWN -> ButtonTestParams(data(ButtonTestActivity::class.java.name, KeyEvent.KEYCODE_VOLUME_DOWN), content)
            TestTypeEnum.BACK_BUTTON -> ButtonTestParams(data(ButtonTestActivity::class.java.name, KeyEvent.KEYCODE_BACK), content)
            TestTypeEnum.HOME_BUTTON -> ButtonTestParams(data(ButtonTestActivity::class.java.name, KeyEvent.KEYCODE_HOME), content)
            TestTypeEnum.POWER_BUTTON -> ButtonTestParams(data(ButtonTestActivity::class.java.name, KeyEvent.KEYCODE_POWER), content)
            TestTypeEnum.VIBRATION -> VibrationTestParams(data(VibrationActivity::class.java.name), content)
            // Both cameras share one activity and differ only in the type held in their test data,
            // as do the two screens below.
            TestTypeEnum.FRONT_CAMERA, TestTypeEnum.BACK_CAMERA -> DeviceTestParams(data(CameraTestActivity::class.java.name), content)
            TestTypeEnum.FRONT_SCREEN, TestTypeEnum.BACK_SCREEN -> ScreenTestParams(data(ScreenGameActivity::class.java.name), content)
            // The dialog-run tests get an empty target and a DialogTestContent in place of a
            // TestContent.
            TestTypeEnum.WIFI -> WifiTestParams(data(""), dialog(R.string.zv_core_wifi_test_title, R.string.zv_core_wifi_test_text, R.drawable.zv_core_wifi))
            TestTypeEnum.SIM -> SimTestParams(data(""), dialog(R.string.zv_core_sim_test_title, R.string.zv_core_sim_test_text, R.drawable.zv_ic_sim_card))
            TestTypeEnum.STORAGE -> StorageTestParams(data(""), dialog(R.string.zv_core_storage_test_title, R.string.zv_core_storage_test_text, R.drawable.zv_core_storage))
            TestTypeEnum.MEMORY -> MemoryTestParams(data(""), dialog(R.string.zv_core_memory_test_title, R.string.zv_core_memory_test_text, R.drawable.zv_core_storage))
            TestTypeEnum.ACCELEROMETER -> AccelerometerTestParams(data(""), dialog(R.string.zv_core_accelerometer_test_title, R.string.zv_core_accelerometer_test_text, R.drawable.zv_core_accelerometer))
        }
    }

    /**
     * Both tables are shared by all instances; the manager keeps no state of its own.
     */
    companion object {
        /** The trade-in check ids (the names the trade-in server uses) of the core tests. */
        private val TYPES = linkedMapOf(
            "bluetooth" to TestTypeEnum.BLUETOOTH,
            "flashlight" to TestTypeEnum.FLASHLIGHT,
            "fingerprint" to TestTypeEnum.FINGERPRINT,
            "volume_up" to TestTypeEnum.VOLUME_UP,
            "volume_down" to TestTypeEnum.VOLUME_DOWN,
            "back_button" to TestTypeEnum.BACK_BUTTON,
            "home_button" to TestTypeEnum.HOME_BUTTON,
            "power_button" to TestTypeEnum.POWER_BUTTON,
            "vibrate" to TestTypeEnum.VIBRATION,
            "wifi" to TestTypeEnum.WIFI,
            "sim" to TestTypeEnum.SIM,
            "accelerometer" to TestTypeEnum.ACCELEROMETER,
            "memory" to TestTypeEnum.MEMORY,
            "kapasitas" to TestTypeEnum.STORAGE,
            "back_camera" to TestTypeEnum.BACK_CAMERA,
            "front_camera" to TestTypeEnum.FRONT_CAMERA,
            "secondary_screen" to TestTypeEnum.FRONT_SCREEN,
            "screen_game" to TestTypeEnum.BACK_SCREEN,
        )

        /**
         * Run order for allTests. HOME_BUTTON is in TYPES but not here, so it is built only by id
         * through getEquivalentCoreTestModelForUni.
         */
        private val ORDER = listOf(
            TestTypeEnum.VOLUME_UP, TestTypeEnum.VOLUME_DOWN, TestTypeEnum.BACK_BUTTON, TestTypeEnum.POWER_BUTTON,
            TestTypeEnum.VIBRATION, TestTypeEnum.FLASHLIGHT, TestTypeEnum.BLUETOOTH, TestTypeEnum.FINGERPRINT,
            TestTypeEnum.BACK_CAMERA, TestTypeEnum.FRONT_CAMERA, TestTypeEnum.FRONT_SCREEN,
            TestTypeEnum.WIFI, TestTypeEnum.SIM, TestTypeEnum.STORAGE, TestTypeEnum.MEMORY, TestTypeEnum.ACCELEROMETER,
        )
    }
}
