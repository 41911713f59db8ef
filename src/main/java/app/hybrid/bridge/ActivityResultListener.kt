package app.hybrid.bridge

import android.content.Intent

/**
 * Receives the hosting activity's results and lifecycle calls that HybridManager passes on to the
 * features that registered it. Each call does nothing unless overridden.
 */
abstract class ActivityResultListener {
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>?, grantResults: IntArray?) {}
    open fun onStop() {}
    open fun onDestroy() {}
    open fun onRestart() {}
    open fun onDetach() {}
}
