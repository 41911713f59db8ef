/*
 * Converts between the SDK's DeviceModel list and the core BaseTestParams list, and wraps the
 * activity-result flow for a launched screen. registerDeviceResultLauncher registers a
 * StartActivityForResult contract whose callback goes through handleActivityResult. That function
 * sends the result to onSuccess or onFail and then always to onFinish. Each list extension builds
 * a new TestModelManager for its conversion.
 */
package com.zenvotra.tradeinsdk.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.zenvotra.tradeinsdk.model.DeviceModel
import zenvotra.sdk.coresdk.publicapi.models.base_behaviour.BaseTestParams
import zenvotra.sdk.coresdk.publicapi.uisdk.TestModelManager

/**
 * This is bound by the registerForActivityResult rule, so it must be called before the activity
 * reaches STARTED.
 */
fun AppCompatActivity.registerDeviceResultLauncher(
    onFinish: (ActivityResult) -> Unit,
    onFail: () -> Unit,
    onSuccess: (Intent?) -> Unit
) : ActivityResultLauncher<Intent> {
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback {
            handleActivityResult(
                onSuccess = onSuccess,
                onFail = onFail,
                onFinish = onFinish,
                result = it
            )
        }
    )

    return activityLauncher
}

/**
 * Convert core testModel list to sdk deviceModel list.
 */
fun List<BaseTestParams>.toDeviceModelList(): List<DeviceModel> {
    // DeviceModelCreator is passed as the factory that builds each DeviceModel.
    return TestModelManager().toDeviceModelListUni(this, DeviceModelCreator)
}

fun List<DeviceModel>.toCoreListFormat(context: Context): ArrayList<BaseTestParams> {
    val manager = TestModelManager()
    // An empty list returns an empty ArrayList without dividing by its size. Progress is the
    // integer share of items done: with three items it is 33, 66 and 100. Each nextTestId is the
    // string resource of the following item's core test model, and the last item gets an empty
    // string.
    return ArrayList<BaseTestParams>().also { params ->
        forEachIndexed { index, testModel ->
            params.add(
                manager.getEquivalentCoreTestModelForUni(testId = testModel.id,
                    progress = ((index + 1) * 100) / size,
                    currentStatus = testModel.testStatus,
                    nextTestId = if ((index + 1) < size) context.getString(
                        manager.getEquivalentCoreTestModelForUni(this[(index + 1)].id, "", "", 0).testModel.id.stringId
                    ) else "",
                )
            )
        }
    }
}

private fun handleActivityResult(
    onSuccess: (Intent?) -> Unit,
    onFail: () -> Unit,
    onFinish: (ActivityResult) -> Unit,
    result: ActivityResult
) {
    // Any result code other than RESULT_OK, including a cancel, calls onFail without the returned
    // data.
    when(result.resultCode) {
        Activity.RESULT_OK -> {
            onSuccess.invoke(result.data)
        }
        else -> {
            onFail.invoke()
        }
    }

    // Runs after either branch, so onFinish sees every result.
    onFinish.invoke(result)
}
