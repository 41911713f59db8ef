/*
 * Maps each camera facing to an int code and back, with BACK as the default.
 */
package app.camera;

/**
 * 摄像头
 *
 */
public enum CameraFacing implements CodeValue {
    BACK(0), //后置摄像头
    FRONT(1); //前置摄像头

    /**
     * 默认后置
     */
    public static final CameraFacing DEFAULT = CameraFacing.BACK;

    private int code;

    CameraFacing(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes give null, not DEFAULT; fromCode(1) gives FRONT.
     */
    public static CameraFacing fromCode(int code) {
        for (CameraFacing each : values()) {
            if (each.getCode() == code) {
                return each;
            }
        }
        return null;
    }
}
