/*
 * Provides a camera preview backed by a TextureView, exposing its SurfaceTexture to the
 * BasePreview superclass. The view is inflated into the parent, its surface lifecycle callbacks
 * are forwarded to the superclass dispatch methods, and size changes also resize the texture's
 * buffers.
 */
package com.mi.global.shopcomponents.camera.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.LayoutRes;

class TextureViewPreview extends BasePreview<TextureView, SurfaceTexture>{

    TextureViewPreview(Context context, ViewGroup parent, PreviewCallback callback) {
        super(context, parent, callback);
    }

    @Override
    Class<SurfaceTexture> getSurfaceClass() {
        return SurfaceTexture.class;
    }

    @Override
    @TargetApi(15)
    void onSurfaceSizeChanged(int width, int height) {
        // The superclass runs first, and the buffer is resized only when the texture exists, since
        // getSurfaceTexture returns null until the surface is available.
        super.onSurfaceSizeChanged(width, height);
        if (getView().getSurfaceTexture() != null) {
            getView().getSurfaceTexture().setDefaultBufferSize(width, height);
        }
    }

    @Override
    SurfaceTexture getPreviewSurface() {
        // Null until onSurfaceTextureAvailable has fired.
        return getView().getSurfaceTexture();
    }

    /**
     * The layout is inflated without attaching so it can be inserted at index 0, which places the
     * preview behind the parent's other children.
     */
    @Override
    protected TextureView createPreviewView(Context context, ViewGroup parent) {
        // 1. 载入TextureView布局文件
        final View view = LayoutInflater.from(context).inflate(LayoutRes.texture_view, parent, false);
        // 2. 获取根布局并将其添加到传入的ViewGroup中
        parent.addView(view,0);
        // 3. 获取TextureView实例
        TextureView textureView = view.findViewById(IdRes.texture_view);
        // 4. 给TextureView设置监听事件(用于SurfaceTexture的生命周期)
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                dispatchSurfaceAvailable(width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                dispatchSurfaceDestroyed();
                // Returning true lets the TextureView release the SurfaceTexture itself after this
                // callback, so it must not be used afterwards.
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                dispatchSurfaceSizeChanged(width, height);
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        return textureView;
    }

}
