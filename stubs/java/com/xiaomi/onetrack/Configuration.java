/*
 * Stand-in for the maker's OneTrack statistics SDK (see OneTrack.java): its configuration, kept as
 * set through the builder.
 */
package com.xiaomi.onetrack;

/**
 * build() copies the app id, region, channel, mode (APP unless set) and international flag into an
 * immutable Configuration. The other four builder flags stay in the builder.
 */
public final class Configuration {

    private final String appId;
    private final String region;
    private final String channel;
    private final OneTrack.Mode mode;
    private final boolean international;

    private Configuration(Builder builder) {
        this.appId = builder.appId;
        this.region = builder.region;
        this.channel = builder.channel;
        this.mode = builder.mode;
        this.international = builder.international;
    }

    public String getAppId() {
        return appId;
    }

    public String getRegion() {
        return region;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }

    public static final class Builder {
        private String appId;
        private String region;
        private String channel;
        private OneTrack.Mode mode = OneTrack.Mode.APP;
        private boolean international;
        private boolean overrideMiuiRegionSetting;
        private boolean gaidEnable;
        private boolean exceptionCatcherEnable;
        private boolean useCustomPrivacyPolicy;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setOverrideMiuiRegionSetting(boolean override) {
            this.overrideMiuiRegionSetting = override;
            return this;
        }

        public Builder setGAIDEnable(boolean enable) {
            this.gaidEnable = enable;
            return this;
        }

        public Builder setInternational(boolean international) {
            this.international = international;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            this.exceptionCatcherEnable = enable;
            return this;
        }

        public Builder setUseCustomPrivacyPolicy(boolean use) {
            this.useCustomPrivacyPolicy = use;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
