package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.hardware.camera2.impl.CameraDeviceImpl;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The host phone's camera preview, as a device shows one: a TextureView gets its surface when it is
 * first drawn in a window (onSurfaceTextureAvailable), and once a camera's capture session repeats a
 * request that targets that surface, the view shows the camera's frame: what the phone's camera sees,
 * the photo that its camera app takes (PhoneGallery.photo). Named in robolectric.properties.
 */
@Implements(TextureView.class)
public class ShadowCameraPreview extends ShadowTextureView {
    /** The views' surfaces, each with the frame that the camera last sent to it (none yet: null). */
    private static final Map<SurfaceTexture, Bitmap> frames = Collections.synchronizedMap(new WeakHashMap<>());

    @RealObject
    private TextureView view;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, view).onAttachedToWindow();
        // A device makes the surface at the view's first frame drawn after it is laid out.
        ViewTreeObserver tree = view.getViewTreeObserver();
        tree.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!view.isAttachedToWindow()) {
                    tree.removeOnPreDrawListener(this);
                } else if (view.getSurfaceTexture() == null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
                    tree.removeOnPreDrawListener(this);
                    SurfaceTexture surface = new SurfaceTexture(false);
                    ReflectionHelpers.setField(view, "mSurface", surface);
                    frames.put(surface, null);
                    TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
                    if (listener != null) {
                        listener.onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
                    }
                }
                return true;
            }
        });
    }

    @Implementation
    protected void draw(Canvas canvas) {
        Bitmap frame = frames.get(view.getSurfaceTexture());
        if (frame != null) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, view.getWidth(), view.getHeight()), null);
        }
    }

    @Implementation
    protected Bitmap getBitmap(Bitmap bitmap) {
        Bitmap frame = frames.get(view.getSurfaceTexture());
        if (bitmap != null && frame != null) {
            new Canvas(bitmap).drawBitmap(frame, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        }
        return bitmap;
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }

    /** The camera: a session made without a handler calls back on the caller's looper, as a device's does. */
    @Implements(value = CameraDeviceImpl.class, isInAndroidSdk = false)
    public static class Device extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler)
                throws CameraAccessException {
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /** A session's repeating request: the camera's frames go to the surfaces that it targets. */
    @Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
    public static class Session extends ShadowCameraCaptureSessionImpl {
        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler)
                throws CameraAccessException {
            for (Surface target : request.getTargets()) {
                // A surface made from a surface texture bears its name.
                String name = ReflectionHelpers.getField(target, "mName");
                frames.replaceAll((surface, frame) -> surface.toString().equals(name) ? PhoneGallery.photo() : frame);
            }
            return super.setRepeatingRequest(request, callback, handler);
        }
    }
}
