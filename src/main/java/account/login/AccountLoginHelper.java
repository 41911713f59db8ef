/*
 * Runs an Android account login for one Activity, held only through a weak reference. checkLogin
 * leads to requestAccountPermission, which may show a rationale and request GET_ACCOUNTS, then to
 * startLoginFlow. That picks either the system-account visibility path or chooseLoginFlow, which
 * shows a confirmation dialog or the account login page. Results come back through AccountManager
 * callbacks and handleActivityResult, keyed by request codes 1010 (choose account) and 1011 (login
 * page). destroy sets a volatile flag that most methods and callbacks check first, so late
 * callbacks stop.
 */
package account.login;

import android.accounts.Account;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.permission.PermissionUtil;
import app.resources.StringRes;

import logging.Logger;

import com.mi.account.activity.MiStoreAccountLoginActivity;
import com.mi.global.shopcomponents.util.ActivityUtils;
import com.xiaomi.passport.accountmanager.AccountManagerHelper;
import com.xiaomi.passport.servicetoken.data.XmAccountVisibility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.mi.util.PrefUtils;
import com.mi.util.ToastUtils;

import login.LoginCallbacks;
import login.LoginDialog;


public class AccountLoginHelper {
    protected final static String TAG = "f";
    /**
     * Weak so the helper never keeps the Activity alive; each step re-reads it and checks it is
     * alive before use.
     */
    private final WeakReference activityRef;
    // GET_ACCOUNTS is only requested below API 26
    private String[] permissions = new String[0];
    /**
     * Sent to addXiaomiAccount as login options; showLoginPage writes into this same bundle, and
     * destroy clears and nulls it, so showLoginPage recreates it when null.
     */
    private Bundle extras = new Bundle();

    /**
     * Volatile because it is read on thread-pool threads (token login, state refresh) while
     * destroy may set it on another thread.
     */
    private volatile boolean destroyed = false;
    /**
     * Points to the latest LoginDialog so a new dialog can dismiss the old one and destroy can
     * close it.
     */
    private WeakReference dialogRef;

    public AccountLoginHelper(Activity activity) {
        activityRef = new WeakReference(activity);
    }

    // Lets the permission callback read the destroyed flag
    static boolean isDestroyed(AccountLoginHelper helper) {
        return helper.destroyed;
    }

    /**
     * System-account path: marks the account state as system-backed, then asks asynchronously for
     * account visibility; the answer arrives in handleAccountVisibility.
     */
    private void startSystemAccountLogin() {
        if (destroyed) return;
        Activity activity = (Activity) activityRef.get();
        if (!ActivityUtils.Companion.isActivityAlive(activity)) {
            return;
        }
        Context context = activity.getApplicationContext();

        AccountManagerHelper.updateAccountState(context, true);

        AccountManagerHelper.getInstance(context).getXiaomiAccountVisibility(this::handleAccountVisibility, null);
    }

    /**
     * Fallback path: marks the account state as not system-backed and opens the account login
     * page.
     */
    private void startAccountLogin() {
        if (destroyed) return;
        Activity activity = (Activity) activityRef.get();
        if (!ActivityUtils.Companion.isActivityAlive(activity)) {
            return;
        }
        Context context = activity.getApplicationContext();
        AccountManagerHelper.updateAccountState(context, false);
        showLoginPage();
    }

    /**
     * Uses the given context, not activityRef, so it has no alive check itself; the dialog and
     * login-page paths do their own.
     */
    private void chooseLoginFlow(Context context) {
        if (destroyed) return;

        LoginCallbacks loginCallbacks = LoginCallbacks.getInstance();
        Context appContext = context.getApplicationContext();
        AccountManagerHelper.updateAccountState(appContext, true);

        String bannerBiz = null;
        if (extras != null) {
            bannerBiz = extras.getString("banner_biz");
        }

        // Dialog only when logged in, the system account was recorded as available, and banner_biz
        // is not "poco". Example: all true but banner_biz "poco" gives the login page; null extras
        // give null bannerBiz, which does not equal "poco".
        if (loginCallbacks.isLoggedIn() &&
                PrefUtils.getBoolean(context, "pref_miui_account_available", false) &&
                !TextUtils.equals(bannerBiz, "poco")) {
            showLoginDialog();
        } else {
            startAccountLogin();
        }
    }

