/*
 * Immutable value object that is built only through its nested Builder. build copies the builder's
 * four fields once, so later changes to the builder do not affect an object already built. Fields
 * never set on the builder keep Java defaults: a null throwable, false, and counts of 0.
 */
package com.xiaomi.yrn.env.entity;

/**
 * What the host's capture provider is told about a React Native exception before the SDK reloads.
 */
public class YRNReloadParams {
    private final Throwable throwable;
    private final boolean prepareReload;
    private final int curRetryCount;
    private final int maxRetryCount;

    private YRNReloadParams(Builder builder) {
        this.throwable = builder.throwable;
        this.prepareReload = builder.prepareReload;
        this.curRetryCount = builder.curRetryCount;
        this.maxRetryCount = builder.maxRetryCount;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * True when the SDK will reload after this exception (the retry limit is not reached).
     */
    public boolean isPrepareReload() {
        return prepareReload;
    }

    public int getCurRetryCount() {
        return curRetryCount;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    @Override
    public String toString() {
        // Meant for logs; the throwable prints through its own toString (class name and message),
        // not its stack trace.
        return "{throwable=" + throwable + ", prepareReload=" + prepareReload
                + ", curRetryCount=" + curRetryCount + ", maxRetryCount=" + maxRetryCount + '}';
    }

    /**
     * Each setter returns the same builder for chaining; one builder can build several objects,
     * each a snapshot of its state at that moment.
     */
    public static final class Builder {
        private Throwable throwable;
        private boolean prepareReload;
        private int curRetryCount;
        private int maxRetryCount;

        public Builder throwable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        public Builder isPrepareReload(boolean prepareReload) {
            this.prepareReload = prepareReload;
            return this;
        }

        public Builder curRetryCount(int curRetryCount) {
            this.curRetryCount = curRetryCount;
            return this;
        }

        public Builder maxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        public YRNReloadParams build() {
            return new YRNReloadParams(this);
        }
    }
}
