/*
 * Immutable value wrapping one stats flag; it is compared, hashed and printed by that flag alone.
 */
package app.config;

/**
 * 服务端可下发的 In App 相关配置项
 */
public final class RemoteInAppConfig {

    /**
     * 是否启用统计
     */
    private final boolean statsEnabled;

    public RemoteInAppConfig(boolean statsEnabled) {
        this.statsEnabled = statsEnabled;
    }

    public final boolean getStatsEnabled() {
        return this.statsEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof RemoteInAppConfig)) return false;
        RemoteInAppConfig remoteInAppConfig = (RemoteInAppConfig) other;
        if (this.statsEnabled != remoteInAppConfig.statsEnabled) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so equal objects always share
        // a hash.
        int hash = Boolean.hashCode(statsEnabled);
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The printed label is isStatsEnabled, giving text such as
        // RemoteInAppConfig(isStatsEnabled=false).
        stringBuilder.append("RemoteInAppConfig(isStatsEnabled=");
        stringBuilder.append(statsEnabled);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