    private void showLoginDialog() {
        if (destroyed) return;
        Activity activity = (Activity) activityRef.get();
        if (!ActivityUtils.Companion.isActivityAlive(activity)) {
            return;
        }

        // Dismisses a dialog still showing so at most one from this helper is on screen.
        if (dialogRef != null) {
            LoginDialog oldDialog = (LoginDialog) dialogRef.get();
            if (oldDialog != null && oldDialog.isShowing()) {
                oldDialog.dismiss();
            }
        }

        LoginDialog loginDialog = new LoginDialog(activity);
        dialogRef = new WeakReference(loginDialog);

        loginDialog.setCallback(new LoginDialog.DialogCallback() {
            @Override
            public void onFallback() {
                if (!destroyed) {
                    AccountLoginHelper.this.startAccountLogin();
                }
            }

            @Override
            public void onConfirm() {
                if (destroyed) return;

                // Token retrieval runs on the shared thread pool, off the calling thread.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(this::loginWithSystemAccount);
            }

            private void loginWithSystemAccount() {
                if (destroyed) return;
                try {
                    LoginCallbacks loginCallbacks = LoginCallbacks.getInstance();
                    AccountEnvironment env = AccountEnvironment.getInstance();
                    // The token is requested for the server URL resolved by AccountEnvironment, so
                    // a custom URL changes which server is asked.
                    String accessToken = loginCallbacks.getAccessToken(env.getServerUrl());

                    if (!TextUtils.isEmpty(accessToken)) {
                        LoginCallbacks.getInstance().loginWithToken(accessToken);
                    } else {
                        // An empty token means no login; a toast is shown only while the Activity
                        // exists and is not finishing.
                        Activity act = (Activity) activityRef.get();
                        if (act != null && !act.isFinishing()) {
                            ToastUtils.showToast(act.getApplicationContext(), StringRes.loginFailedMessage, 0);
                        }
                    }
                } catch (Exception e) {
                    // Any failure here is only logged; the dialog gets no further callback.
                    Log.e(TAG, "System login error: " + e.getMessage());
                }
            }
        });

        loginDialog.show();
    }

    private void showLoginPage() {
        if (destroyed) return;
        Activity activity = (Activity) activityRef.get();
        if (!ActivityUtils.Companion.isActivityAlive(activity)) {
            return;
        }
        Context context = activity.getApplicationContext();
        // The locale preference is null when unset, which is not "jp". Example: "jp" gives
        // [google]; anything else gives [google, facebook].
        String locale = PrefUtils.getString(context, "pref_locale", null);
        ArrayList snsList = new ArrayList();
        snsList.add("google");
        if (!TextUtils.equals("jp", locale)) {
            snsList.add("facebook");
        }

        if (extras == null) {
            extras = new Bundle();
        }
        extras.putStringArrayList("sns_entrance", snsList);
        extras.putString("init_page", "user_id_login");
        // The result, possibly an intent to show, is handled by handleLoginResult.
        AccountManagerHelper.getInstance(context).addXiaomiAccount(AccountEnvironment.getInstance().getServerUrl(), extras, this::handleLoginResult, null);
    }

