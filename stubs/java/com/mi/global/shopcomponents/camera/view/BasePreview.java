package com.mi.global.shopcomponents.camera.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the camera engine's preview base (the engine is a device): it makes the preview
 * view in the parent, keeps the surface's size and passes the surface's changes to the callback.
 *
 * @param <V> the preview view
 * @param <S> the surface the camera would draw into
 */
abstract class BasePreview<V extends View, S> {
    private final PreviewCallback callback;
    private final V view;
    private int surfaceWidth;
    private int surfaceHeight;

    BasePreview(Context context, ViewGroup parent, PreviewCallback callback) {
        this.callback = callback;
        this.view = createPreviewView(context, parent);
    }

    abstract Class<S> getSurfaceClass();

    abstract S getPreviewSurface();

    protected abstract V createPreviewView(Context context, ViewGroup parent);

    V getView() {
        return view;
    }

    void onSurfaceSizeChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    final void dispatchSurfaceAvailable(int width, int height) {
        onSurfaceSizeChanged(width, height);
        callback.onSurfaceChanged(width, height);
    }

    final void dispatchSurfaceSizeChanged(int width, int height) {
        onSurfaceSizeChanged(width, height);
        callback.onSurfaceChanged(surfaceWidth, surfaceHeight);
    }

    final void dispatchSurfaceDestroyed() {
        surfaceWidth = 0;
        surfaceHeight = 0;
        callback.onSurfaceDestroyed();
    }
}
