/*
 * Codes the grid overlay choices 0 to 3 (none, 3x3, 4x4, golden-ratio lines) and decodes them,
 * with OFF as the default.
 */
package app.camera;

/**
 * 拍照辅助的网格线
 *
 */
public enum GridMode implements CodeValue {
    OFF(0), //关闭
    DRAW_3X3(1), //绘制3x3线
    DRAW_4X4(2), //绘制4x4线
    DRAW_PHI(3); //绘制黄金分隔线

    /**
     * 默认是关闭网格线
     */
    public static final GridMode DEFAULT = GridMode.OFF;

    private int code;

    GridMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 根据code获取枚举
     */
    public static GridMode fromCode(int code) {
        // Linear search over values(); an unmatched code such as -1 returns null rather than
        // DEFAULT.
        for (GridMode mode : values()) {
            if (mode.getCode() == code) {
                return mode;
            }
        }
        return null;
    }
}
