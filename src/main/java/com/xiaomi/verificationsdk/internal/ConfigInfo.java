/*
 * Carries a code, message and timeout: callers chain the Builder setters, then build copies the
 * builder's three fields into a new ConfigInfo, which exposes code and timeout through getters.
 * Fields never set on the builder arrive as zero or null.
 */
package com.xiaomi.verificationsdk.internal;

public class ConfigInfo {
    private int code;
    private String message;

    private int timeout;

    public int getCode() { return code; }
    public int getTimeout() { return timeout; }

    public ConfigInfo(Builder builder) {
        this.code = builder.code;
        this.message = builder.message;
        this.timeout = builder.timeout;
    }

    public static class Builder {
        private int code;
        private String message;

        private int timeout;

        public ConfigInfo build() { return new ConfigInfo(this); }

        public Builder setCode(int passed) {
            this.code = passed;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setMessage(String token) {
            this.message = token;
            return this;
        }
    }
}
