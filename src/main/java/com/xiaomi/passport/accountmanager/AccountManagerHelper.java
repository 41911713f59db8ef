package com.xiaomi.passport.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.passport.servicetoken.ServiceTokenFuture;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;
import com.xiaomi.passport.servicetoken.data.XmAccountVisibility;
import com.xiaomi.passport.ui.page.AccountLoginActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import gr.AsyncFuture;

/**
 * The app's entry to the Xiaomi account (type "com.xiaomi") kept by Android's account service:
 * the signed-in account, its service tokens and sign-in / sign-out. With the system account off
 * (updateAccountState), sign-in goes through the SDK's own login page.
 */
public class AccountManagerHelper {
    public static final String ACCOUNT_TYPE = "com.xiaomi";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static volatile AccountManagerHelper sInstance;
    private static volatile boolean sUseSystemAccount;

    private final Context mContext;
    private final AccountManager mAccountManager;

    private AccountManagerHelper(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mAccountManager = AccountManager.get(mContext);
    }

    /**
     * One helper per application context (a process has one; a new one replaces the helper).
     */
    public static AccountManagerHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AccountManagerHelper instance = sInstance;
        if (instance == null || instance.mContext != appContext) {
            synchronized (AccountManagerHelper.class) {
                instance = sInstance;
                if (instance == null || instance.mContext != appContext) {
                    instance = new AccountManagerHelper(appContext);
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Chooses whether sign-in uses the phone's system Xiaomi account (true) or the SDK's own login
     * page (false).
     */
    public static void updateAccountState(Context context, boolean useSystemAccount) {
        sUseSystemAccount = useSystemAccount;
    }

    public static boolean isUseSystemAccount() {
        return sUseSystemAccount;
    }

    /**
     * The signed-in Xiaomi account, or null when signed out.
     */
    public Account getAccount() {
        Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    /**
     * The credential stored with the account, or null.
     */
    public String getCredential(Account account) {
        return account != null ? mAccountManager.getPassword(account) : null;
    }

    public AccountManagerFuture<Bundle> confirmCredentials(Account account, Bundle options,
                                                           AccountManagerCallback<Bundle> callback, Handler handler) {
        return mAccountManager.confirmCredentials(account, options, null, callback, handler);
    }

    /**
     * Signs in. With the system account it asks the account service; otherwise the result's
     * "intent" is the SDK's login page, with the options as extras.
     */
    public AccountManagerFuture<Bundle> addXiaomiAccount(String serviceId, Bundle options,
                                                         AccountManagerCallback<Bundle> callback, Handler handler) {
        if (sUseSystemAccount) {
            return mAccountManager.addAccount(ACCOUNT_TYPE, serviceId, null, options, null, callback, handler);
        }
        Intent intent = new Intent(mContext, AccountLoginActivity.class);
        intent.putExtra("service_id", serviceId);
        if (options != null) {
            intent.putExtras(options);
        }
        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return new DoneFuture(result, callback, handler);
    }

    /**
     * Signs out the current account; the callback gets the account service's answer, whose
     * "booleanResult" tells whether the account is gone.
     */
    public void removeAccount(final AccountCallback callback, Handler handler) {
        Account account = getAccount();
        if (account == null) {
            Bundle result = new Bundle();
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            DoneFuture future = new DoneFuture(result, null, null);
            if (callback != null) {
                callback.onResult(new InstallationResponse(future));
            }
            return;
        }
        mAccountManager.removeAccount(account, null, future -> {
            if (callback != null) {
                callback.onResult(new InstallationResponse(future));
            }
        }, handler);
    }

    /**
     * Tells the app (by a broadcast) that the account has changed.
     */
    public void notifyAccountChange(Account account, AccountChangeEvent.Stage stage) {
        Intent intent = new Intent(AccountChangeEvent.ACTION);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(AccountChangeEvent.EXTRA_ACCOUNT, account);
        intent.putExtra(AccountChangeEvent.EXTRA_STAGE, stage != null ? stage.name() : null);
        mContext.sendBroadcast(intent);
    }

    /**
     * The token of the service the account service holds already, without asking for one; an
     * error result when there is none.
     */
    public ServiceTokenResult peekServiceToken(Account account, String sid, Bundle options) {
        ServiceTokenResult.Builder builder = new ServiceTokenResult.Builder(account).setSid(sid);
        if (account == null) {
            return builder.setErrorCode(ServiceTokenResult.ErrorCode.ERROR_NO_ACCOUNT).build();
        }
        String token = mAccountManager.peekAuthToken(account, sid);
        if (TextUtils.isEmpty(token)) {
            return builder.setErrorCode(ServiceTokenResult.ErrorCode.ERROR_UNKNOWN).setErrorMessage("no token").build();
        }
        return builder.setServiceToken(token).setCUserId(mAccountManager.getUserData(account, "encrypted_user_id")).build();
    }

    /**
     * Drops a token so that the next getServiceToken fetches a new one.
     */
    public ServiceTokenFuture invalidateServiceToken(final ServiceTokenResult result) {
        ServiceTokenFuture future = new ServiceTokenFuture(() -> {
            if (result != null && !TextUtils.isEmpty(result.serviceToken)) {
                mAccountManager.invalidateAuthToken(ACCOUNT_TYPE, result.serviceToken);
            }
            return result;
        });
        EXECUTOR.execute(future);
        return future;
    }

    /**
     * Asks the account service for the service's token; get() blocks, so call it off the main
     * thread.
     */
    public ServiceTokenFuture getServiceToken(final Account account, final String sid, final Bundle options) {
        ServiceTokenFuture future = new ServiceTokenFuture(() -> {
            if (account == null) {
                return new ServiceTokenResult.Builder(null).setSid(sid)
                        .setErrorCode(ServiceTokenResult.ErrorCode.ERROR_NO_ACCOUNT).build();
            }
            Bundle values = mAccountManager.getAuthToken(account, sid, options, false, null, null).getResult();
            return ServiceTokenResult.fromBundle(values, account);
        });
        EXECUTOR.execute(future);
        return future;
    }

    /**
     * Whether the phone's system Xiaomi account can be used; the callback (on the handler's
     * thread, or the main thread) gets the finished future.
     */
    public XmAccountVisibilityFuture getXiaomiAccountVisibility(final AsyncFuture.Callback<XmAccountVisibilityFuture> callback,
                                                                Handler handler) {
        final Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        final XmAccountVisibilityFuture[] holder = new XmAccountVisibilityFuture[1];
        XmAccountVisibilityFuture future = new XmAccountVisibilityFuture(this::checkVisibility) {
            @Override
            protected void done() {
                if (callback != null) {
                    target.post(() -> callback.call(holder[0]));
                }
            }
        };
        holder[0] = future;
        EXECUTOR.execute(future);
        return future;
    }

    private XmAccountVisibility checkVisibility() {
        if (!hasSystemAccountService()) {
            Intent choose = AccountManager.newChooseAccountIntent(null, null, new String[]{ACCOUNT_TYPE},
                    null, null, null, null);
            return new XmAccountVisibility(XmAccountVisibility.ErrorCode.ERROR_NOT_SUPPORT,
                    "no system Xiaomi account service", false, null, choose);
        }
        Account account = getAccount();
        if (account == null) {
            return new XmAccountVisibility(XmAccountVisibility.ErrorCode.ERROR_NO_ACCOUNT, null, false, null, null);
        }
        return new XmAccountVisibility(XmAccountVisibility.ErrorCode.ERROR_NONE, null, true, account, null);
    }

    private boolean hasSystemAccountService() {
        for (AuthenticatorDescription description : mAccountManager.getAuthenticatorTypes()) {
            if (ACCOUNT_TYPE.equals(description.type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An AccountManagerFuture that is done from the start.
     */
    private static class DoneFuture implements AccountManagerFuture<Bundle> {
        private final Bundle result;

        DoneFuture(Bundle result, final AccountManagerCallback<Bundle> callback, Handler handler) {
            this.result = result;
            if (callback != null) {
                Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
                target.post(() -> callback.run(this));
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public Bundle getResult() {
            return result;
        }

        @Override
        public Bundle getResult(long timeout, java.util.concurrent.TimeUnit unit) {
            return result;
        }
    }
}
