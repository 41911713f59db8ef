/*
 * Installs a single PassportManager as the shared account environment instance and builds the
 * forget-password URL from its server URL and the current locale tag.
 */
package com.mi.global.shopcomponents.util;

import account.login.AccountEnvironment;
import app.locale.RegionManager;

public final class PassportManager extends AccountEnvironment {

    public static String forgetPasswordUrl;

    public static PassportManager getInstance4() {
        return (PassportManager) instance;
    }

    public static void init() {
        // Only the first call creates the instance and sets the URL; later calls leave both as
        // they are.
        if (instance == null) {
            instance = new PassportManager();
            forgetPasswordUrl = "https://www.account.example/pass/forgetPassword?sid=" + getInstance4().getServerUrl() + "&_locale=" + RegionManager.getLocaleTag();
        }
    }
}
