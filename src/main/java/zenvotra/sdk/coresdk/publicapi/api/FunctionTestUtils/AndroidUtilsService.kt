package zenvotra.sdk.coresdk.publicapi.api.FunctionTestUtils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.display.DisplayManager
import android.view.Display

/**
 * The phone checks the diagnostic screens ask before a test: cameras, flash, biometrics, and
 * whether the phone folds and which of its screens is in use.
 */
class AndroidUtilsService(context: Context) : UtilsService {
    private val appContext = context.applicationContext

    private fun hasCamera(facing: Int): Boolean {
        val cameras = appContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager? ?: return false
        return cameras.cameraIdList.any { cameras.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing }
    }

    /** A phone with a hinge sensor or a second screen folds. */
    override fun isFoldPhone(): Boolean {
        val dm = appContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
        return appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE) ||
            (dm?.displays?.size ?: 1) > 1
    }

    /** The activity is shown on the cover screen, not the main one. */
    override fun isFoldDeviceFrontScreen(context: Activity): Boolean {
        @Suppress("DEPRECATION")
        val display = context.windowManager.defaultDisplay
        return display != null && display.displayId != Display.DEFAULT_DISPLAY
    }

    override fun isHaveBackCamera(): Boolean = hasCamera(CameraCharacteristics.LENS_FACING_BACK)

    override fun isHaveFrontCamera(): Boolean = hasCamera(CameraCharacteristics.LENS_FACING_FRONT)

    override fun isHaveAnyBiometric(): Boolean =
        appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) ||
            appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)

    override fun isHaveTorch(): Boolean = appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
}
