/*
 * Immutable holder of a sync interval, with value equality, hash and text form over that one
 * field.
 */
package app.config;

/**
 * 服务端可下发的 Rtt 相关配置项
 */
public final class RemoteRttConfig {

    public RemoteRttConfig(long syncInterval) {
        this.syncInterval = syncInterval;
    }

    /**
     * 同步时间间隔
     */
    private final long syncInterval;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RemoteRttConfig)) return false;
        RemoteRttConfig remoteRttConfig = (RemoteRttConfig) other;
        // Compares the raw long values, so two intervals are equal only when they are the same
        // number.
        if (this.syncInterval != remoteRttConfig.syncInterval) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the high 32 bits into the low ones; for 60 the high half is zero, so
        // the hash is 60.
        int hash = Long.hashCode(syncInterval);
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Produces text such as RemoteRttConfig(syncInterval=60).
        stringBuilder.append("RemoteRttConfig(syncInterval=");
        stringBuilder.append(syncInterval);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
