/*
 * Exposes string resource identifiers as public static int fields that are not final. The first
 * group holds literal integers. The second copies values from the generated R.string class when
 * this class initializes, so those track the resource build while the literals stay fixed.
 */
package app.util3;

import com.mi.global.shop.R;

public abstract class StringIds {

    /**
     * Read by LocaleUtils.getCurrencyLabel through Resources.getString.
     */
    public static int stringCurrencyLabel = 2131821554;
    public static int stringIdA = 2131820691;
    public static int stringIdB = 2131821061;
    public static int stringIdC = 2131821164;
    public static int stringIdD = 2131821538;
    public static int stringIdF = 2131821715;
    public static  int stringIdG = 2131821716;
    public static  int stringIdH = 2131821901;
    public static int stringIdI = 2131822456;
    public static int stringIdJ = 2131822630;

    // The string resources that callers name.
    public static int confirmText = R.string.confirmText;
    public static int debugServerUrl = R.string.debugServerUrl;
    public static int emptyResultError = R.string.emptyResultError;
    public static int loginTip = R.string.loginTip;
    public static int networkError = R.string.networkError;
    public static int releaseServerUrl = R.string.releaseServerUrl;
    public static int reloadText = R.string.reloadText;
    public static int serverUrl = R.string.serverUrl;
    public static int testServerUrl = R.string.testServerUrl;
}
