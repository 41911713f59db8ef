/*
 * Builder collects one instance's settings and build copies them into final fields without
 * checking them, so unset strings stay null and unset flags stay false.
 */
package com.ot.pubsub;

/**
 * Stand-in for the maker's Pub/Sub statistics SDK (its service can't be had): the settings of one
 * instance.
 */
public final class Configuration {

    private final String appId;
    private final String projectId;
    private final String privateKeyId;
    private final String channel;
    private final String region;
    private final boolean overrideMiuiRegionSetting;
    private final boolean useCustomPrivacyPolicy;
    private final boolean international;

    private Configuration(Builder b) {
        appId = b.appId;
        projectId = b.projectId;
        privateKeyId = b.privateKeyId;
        channel = b.channel;
        region = b.region;
        overrideMiuiRegionSetting = b.overrideMiuiRegionSetting;
        useCustomPrivacyPolicy = b.useCustomPrivacyPolicy;
        international = b.international;
    }

    public String getAppId() {
        return appId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getPrivateKeyId() {
        return privateKeyId;
    }

    public String getChannel() {
        return channel;
    }

    public String getRegion() {
        return region;
    }

    public boolean isOverrideMiuiRegionSetting() {
        return overrideMiuiRegionSetting;
    }

    public boolean isUseCustomPrivacyPolicy() {
        return useCustomPrivacyPolicy;
    }

    public boolean isInternational() {
        return international;
    }

    public static final class Builder {
        private String appId;
        private String projectId;
        private String privateKeyId;
        private String channel;
        private String region;
        private boolean overrideMiuiRegionSetting;
        private boolean useCustomPrivacyPolicy;
        private boolean international;

        public Builder setAppId(String v) { appId = v; return this; }

        public Builder setProjectId(String v) { projectId = v; return this; }

        public Builder setPrivateKeyId(String v) { privateKeyId = v; return this; }

        public Builder setChannel(String v) { channel = v; return this; }

        public Builder setRegion(String v) { region = v; return this; }

        public Builder setOverrideMiuiRegionSetting(boolean v) { overrideMiuiRegionSetting = v; return this; }

        public Builder setUseCustomPrivacyPolicy(boolean v) { useCustomPrivacyPolicy = v; return this; }

        public Builder setInternational(boolean v) { international = v; return this; }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
