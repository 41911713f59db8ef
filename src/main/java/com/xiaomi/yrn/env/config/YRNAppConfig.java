/*
 * Holds one app environment's settings for the RN SDK, created only through the nested Builder
 * because the constructor is private. Builder setters store values; build copies them into a fresh
 * YRNAppConfig and then asserts the required ones: a non-empty appName, a positive
 * maxNativeApiLevel, a non-null infoProvider, and at least one of the two network providers. The
 * built object has no setters, and isEnableRN and isSingleFullBundle defer to the info provider.
 */
package com.xiaomi.yrn.env.config;

import android.text.TextUtils;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.env.api.outer.IYRNCaptureExceptionProvider;
import com.xiaomi.yrn.env.api.outer.IYRNCaptureProvider;
import com.xiaomi.yrn.env.api.outer.IYRNContainerProvider;
import com.xiaomi.yrn.env.api.outer.IYRNInfoProvider;
import com.xiaomi.yrn.env.api.outer.IYRNNetDefaultFrameInfoProvider;
import com.xiaomi.yrn.env.api.outer.IYRNNetFrameProvider;
import com.xiaomi.yrn.env.entity.type.YRNEnvType;

/**
 * YRNAPP基础配置类
 */
public class YRNAppConfig {

    private String rnEngineVersion;//指定RN引擎的版本
    private IYRNInfoProvider infoProvider;//提供Bundle相关信息的接口
    private String appName;//指定接入的小程序appName
    /**
     * Must be above 0 after build; the builder sets it through maxApiLevel, and its unset default
     * of 0 fails validation.
     */
    private int maxNativeApiLevel;//指定APP的API合约最大版本
    /**
     * Not checked by build, so this may stay null, as may captureExceptionProvider,
     * containerProvider and rnEngineVersion.
     */
    private IYRNCaptureProvider captureProvider;//指定捕获日志埋点的类
    private IYRNCaptureExceptionProvider captureExceptionProvider;//指定捕获机型/JS异常的类
    /**
     * Build requires this or defaultNetFrameInfoProvider to be non-null; either one alone is
     * enough, and both may be set.
     */
    private IYRNNetFrameProvider customNetFrameProvider;//自定义的远程网络请求拉取实现类
    private IYRNNetDefaultFrameInfoProvider defaultNetFrameInfoProvider;//提供远程网络请求的默认配置
    /**
     * Starts as "production" in the builder unless envType() is called.
     */
    @YRNEnvType
    private String envType;//指定当前的环境
    private IYRNContainerProvider containerProvider;//RN容器管理的顶层接口

    /**
     * Private, so every instance comes from Builder.build and passes its checks.
     */
    private YRNAppConfig() {

    }

    public String getAppName() {
        return appName;
    }

    public IYRNCaptureExceptionProvider getCaptureExceptionProvider() {
        return captureExceptionProvider;
    }

    public IYRNCaptureProvider getCaptureProvider() {
        return captureProvider;
    }

    public IYRNContainerProvider getContainerProvider() {
        return containerProvider;
    }

    public IYRNNetFrameProvider getCustomNetFrameProvider() {
        return customNetFrameProvider;
    }

    public IYRNNetDefaultFrameInfoProvider getDefaultNetFrameInfoProvider() {
        return defaultNetFrameInfoProvider;
    }

    @YRNEnvType
    public String getEnvType() {
        return envType;
    }

    public IYRNInfoProvider getInfoProvider() {
        return infoProvider;
    }

    public int getMaxNativeApiLevel() {
        return maxNativeApiLevel;
    }

    public String getRnEngineVersion() {
        return rnEngineVersion;
    }

    /**
     * Returns false when infoProvider is null, but build asserts it non-null, so for built configs
     * the answer comes from IYRNInfoProvider.isEnableRN.
     */
    public boolean isEnableRN() {
        return infoProvider != null && infoProvider.isEnableRN();
    }

