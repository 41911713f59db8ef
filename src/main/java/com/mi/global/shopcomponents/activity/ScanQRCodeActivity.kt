/*
 * Runs a full-screen Camera2 preview that scans one frame at a time and returns the text of a
 * chosen code to the caller as an activity result. On resume, the scanner module's availability is
 * checked, and it is installed if ready to download. At the same time the back camera is opened
 * once the texture view exists and camera permission is held. configureCameraOutputs must run
 * before openCamera, because the session built in onOpened needs previewSize and imageReader. A
 * repeating request feeds only the preview, while each scan is a single capture aimed at the
 * ImageReader; its frame either shows results and stops the preview or triggers the next capture,
 * and scanEnabled gates that loop.
 */
package com.mi.global.shopcomponents.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.graphics.Point
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.media.ImageReader.OnImageAvailableListener
import android.os.Bundle
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.common.moduleinstall.InstallStatusListener
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.gms.tasks.Task
import com.mi.global.shopcomponents.R
import com.mi.global.shopcomponents.ShopApp
import com.mi.global.shopcomponents.util.ModuleInstallHelper
import com.mi.global.shopcomponents.util.PermissionUtils
import com.mi.global.shopcomponents.util.isEmpty
import com.mi.global.shopcomponents.widget.ScanResult
import com.mi.global.shopcomponents.widget.VisibilityChangeListener
import app.barcode.TransformedBarcode
import shop.binding.QrScanBinding
import viewutil.SafeClickListener
import app.dialog3.PermissionDialog
import image.ScanImage
import logging.Logger
import scanner.AvailabilityClient
import scanner.AvailabilityClientFactory
import scanner.AvailabilityRequest
import com.mi.util.ToastUtils

import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Collections
import java.util.Comparator

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Also acts as the texture view's listener, so the camera can be started later when the surface
 * becomes available after onResume.
 */
class ScanQRCodeActivity : BaseActivity(), TextureView.SurfaceTextureListener {

    // binding
    private lateinit var binding: QrScanBinding

    // state
    private var codeType = CODE_TYPE_ALL
    /**
     * Holds 90 until isDimensionSwapped overwrites it with the sensor's value, which
     * getImageRotation then uses for every frame.
     */
    private var sensorOrientation = 90
    /**
     * Set only in stateCallback.onOpened and cleared on disconnect, error or releaseCamera;
     * onConfigured ignores a session whose device is already gone.
     */
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    private var imageReader: ImageReader? = null
    /**
     * One builder shared by startPreview, toggleFlash and captureScanFrame, so the torch setting
     * made by toggleFlash also applies to scan captures built afterwards.
     */
    private var previewRequestBuilder: CaptureRequest.Builder? = null
    /**
     * Chosen by pickPreviewSize and reused for both the texture buffer and the ImageReader, so
     * scan frames match the preview's dimensions.
     */
    private var previewSize: Size? = null
    private var flashOn = false
    private var flashAvailable = false
    /**
     * True while results are on screen; onBackPressed then restarts the preview instead of
     * leaving.
     */
    private var resultShown = false

    /**
     * Fires on the main thread (no handler is given to setOnImageAvailableListener); while
     * scanning is disabled the frame is not acquired or scanned.
     */
    private val onImageAvailableListener = OnImageAvailableListener {
        try {
            if (scanEnabled.value != true) {
                return@OnImageAvailableListener
            }
            // Each frame acquired here is closed later in handleScanComplete, which matters
            // because the reader holds at most two images.
            val image = it.acquireLatestImage()
            scanImage(image)
        } catch (e: Exception) {
            Logger.error(TAG, "OnImageAvailableListener: ${e.message}")
        }
    }

    /**
     * Drives the open-camera step: a successful open continues straight into building the capture
     * session.
     */
    private val stateCallback: CameraDevice.StateCallback = object : CameraDevice.StateCallback() {

        override fun onOpened(camera: CameraDevice) {
            Logger.info(TAG, "CameraDevice.StateCallback onOpened")
            cameraDevice = camera
            createCameraPreviewSession()
        }

        // The device is closed and dropped so that later calls such as createCameraPreviewSession
        // or releaseCamera find nothing to reuse.
        override fun onDisconnected(camera: CameraDevice) {
            Logger.info(TAG, "CameraDevice.StateCallback onDisconnected")
            camera.close()
            cameraDevice = null
        }

        override fun onError(camera: CameraDevice, error: Int) {
            Logger.info(TAG, "CameraDevice.StateCallback error : $error")
            camera.close()
            cameraDevice = null
            // Only onError tells the user; a disconnect is logged silently.
            ToastUtils.showToastRes(this@ScanQRCodeActivity, R.string.sc_camera_failed, Toast.LENGTH_SHORT)
        }
    }

