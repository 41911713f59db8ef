/*
 * Off/on state as codes 0 and 1; unlike EnabledState, its default is ON.
 */
package app.camera;

/**
 * @desc : 开启关闭状态
 */
public enum OnOffState implements CodeValue {
    OFF(0),
    ON(1);

    /**
     * 默认是开启的状态
     */
    public static final OnOffState DEFAULT = OnOffState.ON;

    private int code;

    OnOffState(int code) {
        this.code = code;
    }

    /**
     * 根据code获取枚举
     */
    public static OnOffState fromCode(int code) {
        // fromCode(0) yields OFF; any code but 0 or 1 yields null, so callers wanting ON must fall
        // back to DEFAULT themselves.
        for (OnOffState state : values()) {
            if (state.getCode() == code) {
                return state;
            }
        }
        return null;
    }

    @Override
    public int getCode() {
        return code;
    }
}
