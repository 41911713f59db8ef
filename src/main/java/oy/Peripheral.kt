package oy

import android.content.Context
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.accelerometer.AccelerometerHw
import zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.accelerometer.AndroidAccelerometerHw
import zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.memory.AndroidMemoryHw
import zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.memory.MemoryHw
import zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.sim.AndroidSimHw
import zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.sim.SimHw
import zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.wifi.AndroidWifiHw
import zenvotra.sdk.coresdk.basecomponent.commonservices.apis.hardware.wifi.WifiHw

/** SIM test: passed, no SIM to test (the user must act), or a SIM that does not work. */
sealed class SimTestState {
    object ActionRequired : SimTestState()
    object Error : SimTestState()
    object Passed : SimTestState()
}

/** Wi-Fi test: passed, Wi-Fi switched off (the user must act), or on but not connected. */
sealed class WifiTestState {
    object ActionRequired : WifiTestState()
    object Error : WifiTestState()
    object Passed : WifiTestState()
}

/** Storage and memory tests: passed with the free bytes measured, or failed. */
sealed class CapacityTestState {
    data class Passed(val value: Long) : CapacityTestState()
    object Failed : CapacityTestState()
}

sealed class AccelerometerTestState {
    object Passed : AccelerometerTestState()
    object Failed : AccelerometerTestState()
}

/** Hands a tester's result to its callback, on the main thread. */
class PeripheralTestListener<S>(private val callback: (S) -> Unit) {
    fun onResult(state: S) = callback(state)
}

/**
 * A test of the phone's parts that runs without a screen of its own: start runs the check off
 * the main thread in the scope and tells the listener its result on the main thread.
 */
abstract class PeripheralTester<S>(private val scope: CoroutineScope) {
    protected abstract suspend fun check(): S

    fun start(listener: PeripheralTestListener<S>) {
        scope.launch(Dispatchers.Main) {
            listener.onResult(check())
        }
    }
}

class SimTester(scope: CoroutineScope, context: Context, private val hw: SimHw = AndroidSimHw(context)) :
    PeripheralTester<SimTestState>(scope) {
    private val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    override suspend fun check(): SimTestState = withContext(Dispatchers.IO) {
        when {
            hw.doSimConnectionAvailability() -> SimTestState.Passed
            telephony == null || telephony.simState == TelephonyManager.SIM_STATE_ABSENT -> SimTestState.ActionRequired
            else -> SimTestState.Error
        }
    }
}

class WifiTester(scope: CoroutineScope, context: Context, private val hw: WifiHw = AndroidWifiHw(context)) :
    PeripheralTester<WifiTestState>(scope) {
    private val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?

    override suspend fun check(): WifiTestState {
        if (wifi == null || !wifi.isWifiEnabled) {
            return WifiTestState.ActionRequired
        }
        val connected = withContext(Dispatchers.IO) { hw.doWifiConnectionAvailability() }
        return if (connected) WifiTestState.Passed else WifiTestState.Error
    }
}

class StorageTester(scope: CoroutineScope, context: Context, private val hw: MemoryHw = AndroidMemoryHw(context)) :
    PeripheralTester<CapacityTestState>(scope) {
    override suspend fun check(): CapacityTestState = withContext(Dispatchers.IO) {
        if (hw.isStorageAvailable) CapacityTestState.Passed(hw.availableStorageSpace) else CapacityTestState.Failed
    }
}

class MemoryTester(scope: CoroutineScope, context: Context, private val hw: MemoryHw = AndroidMemoryHw(context)) :
    PeripheralTester<CapacityTestState>(scope) {
    override suspend fun check(): CapacityTestState = withContext(Dispatchers.IO) {
        val free = hw.availableRamSpace
        if (free > 0) CapacityTestState.Passed(free) else CapacityTestState.Failed
    }
}

class AccelerometerTester(
    scope: CoroutineScope,
    context: Context,
    private val hw: AccelerometerHw = AndroidAccelerometerHw(context),
) : PeripheralTester<AccelerometerTestState>(scope) {
    override suspend fun check(): AccelerometerTestState {
        val working = hw.isAccelerometerWorking()
        return if (working) AccelerometerTestState.Passed else AccelerometerTestState.Failed
    }
}
