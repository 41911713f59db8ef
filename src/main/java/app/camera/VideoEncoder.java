/*
 * Codes the video encoder choice (device default, H.263, H.264) as 0 to 2 and decodes it, with
 * DEVICE_DEFAULT as the default.
 */
package app.camera;

/**
 * 视频编码器的枚举类
 *
 */

public enum VideoEncoder implements CodeValue {

    DEVICE_DEFAULT(0), //设备默认值
    H_263(1), //H.263 编码
    H_264(2); //H.264 AVC 编码

    /**
     * 默认是设备默认
     */
    public static final VideoEncoder DEFAULT = VideoEncoder.DEVICE_DEFAULT;

    private int code;

    VideoEncoder(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 根据code获取枚举
     */
    public static VideoEncoder fromCode(int code) {
        // fromCode(2) gives H_264; codes outside 0 to 2 give null.
        for (VideoEncoder each : values()) {
            if (each.getCode() == code) {
                return each;
            }
        }
        return null;
    }
}
