package image;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Stand-in for the barcode scanner SDK's input image (ML Kit's InputImage in the renamed form the
 * app uses): the brightness plane of a camera frame, with the rotation it is shown at.
 */
public final class ScanImage {

    private final byte[] luminance;
    private final int width;
    private final int height;
    private final int rotation;

    private ScanImage(byte[] luminance, int width, int height, int rotation) {
        this.luminance = luminance;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /** Takes the Y plane of a YUV_420_888 frame (the camera's scan format). */
    public static ScanImage fromMediaImage(Image image, int rotationDegrees) {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Only YUV_420_888 frames can be scanned");
        }
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int width = image.getWidth();
        int height = image.getHeight();
        int rowStride = plane.getRowStride();
        byte[] y = new byte[width * height];
        for (int row = 0; row < height; row++) {
            buffer.position(row * rowStride);
            buffer.get(y, row * width, width);
        }
        return new ScanImage(y, width, height, rotationDegrees);
    }

    public byte[] getLuminance() {
        return luminance;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}