    private val cameraCaptureSessionCallback: CameraCaptureSession.StateCallback =
        object : CameraCaptureSession.StateCallback() {
            // Runs after openCamera and session creation have completed asynchronously, possibly
            // after onPause has already released the device.
            override fun onConfigured(session: CameraCaptureSession) {
                Logger.info(
                    TAG,
                    "CameraCaptureSession.StateCallback onConfigured $cameraDevice"
                )
                if (cameraDevice == null) {
                    return
                }

                captureSession = session
                startPreview()
            }

            // With captureSession left null, captureScanFrame and toggleFlash do nothing until a
            // later resume builds a new session.
            override fun onConfigureFailed(session: CameraCaptureSession) {
                captureSession = null
                Logger.info(TAG, "CameraCaptureSession.StateCallback onConfigureFailed")

            }
        }

    /**
     * Starts false and becomes true only through the module check or a completed install, both via
     * postValue. It gates frame acquisition and scan captures.
     */
    private val scanEnabled = MutableLiveData(false)
    /**
     * Lazy, so the system service is fetched on first camera use and then reused for ID lookup,
     * characteristics and openCamera.
     */
    private val cameraManager by lazy {
        applicationContext.getSystemService(CAMERA_SERVICE) as CameraManager
    }

    /**
     * Entry point from onResume or onSurfaceTextureAvailable. Without permission it asks for it
     * and re-enters itself on grant; on denial the activity closes.
     */
    private fun startCamera() {
        if (!PermissionUtils.hasPermission(this, android.Manifest.permission.CAMERA)) {
            RequestPermissionActivity.requestPermissions(this, object : RequestPermissionActivity.PermissionCallback {
                override val permissions: Array<String> = arrayOf(android.Manifest.permission.CAMERA)
                override val rationale: PermissionDialog.PermDialogInfo =
                    PermissionDialog.PermDialogInfo(
                        R.string.sc_ask_permission_request_title,
                        R.string.sc_ask_permission_camera_request_detail,
                        R.string.sc_ask_permission_request_allow,
                        R.string.sc_ask_permission_not_now
                    )

                override fun onGranted() {
                    Logger.info(TAG, "camera permission granted")
                    startCamera()
                }

                override fun onDenied(deniedPerms: Array<out String>) {
                    Logger.info(TAG, "camera permission denied")
                    finish()
                }

            })
            return
        }
        // Any exception from characteristics lookup or openCamera is logged only, leaving the
        // screen with no preview.
        try {
            val cameraId: String? = findBackCameraId()
            // A null ID from findBackCameraId, meaning no rear-facing camera, ends here with a
            // toast.
            if (cameraId.isNullOrEmpty()) {
                ToastUtils.showToast(this, getString(R.string.sc_camera_unavailable), Toast.LENGTH_SHORT)
                return
            }
            // Must precede openCamera: it sets previewSize and imageReader, which
            // createCameraPreviewSession checks as soon as the device opens.
            configureCameraOutputs(cameraId)
            requireCameraManager().openCamera(cameraId, stateCallback, null)
        } catch (e: Exception) {
            Logger.error(TAG, "openCamera exception: ${e.message}")
        }
    }

    /**
     * Called from onOpened. It builds a preview request aimed only at the texture surface, but
     * registers both the texture and the reader surfaces with the session so later single captures
     * may target the reader.
     */
    private fun createCameraPreviewSession() {
        try {
            val texture = binding.camearaTextureView.surfaceTexture
            val size = previewSize
            // A missing texture, size or reader means no session is created and the screen stays
            // without preview; the cause is only logged.
            if (texture == null || size == null || imageReader == null) {
                Logger.info(
                    TAG,
                    "createCameraPreviewSession: texture $texture , previewSize :$size , mImageReader : $imageReader"
                )
                return
            }

            // Sets the texture buffer to the chosen camera size; the view's aspect ratio was set
            // in configureCameraOutputs to match it.
            texture.setDefaultBufferSize(size.width, size.height)
            val surface = Surface(texture)

            cameraDevice?.let {
                previewRequestBuilder = it.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                previewRequestBuilder?.addTarget(surface)
                // The result arrives in cameraCaptureSessionCallback, which stores the session and
                // calls startPreview.
                it.createCaptureSession(
                    mutableListOf(surface, imageReader!!.surface), cameraCaptureSessionCallback,
                    null
                )
            }

        } catch (e: Exception) {
            Logger.error(TAG, "createCameraPreviewSession ${e.message}")
        }
    }

