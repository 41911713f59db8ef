/*
 * Gathers the string resource ids used for the test list's texts as public static int constants.
 * The texts include dialog titles, messages and button labels for the exit, failed-tests, screen,
 * SIM, Wi-Fi and error dialogs. Each value is read from the generated R class, so a renamed
 * resource must be changed here as well.
 */
package oy;

import com.mi.global.shop.R;

/**
 * Texts of the diagnostic test list.
 */
public final class Strings {
    public static final int backScreenTestMessage = R.string.zv_core_backScreenTestMessage;
    public static final int backScreenTestTitle = R.string.zv_core_backScreenTestTitle;
    /**
     * The same id is set on the fingerprint toggle once a read starts.
     */
    public static final int cancel = R.string.zv_core_cancel;
    public static final int exitCancel = R.string.zv_core_exitCancel;
    public static final int exitConfirm = R.string.zv_core_exitConfirm;
    public static final int exitMessage = R.string.zv_core_exitMessage;
    public static final int exitTitle = R.string.zv_core_exitTitle;
    public static final int failedTestsMessage = R.string.zv_core_failedTestsMessage;
    public static final int failedTestsTitle = R.string.zv_core_failedTestsTitle;
    public static final int finish = R.string.zv_core_finish;
    public static final int frontScreenTestMessage = R.string.zv_core_frontScreenTestMessage;
    public static final int frontScreenTestName = R.string.zv_core_frontScreenTestName;
    public static final int frontScreenTestTitle = R.string.zv_core_frontScreenTestTitle;
    public static final int openSettings = R.string.zv_core_openSettings;
    public static final int retest = R.string.zv_core_retest;
    /**
     * The same id labels the camera test's capture button after a failure.
     */
    public static final int retry = R.string.zv_core_retry;
    public static final int secondaryScreenSuffix = R.string.zv_core_secondaryScreenSuffix;
    public static final int simActionRequiredMessage = R.string.zv_core_simActionRequiredMessage;
    public static final int simMandatoryMessage = R.string.zv_core_simMandatoryMessage;
    public static final int simMandatoryTitle = R.string.zv_core_simMandatoryTitle;
    public static final int simTestTitle = R.string.zv_core_simTestTitle;
    /**
     * The same id is the fingerprint toggle's first label.
     */
    public static final int start = R.string.zv_core_start;
    public static final int testErrorMessage = R.string.zv_core_testErrorMessage;
    /**
     * The same id is the card status the list adapter shows while a test runs.
     */
    public static final int testing = R.string.zv_core_testing;
    public static final int wifiActionRequiredMessage = R.string.zv_core_wifiActionRequiredMessage;
    public static final int wifiTestTitle = R.string.zv_core_wifiTestTitle;

    /**
     * The private constructor stops instances from outside; the class only holds constants.
     */
    private Strings() {
    }
}
