/*
 * Gives each flash mode, including torch, an int code from 0 to 3 and looks it back up, defaulting
 * to MODE_OFF.
 */
package app.camera;

/**
 * 闪光灯的模式
 *
 */
public enum FlashMode implements CodeValue {
    MODE_OFF(0), //关闭
    MODE_ON(1), //开启
    MODE_AUTO(2), //自动
    MODE_TORCH(3);//使用闪光灯作为手电筒

    /**
     * 默认为关闭状态
     */
    public static final FlashMode DEFAULT = FlashMode.MODE_OFF;

    private int code;

    FlashMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The first constant whose code matches wins; fromCode(3) is MODE_TORCH and fromCode(4) is
     * null.
     */
    public static FlashMode fromCode(int code) {
        for (FlashMode each : values()) {
            if (each.getCode() == code) {
                return each;
            }
        }
        return null;
    }
}