    /**
     * The response is handed to handleModuleAvailability, which enables scanning, starts an
     * install or shows a toast.
     */
    private fun checkModuleAvailability() {
        ModuleInstallHelper.checkModuleAvailability(
            this,
            {
                handleModuleAvailability(it)
            }
        )
    }

    /**
     * Requests the module behind the scanner client. Scanning is not enabled by the success
     * callback, which only logs; ModuleInstallListener posts scanEnabled when the install state
     * reaches completed.
     */
    private fun installBarcodeModule() {
        val moduleInstallClient = ModuleInstall.getClient(this)
        val barcodeScanner: AvailabilityClient = getBarcodeScannerClient()
        val moduleInstallRequest =
            ModuleInstallRequest.newBuilder()
                .addApi(barcodeScanner)
                .setListener(ModuleInstallListener(moduleInstallClient, this))
                .build()

        val result: Task<ModuleInstallResponse> = moduleInstallClient.installModules(moduleInstallRequest)
        result.addOnSuccessListener { moduleInstall ->
            ModuleInstallResponseLogger.logInstallResponse(moduleInstall)
        }.addOnFailureListener { exception ->
            logInstallFailure(exception)
        }.addOnCompleteListener { task ->
            logInstallComplete(task)
        }
    }

    private fun logInstallFailure(exception: Exception) {
        Logger.info(TAG, "install barcode scanner failed : ${exception.message}")
    }

    private fun logInstallComplete(t: Task<*>) {
        Logger.info(TAG, "install barcode scanner : complete")
    }

    private object ModuleInstallResponseLogger {
        fun logInstallResponse(response: ModuleInstallResponse) {
            // True when nothing had to be downloaded; the value is only logged.
            val alreadyInstalled = response.areModulesAlreadyInstalled()
            Logger.info(
                TAG,
                "installBarcodeScannerModule: success $alreadyInstalled"
            )
        }
    }

