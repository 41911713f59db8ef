/*
 * Shows the camera preview on a TextureView that it inflates from a layout and inserts into the
 * given container, then hands that view to the CameraPreview base class. The TextureView's surface
 * listener forwards "available", "size changed" and "destroyed" events to the base class's
 * onSurfaceAvailable, onSurfaceSizeChanged and onSurfaceDestroyed. A buffer size is passed on to
 * the SurfaceTexture only if the surface already exists. getSurfaceTexture2 reads the texture
 * straight from the view, so it returns null until the surface has been created.
 */
package com.mi.global.shopcomponents.camera.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.mi.global.shopcomponents.LayoutIds;
import com.mi.global.shopcomponents.ShopComponentIds;

class TextureCameraPreview extends CameraPreview {
    TextureCameraPreview(Context context, ViewGroup viewGroup, PreviewListener previewListener) {
        super(context, viewGroup, previewListener);
    }

    @Override
    Class getSurfaceTextureClass() {
        return SurfaceTexture.class;
    }

    @Override
    void setBufferSize(int width, int height) {
        super.setBufferSize(width, height);
        // getSurfaceTexture stays null until onSurfaceTextureAvailable has fired, so the size is
        // pushed to the texture only when one exists; the base call above runs either way.
        if (((TextureView) getView()).getSurfaceTexture() != null) {
            ((TextureView) getView()).getSurfaceTexture().setDefaultBufferSize(width, height);
        }
    }

    @Override
    SurfaceTexture getSurfaceTexture2() {
        // Returns null before the surface is available or after it has been destroyed.
        return ((TextureView) getView()).getSurfaceTexture();
    }

    @Override
    protected TextureView createTextureView(Context context, ViewGroup container) {
        View viewRoot = LayoutInflater.from(context).inflate(LayoutIds.camera_texture_view, container, false);
        // Index 0 puts the preview first in the container's child order, so views already in the
        // container draw on top of it.
        container.addView(viewRoot,0);

        TextureView textureView = viewRoot.findViewById(ShopComponentIds.texture_view);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                onSurfaceAvailable(width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                onSurfaceSizeChanged(width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                onSurfaceDestroyed();
                // Returning true lets the TextureView release the SurfaceTexture itself once this
                // callback returns, so nothing should render into it afterwards.
                return true;
            }

            // Per-frame updates need no handling here.
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        return textureView;
    }
}
