/*
 * Provides a layout that shows a live camera preview and exposes an ImageCapture use case for
 * taking photos. At construction it inflates the preview binding and starts fetching the process
 * camera provider. When setupCamera is called, it stores the selector and waits for that fetch on
 * the main thread. It then calls bindCamera, which attaches the preview and capture use cases to
 * the context's lifecycle. bindCamera needs setupCamera to have run first, because it reads the
 * stored selector and provider.
 */
package zenvotra.sdk.coresdk.basecomponent.commonviews.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import zenvotra.sdk.coresdk.CameraPreviewBinding
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@SuppressLint("NewApi")
class CameraTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var camSelector: CameraSelector? = null
    /**
     * Capture is only usable after bindCamera has bound it, and low-latency mode favours speed
     * over image quality.
     */
    val imageCapture: ImageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
        .build()
    /**
     * Inflating with this view as the parent attaches the preview layout as a child of this
     * LinearLayout.
     */
    private var binding: CameraPreviewBinding? = CameraPreviewBinding.inflate(LayoutInflater.from(context), this)
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * The provider fetch starts as soon as the view is constructed, so it can finish before
     * setupCamera is called.
     */
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = ProcessCameraProvider.getInstance(context)
    private var cameraProvider: ProcessCameraProvider? = null

    fun bindCamera(){
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(binding?.previewView?.getSurfaceProvider())
        // Clearing earlier bindings lets a new selector replace the previous camera instead of
        // adding to it. If the provider has not arrived, both this call and the next do nothing.
        cameraProvider?.unbindAll()
        // A context that is not a LifecycleOwner throws ClassCastException here, and a null
        // selector throws NullPointerException.
        cameraProvider?.bindToLifecycle(context as LifecycleOwner, camSelector!!, preview, imageCapture)
    }

    fun setupCamera(camSelector: CameraSelector){
        this.camSelector = camSelector
        // The listener runs on the main thread after the future completes, so the get call below
        // returns without blocking.
        cameraProviderFuture?.addListener({
            try {
                cameraProvider = cameraProviderFuture?.get()
                bindCamera()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                // No camera matches the selector.
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(context))
    }
}
