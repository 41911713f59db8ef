/*
 * Immutable pair of a log level and a logging switch; equals, hashCode and toString all cover both
 * fields.
 */
package app.config;

/**
 * 服务端可下发的日志相关配置项
 */
public final class RemoteLogConfig {

    public RemoteLogConfig(int logLevel, boolean loggingEnabled) {
        this.logLevel = logLevel;
        this.loggingEnabled = loggingEnabled;
    }

    public final int getLogLevel() {
        return this.logLevel;
    }

    public final boolean getLoggingEnabled() {
        return this.loggingEnabled;
    }

    /**
     * The constructor accepts any int and does not check its range.
     */
    private final int logLevel;
    private final boolean loggingEnabled;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RemoteLogConfig)) return false;
        RemoteLogConfig remoteLogConfig = (RemoteLogConfig) other;
        // The fields are compared in declaration order, and the first mismatch returns false.
        if (this.logLevel != remoteLogConfig.logLevel) return false;
        if (this.loggingEnabled != remoteLogConfig.loggingEnabled) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // For logLevel 3 and loggingEnabled false: Integer.hashCode(3) is 3, then 31*3+1237 =
        // 1330.
        int hash = Integer.hashCode(logLevel);
        hash = 31 * hash + Boolean.hashCode(loggingEnabled);
        return hash;
    }

    @Override
    public String toString() {
        // Produces text such as RemoteLogConfig(logLevel=3, isLoggingEnabled=false).
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RemoteLogConfig(logLevel=");
        stringBuilder.append(logLevel);
        stringBuilder.append(", isLoggingEnabled=");
        stringBuilder.append(loggingEnabled);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
