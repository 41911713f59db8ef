package cameracore;

import java.io.File;

/**
 * Stand-in for the camera engine's listener (the engine is a device and no registry serves it):
 * the stand-in CameraView calls these when its preview starts a recording, a picture is taken,
 * a video ends or the camera fails. Each callback does nothing unless overridden.
 */
public abstract class CameraListener {
    public void onStart() {
    }

    public void onPictureTaken(byte[] data) {
    }

    public void onVideoRecorded(File video) {
    }

    public void onError(CameraError exception) {
    }
}
