/*
 * Off/on state stored as code 0 or 1, defaulting to OFF, with fromCode turning a code back into
 * its constant.
 */
package app.camera;

/**
 * 打开关闭状态
 *
 */
public enum EnabledState implements CodeValue {
    OFF(0),//关闭
    ON(1);//打开

    public static final EnabledState DEFAULT = EnabledState.OFF;

    private int code;

    EnabledState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 根据code获取枚举
     */
    public static EnabledState fromCode(int code) {
        // A code other than 0 or 1 falls through to null.
        for (EnabledState state : values()) {
            if (state.getCode() == code) {
                return state;
            }
        }
        return null;
    }
}
