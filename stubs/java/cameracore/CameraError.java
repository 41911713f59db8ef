package cameracore;

/**
 * Stand-in for the camera engine's error (the engine is a device): what the stand-in CameraView
 * reports through CameraListener.onError when it can't do what was asked.
 */
public class CameraError extends Exception {
    public CameraError(String message) {
        super(message);
    }
}