    /**
     * Any status other than the two handled ones leaves scanEnabled false, so the preview runs but
     * no frame is ever scanned.
     */
    private fun handleModuleAvailability(moduleAvailability: ModuleAvailabilityResponse) {
        when (moduleAvailability.getAvailabilityStatus()) {
            ModuleAvailabilityResponse.AvailabilityStatus.STATUS_ALREADY_AVAILABLE -> {
                scanEnabled.postValue(true)
            }
            ModuleAvailabilityResponse.AvailabilityStatus.STATUS_READY_TO_DOWNLOAD -> {
                installBarcodeModule()
            }
            else -> {
                ToastUtils.showToast(this, getString(R.string.sc_install_module_failed), Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Picks a preview size for the back camera, sizes the views to its aspect ratio, creates the
     * frame reader and records flash support. An exception or a missing stream map leaves
     * previewSize and imageReader unset.
     */
    private fun configureCameraOutputs(cameraId: String) {
        try {
            val manager = requireCameraManager()
            val characteristics = manager.getCameraCharacteristics(cameraId)
            val streamConfigurationMap =
                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    ?: return

            // The full physical screen size is used, not the view size, as the target the preview
            // should cover.
            val displaySize = Point()
            windowManager.defaultDisplay.getRealSize(displaySize)
            var viewWidth: Int = displaySize.x
            var viewHeight: Int = displaySize.y
            // Also stores sensorOrientation as a side effect. Example: display at ROTATION_0 with
            // a sensor at 90 gives swapped, so a 1080x2400 screen becomes 2400x1080 to compare
            // with sensor-oriented output sizes.
            if (isDimensionSwapped(characteristics)) {
                viewWidth = displaySize.y
                viewHeight = displaySize.x
            }
            val viewRatio = viewWidth / viewHeight.toFloat()
            val outputSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture::class.java)
            val size: Size = pickPreviewSize(outputSizes, viewWidth, viewHeight, viewRatio)

            // Output sizes are landscape, so in portrait the width and height are passed reversed
            // to give the views a tall ratio.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.camearaFrameLayout.setAspectRatio(size.width, size.height)
                binding.camearaTextureView.setAspectRatio(size.width, size.height)
            } else {
                binding.camearaFrameLayout.setAspectRatio(size.height, size.width)
                binding.camearaTextureView.setAspectRatio(size.height, size.width)
            }

            previewSize = size

            // Create an ImageReader
            imageReader =
                ImageReader.newInstance(size.width, size.height, ImageFormat.YUV_420_888, 2)
            // Frames are delivered only for captures that target this reader's surface, which
            // captureScanFrame adds for a single request.
            imageReader?.setOnImageAvailableListener(onImageAvailableListener, null)

            // Flash support
            flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false

        } catch (e: Exception) {
            Logger.error(TAG, "configureTransform: CameraAccessException ${e.message}")
        }
    }

    /**
     * Returns true when sensor and display orientations differ by a quarter turn, so sensor sizes
     * must swap width and height to compare with the screen.
     */
    private fun isDimensionSwapped(characteristics: CameraCharacteristics): Boolean {
        // Whether the sensor's width and height are swapped relative to the display
        val displayRotation = windowManager.defaultDisplay.rotation
        var swappedDimensions = false
        // A missing key yields -1, which matches no case, so no swap is reported and
        // getImageRotation works from -1.
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: -1
        when (displayRotation) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> {
                if (sensorOrientation == 90 || sensorOrientation == 270) {
                    swappedDimensions = true
                }
            }
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                if (sensorOrientation == 0 || sensorOrientation == 180) {
                    swappedDimensions = true
                }
            }
            else -> {
                Logger.error(
                    TAG,
                    "Display rotation is invalid: $displayRotation"
                )
            }
        }
        return swappedDimensions
    }

    /**
     * Restarts scanning from a clean state: preview-only repeating request, scanning animation on,
     * old results cleared, resultShown reset, and one scan capture issued. Also used by
     * onBackPressed after results were shown.
     */
    private fun startPreview() {
        try {
            val builder = previewRequestBuilder ?: return
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            // The auto-exposure mode is only set when the camera reports a flash unit.
            if (flashAvailable) {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
            }
            // Finally, we start displaying the camera preview.
            captureSession?.setRepeatingRequest(builder.build(), null, null)

            // start qrcode scan animation
            binding.camearaScanningView.startScanning()

            binding.camearaResultView.clearResults()
            resultShown = false
            // Starts the capture loop; it returns at once if scanning is not yet enabled, and the
            // scanEnabled observer starts it later.
            captureScanFrame()
        } catch (e: Exception) {
            Logger.error(TAG, "startPreview ${e.message}")
        }
    }

    /**
     * Closes device, session and reader in that order and nulls all three in finally, so even a
     * failing close leaves no stale reference for the next resume.
     */
    private fun releaseCamera() {
        try {
            cameraDevice?.close()
            captureSession?.close()
            imageReader?.close()
        } catch (e: Exception) {
            Logger.error(TAG, e.message ?: "")
        } finally {
            cameraDevice = null
            captureSession = null
            imageReader = null
        }
    }

    /**
     * Stops frames and the animation but keeps the session open, so startPreview can resume on it
     * without reopening the camera.
     */
    private fun stopPreview() {
        try {
            captureSession?.stopRepeating()
            captureSession?.abortCaptures()
            binding.camearaScanningView.stopScanning()
        } catch (e: Exception) {
            Logger.error(TAG, "stopPreview : ${e.message}")
        }
    }

