/*
 * Maps the picture and video capture modes to codes 0 and 1 and back, with PICTURE as the default.
 */
package app.camera;

/**
 * 拍照模式
 *
 */
public enum CaptureMode implements CodeValue {
    PICTURE(0), //拍照模式
    VIDEO(1); //视频模式

    /**
     * 默认是照片模式
     */
    public static final CaptureMode DEFAULT = CaptureMode.PICTURE;

    private int code;

    CaptureMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans values() for a match; fromCode(1) gives VIDEO and any unmatched code gives null.
     */
    public static CaptureMode fromCode(int code) {
        for (CaptureMode each : values()) {
            if (each.getCode() == code) {
                return each;
            }
        }
        return null;
    }
}