    /**
     * Same null guard as isEnableRN, delegating to the provider's single-full-bundle flag.
     */
    public boolean isSingleFullBundle() {
        return infoProvider != null && infoProvider.isSingleFullBundle();
    }

    public static final class Builder {
        private String rnEngineVersion;
        private IYRNInfoProvider infoProvider;
        private String appName;
        private int maxNativeApiLevel;
        private IYRNCaptureProvider captureProvider;
        private IYRNCaptureExceptionProvider captureExceptionProvider;
        private IYRNNetFrameProvider customNetFrameProvider;
        private IYRNNetDefaultFrameInfoProvider defaultNetFrameInfoProvider;
        /**
         * The setter stores whatever it gets, so envType(null) replaces this default with null.
         */
        @YRNEnvType
        private String envType = "production";
        private IYRNContainerProvider containerProvider;

        public Builder() {
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * Values are copied before validation, so a failed assertion throws and the partly filled
         * config is dropped; the builder keeps its values and can be corrected and built again.
         */
        public YRNAppConfig build() {
            YRNAppConfig config = new YRNAppConfig();
            config.rnEngineVersion = this.rnEngineVersion;
            config.infoProvider = this.infoProvider;
            config.defaultNetFrameInfoProvider = this.defaultNetFrameInfoProvider;
            config.envType = this.envType;
            config.captureProvider = this.captureProvider;
            config.appName = this.appName;
            config.customNetFrameProvider = this.customNetFrameProvider;
            config.maxNativeApiLevel = this.maxNativeApiLevel;
            config.containerProvider = this.containerProvider;
            config.captureExceptionProvider = this.captureExceptionProvider;
            // Uses the builder's appName, which equals the copied value; both null and "" fail.
            Assertions.assertCondition(!TextUtils.isEmpty(appName), "appName can not be Empty!");
            // Forgetting maxApiLevel leaves 0 and fails here; for example maxApiLevel(3) passes,
            // while maxApiLevel(0) or maxApiLevel(-1) fails.
            Assertions.assertCondition(maxNativeApiLevel > 0, "maxNativeApiLevel must be greater than 0 !");
            Assertions.assertNotNull(infoProvider);
            // Ensures some network path exists: passing only customNetFrameProvider or only
            // defaultNetFrameInfoProvider satisfies this.
            Assertions.assertCondition(defaultNetFrameInfoProvider != null || customNetFrameProvider != null,
                    "For defaultNetFrameInfoProvider and customNetFrameProvider, you must implements one of Them.");
            return config;
        }

        public Builder captureExceptionProvider(IYRNCaptureExceptionProvider captureExceptionProvider) {
            this.captureExceptionProvider = captureExceptionProvider;
            return this;
        }

        public Builder captureProvider(IYRNCaptureProvider captureProvider) {
            this.captureProvider = captureProvider;
            return this;
        }

        public Builder containerProvider(IYRNContainerProvider containerProvider) {
            this.containerProvider = containerProvider;
            return this;
        }

        public Builder customNetFrameProvider(IYRNNetFrameProvider customNetFrameProvider) {
            this.customNetFrameProvider = customNetFrameProvider;
            return this;
        }

        public Builder defaultNetFrameInfoProvider(IYRNNetDefaultFrameInfoProvider defaultNetFrameInfoProvider) {
            this.defaultNetFrameInfoProvider = defaultNetFrameInfoProvider;
            return this;
        }

        public Builder envType(@YRNEnvType String envType) {
            this.envType = envType;
            return this;
        }

        public Builder infoProvider(IYRNInfoProvider infoProvider) {
            this.infoProvider = infoProvider;
            return this;
        }

        /**
         * The setter name differs from the field; this is the only way to set maxNativeApiLevel.
         */
        public Builder maxApiLevel(int maxNativeApiLevel) {
            this.maxNativeApiLevel = maxNativeApiLevel;
            return this;
        }

        public Builder rnEngineVersion(String rnEngineVersion) {
            this.rnEngineVersion = rnEngineVersion;
            return this;
        }
    }
}
