package cameracore;

/**
 * Stand-in for the camera engine's picture size (the engine is a device): the stand-in
 * CameraView's pictures have the size of its preview.
 */
public final class PictureSize {
    private final int width;
    private final int height;

    public PictureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
