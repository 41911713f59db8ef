package com.mi.global.shopcomponents.camera.view;

/**
 * Stand-in for the camera engine's preview callback (the engine is a device): a preview tells
 * its CameraView when its surface gets a size and when it goes away.
 */
interface PreviewCallback {
    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();
}
