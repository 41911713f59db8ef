/*
 * Immutable holder of the gzip switch, with value equality, hash and text form over that one
 * field.
 */
package app.config;

/**
 * 服务端可下发的 Network 相关配置项
 */
public final class RemoteNetworkConfig {

    public RemoteNetworkConfig(boolean gzipEnabled) {
        this.gzipEnabled = gzipEnabled;
    }

    public final boolean getGzipEnabled() {
        return this.gzipEnabled;
    }
    /**
     * 是否启用 Gzip
     */
    private final boolean gzipEnabled;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof RemoteNetworkConfig)) return false;
        RemoteNetworkConfig remoteNetworkConfig = (RemoteNetworkConfig) other;
        if (this.gzipEnabled != remoteNetworkConfig.gzipEnabled) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 1231 when gzip is enabled and 1237 when it is not, so equal objects share a
        // hash.
        int hash = Boolean.hashCode(gzipEnabled);
        return hash;
    }

    @Override
    public String toString() {
        // Produces text such as RemoteNetworkConfig(isGzipEnabled=true).
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RemoteNetworkConfig(isGzipEnabled=");
        stringBuilder.append(gzipEnabled);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