    /**
     * Switches the torch through FLASH_MODE on the shared builder and resubmits the repeating
     * request. Does nothing before a session exists.
     */
    fun toggleFlash(view: View) {
        if (view.id == R.id.camearaImage) {
            if (captureSession == null || previewRequestBuilder == null) {
                return
            }

            if (flashOn) {
                previewRequestBuilder?.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
                captureSession?.setRepeatingRequest(requireNotNull(previewRequestBuilder).build(), null, null)
            } else {
                previewRequestBuilder?.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
                captureSession?.setRepeatingRequest(requireNotNull(previewRequestBuilder).build(), null, null)
            }

            // The toggle is flipped only after the request is sent, and the icon and content
            // description follow the new state.
            flashOn = !flashOn
            if (flashOn) {
                binding.camearaImage.setImageResource(com.mi.global.shopcomponents.R.drawable.sc_ic_flash_light_on)
                view.contentDescription = getString(R.string.sc_flash_light_on)
            } else {
                binding.camearaImage.setImageResource(com.mi.global.shopcomponents.R.drawable.sc_ic_flash_light_off)
                view.contentDescription = getString(R.string.sc_flash_light_off)
            }
        }
    }

    /**
     * Adds the sensor angle, the mapped display angle and 270, modulo 360. Example: sensor 90 at
     * ROTATION_0 maps to 90, so (90 + 90 + 270) % 360 = 90.
     */
    fun getImageRotation(): Int {
        val displayRotation = windowManager.defaultDisplay.rotation
        val deviceRotation = ORIENTATIONS.get(displayRotation)
        return (sensorOrientation + deviceRotation + 270) % 360
    }

    /**
     * Hands one frame to the scanner asynchronously; the Task's listeners decide whether to show
     * results or request another frame.
     */
    private fun scanImage(mediaImage: Image) {
        lifecycleScope.launch(Dispatchers.Main) {
            val image = ScanImage.fromMediaImage(
                mediaImage, getImageRotation()
            )
            // Dimensions are read up front because handleScanComplete closes this image.
            val imgWidth = mediaImage.width
            val imgHeight = mediaImage.height
            // A fresh client is built for each frame, using the format set chosen by codeType.
            getBarcodeScannerClient().process(image)
                .addOnSuccessListener { barcodes: List<TransformedBarcode> ->
                    handleScanResults(barcodes, imgWidth, imgHeight)
                }
                .addOnFailureListener { exception ->
                    handleScanFailure(exception)
                }
                .addOnCompleteListener { task ->
                    handleScanComplete(mediaImage, task)
                }
        }
    }

    private fun handleScanFailure(exception: Exception) {
        // A failed scan simply requests the next frame, keeping the loop running.
        captureScanFrame()
        Logger.info(TAG, "scan qrcode onFailure: ${exception.message}")
    }

    private fun handleScanComplete(mediaImage: Image, task: Task<*>) {
        Logger.info(
            TAG,
            "scan qrcode onComplete: ${task.isSuccessful}"
        )
        // Runs whatever the outcome, returning the image slot to the two-image reader.
        mediaImage.close()
    }

    /**
     * Issues one still capture aimed at both preview and reader. Returns early unless scanning is
     * enabled and a session exists; handleScanResults and handleScanFailure call it again to scan
     * the next frame.
     */
    private fun captureScanFrame() {
        if (scanEnabled.value != true || captureSession == null) {
            return
        }
        try {
            val builder = previewRequestBuilder ?: return
            // The reader target is taken off the shared builder once this request is built, so
            // later repeating requests built from it (flash toggle, preview restart) keep to the preview.
            imageReader?.surface?.let { builder.addTarget(it) }
            val request = builder.build()
            imageReader?.surface?.let { builder.removeTarget(it) }
            captureSession?.capture(request, null, null)
        } catch (e: Exception) {
            Logger.error(
                TAG,
                "startScan ${e.message}"
            )
        }
    }

