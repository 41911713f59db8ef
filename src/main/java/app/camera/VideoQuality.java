/*
 * Codes seven video quality levels, lowest and highest and then caps from QVGA to 2160p, as 0 to
 * 6, defaulting to QUALITY_MAX_480P.
 */
package app.camera;

/**
 * 视频的质量
 *
 */
public enum VideoQuality implements CodeValue {
    QUALITY_LOWEST(0), //质量最低
    QUALITY_HIGHEST(1), //质量最高
    QUALITY_MAX_QVGA(2), //最大QVGA质量
    QUALITY_MAX_480P(3), //最大480P
    QUALITY_MAX_720P(4), //最大720P
    QUALITY_MAX_1080P(5), //最大1080P
    QUALITY_MAX_2160P(6);//最大4K

    /**
     * 默认是480p
     */
    public static final VideoQuality DEFAULT = VideoQuality.QUALITY_MAX_480P;

    private int code;

    VideoQuality(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 根据code获取枚举
     */
    public static VideoQuality fromCode(int code) {
        // Codes follow declaration order, so fromCode(3) is QUALITY_MAX_480P and fromCode(7) is
        // null.
        for (VideoQuality each : values()) {
            if (each.getCode() == code) {
                return each;
            }
        }
        return null;
    }
}
