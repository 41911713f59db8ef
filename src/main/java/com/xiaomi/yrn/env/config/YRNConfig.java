/*
 * Holds SDK-wide settings: the Application, dev mode, an optional log provider, and the list of
 * per-app YRNAppConfig entries. Builder.build copies the values in, requires a non-null
 * Application and a non-empty list, and derives dev mode from the application when it was not set
 * explicitly.
 */
package com.xiaomi.yrn.env.config;

import android.app.Application;

import com.facebook.infer.annotation.Assertions;
import com.xiaomi.yrn.env.api.outer.IYRNLogProvider;
import com.xiaomi.yrn.env.utils.YRNCommonUtils;

import java.util.List;

/**
 * YRN SDK的配置类
 */
public class YRNConfig {

    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly.
     */
    Application application;//APP上下文
    private boolean devMode;//当前是否为开发模式
    private IYRNLogProvider logProvider;//日志的提供者，SDK通过这个接口进行日志统一打印调度
    private List<YRNAppConfig> envConfigList;//多环境的配置类集合

    /**
     * Public, so an instance made with new skips the builder checks and has null fields and
     * devMode false.
     */
    public YRNConfig() {

    }

    public Application getApplication() {
        return application;
    }

    public List<YRNAppConfig> getEnvConfigList() {
        return envConfigList;
    }

    public IYRNLogProvider getLogProvider() {
        return logProvider;
    }

    public boolean isDevMode() {
        return devMode;
    }

    public static final class Builder {
        private Application application;
        /**
         * Boxed so null means "not given", letting build tell an unset value from an explicit
         * false.
         */
        private Boolean devMode;
        private List<YRNAppConfig> envConfigList;
        private IYRNLogProvider logProvider;

        public Builder() {
        }

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public YRNConfig build() {
            YRNConfig config = new YRNConfig();
            config.envConfigList = this.envConfigList;
            config.logProvider = this.logProvider;
            // Checked before devMode is derived, so the isDebug call below always gets a non-null
            // application.
            config.application = Assertions.assertNotNull(this.application);
            // An explicit value wins: devMode(false) stays false even on a debug build; with no
            // call, YRNCommonUtils.isDebug decides.
            config.devMode = this.devMode == null ? YRNCommonUtils.isDebug(application) : this.devMode;
            // The list is stored as passed, not copied, so later changes by the caller show up in
            // the built config.
            Assertions.assertCondition(envConfigList != null && !envConfigList.isEmpty(), "envConfigList can not be empty!");
            return config;
        }

        public Builder devMode(Boolean devMode) {
            this.devMode = devMode;
            return this;
        }

        public Builder envConfigList(List<YRNAppConfig> envConfigList) {
            this.envConfigList = envConfigList;
            return this;
        }

        public Builder logProvider(IYRNLogProvider logProvider) {
            this.logProvider = logProvider;
            return this;
        }
    }
}