    /**
     * Keeps codes that have a known format and non-empty contents, keyed by contents so duplicate
     * texts collapse into the last one seen. With none left, the next frame is requested;
     * otherwise results are shown or, in the debug path, returned at once.
     */
    private fun handleScanResults(barcodes: List<TransformedBarcode>, imgWidth: Int, imgHeight: Int) {
        val mapDisplayValueToResult = mutableMapOf<String, TransformedBarcode>()
        for (transformedBarcode in barcodes) {
            val format = transformedBarcode.format
            // -1 marks an unknown format
            if (format != -1) {
                val displayValue = transformedBarcode.contents
                if (!isEmpty(displayValue)) {
                    mapDisplayValueToResult[displayValue] = transformedBarcode
                    Logger.info(TAG, "scan qrcode onSuccess  displayValue: $displayValue")
                }
            }
        }

        if (!mapDisplayValueToResult.isNullOrEmpty()) {
            // Debug shortcut: in a user-debug build, when launched through start(), the first
            // non-empty content is returned as RESULT and the activity finishes without showing
            // the overlay.
            if (ShopApp.isUserDebug()) {
                if (intent.getStringExtra(SOURCE_SCAN_TYPE) == SOURCE_SCAN_TYPE_RN_DEBUG) {
                    // Every entry already passed the non-empty check above, so this takes the
                    // first map entry.
                    mapDisplayValueToResult.values.find { !isEmpty(it.contents) }?.let {
                        val displayValue: String = it.contents
                        val resultStr = "QR code content:$displayValue"
                        Logger.info(TAG, resultStr)
                        ToastUtils.showToast(ShopApp.getInstance(), resultStr, Toast.LENGTH_SHORT)
                        val result = Intent()
                        result.putExtra(RESULT, displayValue)
                        setResult(RESULT_OK, result)
                        stopPreview()
                        finish()
                        return
                    }
                }
            }
            val scanResponses = mutableListOf<ScanResult>()
            mapDisplayValueToResult.entries.forEach {
                val bounds = it.value.boundingBox
                // Codes without a bounding box are left out of the overlay.
                if (bounds != null) {
                    val viewWidth = binding.camearaTextureView.width
                    val viewHeight = binding.camearaTextureView.height
                    // the image is rotated relative to the view, so its width maps to the view height
                    val rate = imgWidth.toFloat() / viewHeight
                    // Example: imgWidth 1920 and view height 2400 give rate 0.8, so a box left
                    // edge of 400 image pixels maps to 500 view pixels.
                    val left = bounds.left / rate
                    val top = bounds.top / rate
                    val right = bounds.right / rate
                    val bottom = bounds.bottom / rate
                    scanResponses.add(
                        ScanResult(
                            it.value.contents, RectF(
                                left,
                                top,
                                right,
                                bottom
                            )
                        )
                    )
                    Logger.info(
                        TAG,
                        "scanQRCode: $imgWidth $imgHeight $viewWidth $viewHeight $bounds"
                    )
                }
            }
            // The overlay lets the user pick a code; its mCallback returns that choice from
            // onCreate's handler.
            binding.camearaResultView.showResults(scanResponses)
            resultShown = true
            // Scanning halts here and resumes only through onBackPressed calling startPreview.
            stopPreview()
        } else {
            // No usable code in this frame, so another capture is requested.
            captureScanFrame()
        }
    }

    /**
     * Builds a scanner client for the formats selected by [codeType].
     */
    private fun getBarcodeScannerClient(): AvailabilityClient {
        val builder = AvailabilityRequest.Builder()
        // The format code lists are passed as they stand; any codeType other than the two specific
        // ones uses the else branch.
        if (codeType == CODE_TYPE_QRCODE) {
            builder.setFormats(256, 4096, 16, 2048)
        } else if (codeType == CODE_TYPE_BARCODE) {
            builder.setFormats(1, 2, 4, 8, 32, 64, 128, 512, 1024)
        } else {
            builder.setFormats(0)
        }
        return AvailabilityClientFactory.getClient(builder.build())
    }

    private fun requireCameraManager(): CameraManager {
        return cameraManager
    }

