/*
 * Holds a token and a name set through the chained Builder; the constructor is private, so build
 * is the only way to obtain an instance, and only the token is readable afterwards.
 */
package com.xiaomi.verificationsdk.internal;

public class VerifyInfo {
    private String token;
    private String name;
    public String getToken() { return token; }

    private VerifyInfo(Builder builder) {
        this.token = builder.token;
        this.name = builder.name;
    }

    public static class Builder {
        private String token;
        private String name;

        public VerifyInfo build() { return new VerifyInfo(this); }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }
    }
}
