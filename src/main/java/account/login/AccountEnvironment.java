/*
 * Resolves the account server URL through a shared singleton: a non-empty customServerUrl wins,
 * otherwise a localized string resource is picked by the debug flag. The protected instance starts
 * null, so getInstance returns null until some subclass assigns it.
 */
package account.login;

import android.text.TextUtils;

import app.util3.StringIds;

import app.holder.AppHolder;

import core.DebugFlags;

import localization.LocaleHelper;

public abstract class AccountEnvironment {
    protected static AccountEnvironment instance;
    /**
     * Empty by default, so the string resources decide unless a caller sets this.
     */
    public static String customServerUrl = "";

    public static AccountEnvironment getInstance() {
        return instance;
    }

    public String getServerUrl() {
        // An explicitly set URL takes precedence over the build-specific one
        if (!TextUtils.isEmpty(customServerUrl)) {
            return customServerUrl;
        }
        if (DebugFlags.debug) {
            return LocaleHelper.INSTANCE.getLocalizedString(AppHolder.getApplication(), StringIds.debugServerUrl);
        }

        return LocaleHelper.INSTANCE.getLocalizedString(AppHolder.getApplication(), StringIds.releaseServerUrl);
    }
}