    /**
     * Returns the first camera whose lens faces back, in the order cameraIdList gives, or null
     * when there is none.
     */
    private fun findBackCameraId(): String? {
        // Iterate over all camera devices
        for (cameraId: String in requireCameraManager().cameraIdList) {
            val cameraCharacteristics: CameraCharacteristics =
                requireCameraManager().getCameraCharacteristics(cameraId)

            // Choose the rear facing camera
            if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK) {
                return cameraId
            }
        }
        return null
    }


    /**
     * Receives install progress for the scanner module. Holds the activity weakly, so a pending
     * install does not keep a finished activity alive.
     */
    class ModuleInstallListener(
        private val moduleInstallClient: ModuleInstallClient,
        activity: ScanQRCodeActivity
    ) : InstallStatusListener {

        private val activityRef: WeakReference<ScanQRCodeActivity> = WeakReference(activity)

        /**
         * The listener is removed once the install reaches a final state. Scanning
         * is enabled only if that update reports completion.
         */
        override fun onInstallStatusUpdated(installStatusUpdate: ModuleInstallStatusUpdate) {
            val installState = installStatusUpdate.getInstallState()
            // Progress may be null, in which case nothing is logged for this update.
            val progress = installStatusUpdate.getProgressInfo()

            progress?.let {
                Logger.info(
                    TAG,
                    "install module progress: bytesDownloaded: ${it.getBytesDownloaded()}  " +
                            "totalBytesToDownload: ${it.getTotalBytesToDownload()}"
                )
            }

            if (installState == ModuleInstallStatusUpdate.InstallState.STATE_COMPLETED) {
                // postValue is used because the update may arrive off the main thread; the
                // observer in onCreate then starts the capture loop.
                activityRef.get()?.scanEnabled?.postValue(true)
            }
            if (installState == ModuleInstallStatusUpdate.InstallState.STATE_COMPLETED ||
                installState == ModuleInstallStatusUpdate.InstallState.STATE_CANCELED ||
                installState == ModuleInstallStatusUpdate.InstallState.STATE_FAILED
            ) {
                moduleInstallClient.unregisterListener(this)
            }
        }
    }

    /**
     * Reached only when onResume found the texture unavailable and registered this listener.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        startCamera()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Logger.info(
            TAG,
            "onSurfaceTextureSizeChanged: $width $height"
        )
    }

    /**
     * Returning true lets the texture view release the surface texture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    /**
     * The module check runs on every resume, so a module installed while paused is picked up. The
     * camera starts now if the texture is ready, or later through onSurfaceTextureAvailable.
     */
    override fun onResume() {
        super.onResume()
        Logger.info(TAG, "onResume: ")
        checkModuleAvailability()
        if (binding.camearaTextureView.isAvailable) {
            startCamera()
        } else {
            binding.camearaTextureView.surfaceTextureListener = this
        }
    }

    /**
     * Everything camera-related is torn down and rebuilt on the next resume.
     */
    override fun onPause() {
        super.onPause()
        Logger.info(TAG, "onPause: ")
        try {
            captureSession?.stopRepeating()
            captureSession?.abortCaptures()
        } catch (e: Exception) {
            Logger.error(TAG, "onPause: ${e.message}")
        }
        releaseCamera()
        // The flash state is reset because the rebuilt request builder will not carry the torch
        // setting.
        flashOn = false
        binding.camearaImage.setImageResource(com.mi.global.shopcomponents.R.drawable.sc_ic_flash_light_off)
        binding.camearaScanningView.stopScanning()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = QrScanBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Read before any scan, since getBarcodeScannerClient uses codeType for every frame.
        codeType = getCodeTypeExtra()

        setTitle(R.string.sc_scan_qrcode)
        binding.titleView.setBackBtnClickListener(object : SafeClickListener() {
            override fun onSafeClick(view: View) {
                onBackPressed()
            }
        })

        binding.camearaImage.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(view: View) {
                toggleFlash(view)
            }
        })

        val hasFeatureCameraFlash = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        // The flash button is hidden on devices without a camera flash feature.
        binding.camearaImage.visibility = if (!hasFeatureCameraFlash) View.GONE else View.VISIBLE
        Logger.info(TAG, "hasCameraFlashFeature : $hasFeatureCameraFlash")
        // Also fires with the initial false on registration; captureScanFrame ignores that until
        // scanning is enabled and a session exists.
        scanEnabled.observe(this, Observer { enable ->
            captureScanFrame()
        })

        // The code the user picked in the overlay is returned as RESULT with RESULT_OK.
        binding.camearaResultView.mCallback = { resultStr ->
            val result = Intent()
            result.putExtra(RESULT, resultStr)
            setResult(RESULT_OK, result)
            finish()
        }

        binding.camearaResultView.setOnVisibilityChangeListener(object : VisibilityChangeListener {
            override fun onVisibilityChanged(isVisible: Boolean) {
                // While results are shown, the flash button is hidden from accessibility services
                // so focus stays on the overlay.
                if (isVisible) {
                    binding.camearaImage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                } else {
                    binding.camearaImage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }
            }
        })
    }

    /**
     * With results on screen, back clears them and resumes scanning instead of closing the screen.
     */
    override fun onBackPressed() {
        if (resultShown) {
            startPreview()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Orders sizes by pixel area; the products are computed as Long so width times height cannot
     * overflow Int, and signum reduces the difference to -1, 0 or 1.
     */
    class SizeAreaComparator : Comparator<Size> {
        override fun compare(lhs: Size, rhs: Size): Int {
            return java.lang.Long.signum(
                lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height
            )
        }
    }

    companion object {
        /**
         * Request code used by start(), under which the debug path in handleScanResults returns
         * its result.
         */
        const val REQUEST_CODE_RN_DEBUG = 20001
        /**
         * Intent extra read by getCodeTypeExtra to choose which formats the scanner looks for.
         */
        const val KEY_CODE_TYPE = "codeType"
        const val CODE_TYPE_ALL = "all"
        const val CODE_TYPE_QRCODE = "qrcode"
        const val CODE_TYPE_BARCODE = "barcode"

        /**
         * Intent extra key under which the scanned text is returned to the caller.
         */
        const val RESULT = "scan_qrcode_result"

        private const val TAG = "ScanQRCodeActivity"
        private const val SOURCE_SCAN_TYPE = "source_scan_type"
        private const val SOURCE_SCAN_TYPE_RN_DEBUG = "source_scan_type_rn_debug"

        /**
         * Maps each display rotation constant to an angle used by getImageRotation; filled once in
         * the init block below.
         */
        private val ORIENTATIONS = SparseIntArray()

        init {
            ORIENTATIONS.append(Surface.ROTATION_0, 90)
            ORIENTATIONS.append(Surface.ROTATION_90, 0)
            ORIENTATIONS.append(Surface.ROTATION_180, 270)
            ORIENTATIONS.append(Surface.ROTATION_270, 180)
        }

        /**
         * Sorts outputSizes in place by how close each ratio is to viewRatio, then looks only at
         * sizes whose ratio exactly equals the closest one. Returns the smallest that covers the
         * view, else the largest smaller one, else the first sorted size.
         */
        private fun pickPreviewSize(
            outputSizes: Array<Size>, viewWidth: Int, viewHeight: Int,
            viewRatio: Float
        ): Size {
            // Sort the outputSizes by their distance to viewRatio.
            // If we can't find a large preview enough, pick the largest one with same ratio.
            Arrays.sort(outputSizes) { o1: Size, o2: Size ->
                Math.signum(
                    abs(o1.width / o1.height.toFloat() - viewRatio) - abs(
                        o2.width / o2.height.toFloat() - viewRatio
                    )
                ).toInt()
            }
            val bigEnough: MutableList<Size> = ArrayList()
            // After sorting this is the element whose ratio is nearest viewRatio, and it sets the
            // ratio the loop filters on.
            val last = outputSizes[0]
            val ratio = last.width / last.height.toFloat()
            val tooSmall: MutableList<Size> = ArrayList()
            for (size in outputSizes) {
                // Exact float equality: only sizes whose ratio equals the first one to the last
                // bit are considered.
                if (size.width / size.height.toFloat() == ratio) {
                    // Example: a 2400x1080 view with 2560x1152 and 1920x864 available puts
                    // 2560x1152 in bigEnough and 1920x864 in tooSmall, so 2560x1152 is returned.
                    if (size.width >= viewWidth && size.height >= viewHeight) {
                        bigEnough.add(size)
                    } else {
                        tooSmall.add(size)
                    }
                }
            }
            if (bigEnough.size > 0) {
                return Collections.min(bigEnough, SizeAreaComparator())
            } else if (tooSmall.size > 0) {
                return Collections.max(tooSmall, SizeAreaComparator())
            }
            Logger.error(
                TAG,
                "Couldn't find any suitable preview size"
            )
            return last
        }

        /**
         * Launches the scanner tagged with the debug source, so in user-debug builds a scanned
         * code is returned without the result overlay.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, ScanQRCodeActivity::class.java)
            intent.putExtra(SOURCE_SCAN_TYPE, SOURCE_SCAN_TYPE_RN_DEBUG)
            activity.startActivityForResult(intent, REQUEST_CODE_RN_DEBUG)
        }
    }

    private fun getCodeTypeExtra(): String {
        var codeType = intent.getStringExtra(KEY_CODE_TYPE)
        // A missing or unrecognized extra falls back to all formats.
        if (codeType !in listOf(CODE_TYPE_QRCODE, CODE_TYPE_BARCODE, CODE_TYPE_ALL)) {
            codeType = CODE_TYPE_ALL
        }
        return codeType ?: CODE_TYPE_ALL
    }
}
