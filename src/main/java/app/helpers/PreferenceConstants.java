/*
 * Holds the preference endpoint, built by appending a fixed path to SettingsHelper.BASE_URL.
 */
package app.helpers;

import account.SettingsHelper;

public abstract class PreferenceConstants {

    static final String PREFERENCE_PATH = SettingsHelper.BASE_URL + "/pass/preference";
}
