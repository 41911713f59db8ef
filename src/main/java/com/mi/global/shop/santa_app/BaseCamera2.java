package com.mi.global.shop.santa_app;

/**
 * Base of the screen's camera: it hands each photo it saves to the callback.
 */
public abstract class BaseCamera2 {
    /** Told the path of each photo once it is saved. */
    public interface PhotoSavedCallback {
        void callBack(String path);
    }

    protected PhotoSavedCallback callback;

    public void setCallback(PhotoSavedCallback callback) {
        this.callback = callback;
    }
}
