package com.xiaomi.passport.snscorelib.internal.entity;

/**
 * One third-party sign-in request: the provider's code or token, its app id, the sign-in's state
 * and the device's phone accounts (a JSON object of certification key to value).
 */
public class SNSLoginParameter {
    public final String phones;
    public final String code;
    public final String token;
    public final String state;
    public final String appId;

    private SNSLoginParameter(Builder builder) {
        phones = builder.phones;
        code = builder.code;
        token = builder.token;
        state = builder.state;
        appId = builder.appId;
    }

    public static class Builder {
        private String phones;
        private String code;
        private String token;
        private String state;
        private String appId;

        public Builder phones(String phones) {
            this.phones = phones;
            return this;
        }

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder state(String state) {
            this.state = state;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public SNSLoginParameter build() {
            return new SNSLoginParameter(this);
        }
    }
}
