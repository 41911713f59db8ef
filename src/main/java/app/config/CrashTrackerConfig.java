/*
 * Immutable value holding the crash-collection switch and the crash cache lifetime, with equality,
 * hash and text form over both fields.
 */
package app.config;

/**
 * Crash 相关配置项
 */
public final class CrashTrackerConfig {

    /**
     * 是否启用崩溃收集
     */
    private final boolean status;
    /**
     * 崩溃缓存过期时间
     */
    private final long cacheDuration;

    public CrashTrackerConfig(
            boolean status,
            long cacheDuration
    ) {
        this.status = status;
        this.cacheDuration = cacheDuration;
    }

    public final long getCacheDuration() {
        return this.cacheDuration;
    }

    public final boolean getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null, so equals(null) is false; because the class is final, no
        // subclass can break symmetry.
        if (!(other instanceof CrashTrackerConfig)) return false;
        CrashTrackerConfig crashTrackerConfig = (CrashTrackerConfig) other;
        if (this.status != crashTrackerConfig.status) return false;
        if (this.cacheDuration != crashTrackerConfig.cacheDuration) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines both fields with the usual multiplier 31: for status true and cacheDuration 5,
        // Boolean.hashCode(true) is 1231, so the hash is 31*1231+5 = 38166.
        int hash = Boolean.hashCode(status);
        hash = 31 * hash + Long.hashCode(cacheDuration);
        return hash;
    }

    @Override
    public String toString() {
        // Produces text such as CrashTrackerConfig(status=true, cacheDuration=5).
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CrashTrackerConfig(status=");
        stringBuilder.append(status);
        stringBuilder.append(", cacheDuration=");
        stringBuilder.append(cacheDuration);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