    public static boolean isXiaomiServiceInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws when the package is absent, which the catch turns into false.
            PackageInfo info = pm.getPackageInfo("com.xiaomi.xmsf", 0);
            return info != null;
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return false;
        }
    }

    /**
     * Callback for the no-account case: launches the intent from the result bundle with code 1011,
     * the same code as the login page.
     */
    private void launchAccountIntent(AccountManagerFuture future) {
        if (destroyed) return;
        try {
            Intent intent = (Intent) ((Bundle) future.getResult()).getParcelable("intent");
            if (intent != null) {
                Activity activity = (Activity) activityRef.get();
                // Rechecks destroyed because the future may finish after destroy.
                if (ActivityUtils.Companion.isActivityAlive(activity) && !destroyed) {
                    activity.startActivityForResult(intent, 1011);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "get Exception:" + e.toString());
        }
    }

    private void handleAccountVisibility(com.xiaomi.passport.accountmanager.XmAccountVisibilityFuture accountFuture) {
        if (destroyed) return;
        try {
            XmAccountVisibility visibility = (XmAccountVisibility) accountFuture.get();
            // A null visibility falls back to the account login page.
            if (visibility == null) {
                if (!destroyed) {
                    startAccountLogin();
                }
                return;
            }

            Activity activity = (Activity) activityRef.get();
            if (!ActivityUtils.Companion.isActivityAlive(activity) || destroyed) {
                return;
            }
            Context context = activity.getApplicationContext();

            // ERROR_NONE with visible true records availability and continues; with visible false
            // nothing happens. ERROR_NO_ACCOUNT starts adding an account. ERROR_NOT_SUPPORT opens
            // the system chooser. Any other code falls back to the login page.
            switch (visibility.errorCode) {
                case ERROR_NONE:
                    if (visibility.visible) {
                        // Stored so chooseLoginFlow's check passes.
                        PrefUtils.putBoolean(context, "pref_miui_account_available", true);
                        chooseLoginFlow(context);
                    }
                    break;
                case ERROR_NO_ACCOUNT:
                    // Null extras here, so the sns and init_page options from showLoginPage are
                    // not sent on this path.
                    AccountManagerHelper.getInstance(context).addXiaomiAccount(AccountEnvironment.getInstance().getServerUrl(), null, this::launchAccountIntent, null);
                    break;
                case ERROR_NOT_SUPPORT:
                    Intent intent = visibility.newChooseAccountIntent;
                    if (intent == null) {
                        return;
                    }
                    intent.putExtra("descriptionTextOverride", activity.getString(StringRes.accountDescriptionText));
                    // Code 1010 is handled in handleActivityResult, which checks the chosen
                    // account.
                    activity.startActivityForResult(intent, 1010);
                    break;
                default:
                    startAccountLogin();
            }
        } catch (Exception e) {
            Logger.e(TAG, "get Exception:" + e.toString());
        }
    }

    /**
     * Callback for addXiaomiAccount from the login page; a result without an intent is only logged
     * as a local failure.
     */
    private void handleLoginResult(AccountManagerFuture future) {
        if (destroyed) return;
        try {
            Bundle bundle = (Bundle) future.getResult();
            if (bundle != null && bundle.getParcelable("intent") != null) {
                Intent intent = (Intent) ((Bundle) future.getResult()).getParcelable("intent");
                if (intent != null) {
                    Activity activity = (Activity) activityRef.get();
                    if (ActivityUtils.Companion.isActivityAlive(activity) && !destroyed) {
                        // Redirects the returned intent to MiStoreAccountLoginActivity while
                        // keeping its extras.
                        intent.setClass(activity, MiStoreAccountLoginActivity.class);
                        activity.startActivityForResult(intent, 1011);
                    }
                }
            } else {
                AccountLoginHelper.logLocalLoginFailure();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Positive button of the rationale dialog: requests the permissions; a grant restarts
     * startLoginFlow through RetryLoginCallback.
     */
    private void onPermissionConfirmed(Context context, DialogInterface dialog, int which) {
        if (destroyed) return;

        Activity activity = (Activity) activityRef.get();
        if (!ActivityUtils.Companion.isActivityAlive(activity)) {
            return;
        }

        PermissionUtil.requestPermissions(activity, new RetryLoginCallback(this, context), permissions);
    }

    protected static void logLocalLoginFailure() {
        Logger.e(TAG, "----------onLocalLoginFailed-------");
    }

    /**
     * Run on the thread pool after a successful 1011 result to reload the login state.
     */
    private void refreshLoginState() {
        if (!destroyed) {
            LoginCallbacks.getInstance().refresh();
        }
    }

    /**
     * Returns true only when account login is already supported; otherwise it starts the
     * permission and login flow and returns false, so callers should wait rather than proceed.
     */
    private boolean ensureLoggedIn() {
        if (!LoginCallbacks.getInstance().isAccountSupported()) {
            requestAccountPermission();
            return false;
        }
        return true;
    }

    /**
     * Returns false after destroy without starting anything.
     */
    public boolean checkLogin() {
        if (destroyed) return false;
        return this.ensureLoggedIn();
    }

    protected Activity getActivity() {
        return (Activity) activityRef.get();
    }

    protected void startLoginFlow(Context context) {
        if (destroyed) return;
        // The system path needs both the service package and API 26 or higher. Example: the
        // package on API 25 goes to chooseLoginFlow.
        if (isXiaomiServiceInstalled(context) && Build.VERSION.SDK_INT >= 26) {
            startSystemAccountLogin();
        } else {
            chooseLoginFlow(context);
        }
    }

    public void requestAccountPermission() {
        if (destroyed) return;

        Activity activity = (Activity) activityRef.get();
        if (!ActivityUtils.Companion.isActivityAlive(activity)) {
            return;
        }

        Context context = activity.getApplicationContext();

        if (Build.VERSION.SDK_INT < 26) {
            // The assignment persists in the field, so later permission requests reuse it.
            permissions = new String[]{"android.permission.GET_ACCOUNTS"};
        }

        if (!PermissionUtil.hasPermissions(context, permissions)) {
            DialogInterface.OnClickListener listener = (dialog, which) -> onPermissionConfirmed(context, dialog, which);
            // Message is the app name, a space, then the rationale string.
            String message = ExposureUtil.getAppName(context) + " " + context.getString(StringRes.accountPermissionRationale);
            PermissionUtil.showRationaleDialog(context, message, listener, null);
        } else {
            startLoginFlow(context);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (destroyed) return;
        // -1 is Activity.RESULT_OK; a successful login-page result refreshes the state off the
        // calling thread.
        if (requestCode == 1011 && resultCode == -1) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(this::refreshLoginState);
        }

        if (data != null) {
            Log.i(TAG, "onActivityResult -> data is not null");
        }

        if (requestCode == 1010 && resultCode == -1) {
            Activity activity = (Activity) activityRef.get();
            if (!ActivityUtils.Companion.isActivityAlive(activity) || destroyed) {
                return;
            }
            Context context = activity.getApplicationContext();
            Account account = AccountManagerHelper.getInstance(context).getAccount();
            // Only an account of type "com.xiaomi" from the chooser marks the system account
            // available and continues; another type ends the flow.
            if (account != null && TextUtils.equals(account.type, "com.xiaomi")) {
                PrefUtils.putBoolean(context, "pref_miui_account_available", true);
                chooseLoginFlow(context);
            }
        } else {
            // Reached for any result other than 1010 with RESULT_OK, including 1011 results.
            Logger.w(TAG, "newChooseAccount cancelled");
        }
    }

    public void destroy() {
        // Set first so callbacks arriving during teardown return early.
        destroyed = true;
        if (dialogRef != null) {
            LoginDialog loginDialog = (LoginDialog) dialogRef.get();
            if (loginDialog != null && loginDialog.isShowing()) {
                // Dismiss can fail if the window is already gone; the error is only logged.
                try {
                    loginDialog.dismiss();
                } catch (Exception e) {
                    Log.e(TAG, "Error dismissing dialog: " + e.getMessage());
                }
            }
            dialogRef.clear();
            dialogRef = null;
        }

        if (extras != null) {
            // Clears the bundle itself, so a bundle passed to setExtras is emptied for its owner
            // too.
            extras.clear();
            extras = null;
        }

        Log.d(TAG, "AccountHelper destroyed");
    }

    /**
     * Stores the reference, not a copy; null is allowed and treated as no options.
     */
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

}
