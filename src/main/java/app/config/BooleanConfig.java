/*
 * Immutable wrapper around one on/off flag, set in the constructor and read through getEnabled.
 */
package app.config;

/**
 * 开/关
 */
public final class BooleanConfig {

    public BooleanConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    /**
     * 是否可用
     */
    private final boolean enabled;

}
