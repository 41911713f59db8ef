/*
 * Codes five white balance presets from AUTO (0) to CLOUDY (4) and decodes them, with AUTO as the
 * default.
 */
package app.camera;

/**
 * 白平衡的枚举
 *
 */
public enum WhiteBalance implements CodeValue {
    AUTO(0), //自动
    INCANDESCENT(1), //白炽灯
    FLUORESCENT(2), //荧光灯
    DAYLIGHT(3), //白天
    CLOUDY(4); //阴天

    /**
     * 默认，自动
     */
    public static final WhiteBalance DEFAULT = WhiteBalance.AUTO;

    private int code;

    WhiteBalance(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 根据code获取枚举
     */
    public static WhiteBalance fromCode(int code) {
        // fromCode(3) gives DAYLIGHT; an unknown code gives null, which callers must handle.
        for (WhiteBalance each : values()) {
            if (each.getCode() == code) {
                return each;
            }
        }
        return null;
    }
}
