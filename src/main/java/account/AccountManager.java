package account;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import account.login.AccountEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user's session: who is logged in and with which tokens. The session is kept in
 * preferences, so it survives restarts, and the listeners hear of each login, logout and token
 * loss on the main thread. A session comes from the device's Xiaomi account (see
 * login.LoginCallbacks), whose tokens are read through Android's account manager.
 */
public class AccountManager {

    /** The account type of Xiaomi accounts on the device. */
    public static final String ACCOUNT_TYPE = "com.xiaomi";
    /** The account's user data key that holds its encrypted user id. */
    public static final String KEY_ENCRYPTED_USER_ID = "encrypted_user_id";

    private static final String PREFS = "account_session";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_SERVICE_TOKEN = "service_token";
    private static final String KEY_SECURITY = "security";
    private static final String KEY_PASS_TOKEN = "pass_token";
    private static final String KEY_ENCRYPTED_ID = "encrypted_user_id";
    private static final String KEY_SYSTEM_LOGIN = "system_login";

    /** Hears of the session's changes. Only a login must be handled. */
    public interface LoginListener {
        void onLogin(String userId, String serviceToken, String security);

        default void onLogout() {
        }

        default void onUserInfoUpdate(String userId, String userName, String avatar, int level, String signature) {
        }

        default void onInvalidAuthonToken() {
        }
    }

    private static volatile AccountManager instance;

    private final List<LoginListener> listeners = new CopyOnWriteArrayList<>();
    private volatile LoginListener loginListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    private String userId;
    private String userName;
    private String serviceToken;
    private String security;
    private String passToken;
    private String encryptedUserId;
    private boolean systemLogin;

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /** Binds the manager to the app and reads the session saved by an earlier run. */
    public static void init(Context context) {
        AccountManager manager = getInstance();
        synchronized (manager) {
            manager.context = context.getApplicationContext();
            SharedPreferences prefs = manager.prefs();
            manager.userId = prefs.getString(KEY_USER_ID, null);
            manager.userName = prefs.getString(KEY_USER_NAME, null);
            manager.serviceToken = prefs.getString(KEY_SERVICE_TOKEN, null);
            manager.security = prefs.getString(KEY_SECURITY, null);
            manager.passToken = prefs.getString(KEY_PASS_TOKEN, null);
            manager.encryptedUserId = prefs.getString(KEY_ENCRYPTED_ID, null);
            manager.systemLogin = prefs.getBoolean(KEY_SYSTEM_LOGIN, false);
        }
    }

    /** The app context given to init, or null before it. */
    public Context getAppContext() {
        return context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Starts a session for the given device account and token, saves it and tells the listeners.
     * A missing user id or token starts none.
     */
    public void login(Account account, String token, String security, boolean fromSystem) {
        if (account == null || TextUtils.isEmpty(account.name) || TextUtils.isEmpty(token)) {
            return;
        }
        android.accounts.AccountManager am = android.accounts.AccountManager.get(context);
        synchronized (this) {
            this.userId = account.name;
            this.userName = account.name;
            this.serviceToken = token;
            this.security = security;
            this.passToken = am.getPassword(account);
            this.encryptedUserId = am.getUserData(account, KEY_ENCRYPTED_USER_ID);
            this.systemLogin = fromSystem;
            save();
        }
        final String id = userId;
        final String sec = security;
        post(() -> {
            for (LoginListener l : snapshot()) {
                l.onLogin(id, token, sec);
            }
        });
    }

    /**
     * Ends the session, if any, and tells the listeners. The account that the login page added
     * (not the phone's own, a system login) is removed with it, as the SDK's sign-out does.
     */
    public void logout() {
        boolean was;
        synchronized (this) {
            was = userId != null;
            Account added = was && !systemLogin ? findDeviceAccount(context, userId) : null;
            if (added != null) {
                android.accounts.AccountManager.get(context).removeAccountExplicitly(added);
            }
            userId = null;
            userName = null;
            serviceToken = null;
            security = null;
            passToken = null;
            encryptedUserId = null;
            systemLogin = false;
            if (context != null) {
                prefs().edit().clear().apply();
            }
        }
        if (was) {
            post(() -> {
                for (LoginListener l : snapshot()) {
                    l.onLogout();
                }
            });
        }
    }

    /**
     * Drops the session's token and asks the device account for a fresh one. When the account
     * has none (or is gone), the listeners hear that the token is invalid.
     */
    public void refreshToken() {
        String sid = serviceId();
        Account account = findDeviceAccount(context, userId);
        String token = null;
        if (account != null && context != null) {
            android.accounts.AccountManager am = android.accounts.AccountManager.get(context);
            synchronized (this) {
                if (serviceToken != null) {
                    am.invalidateAuthToken(ACCOUNT_TYPE, serviceToken);
                }
            }
            token = am.peekAuthToken(account, sid);
        }
        synchronized (this) {
            serviceToken = token;
            if (context != null) {
                save();
            }
        }
        if (TextUtils.isEmpty(token)) {
            post(() -> {
                for (LoginListener l : snapshot()) {
                    l.onInvalidAuthonToken();
                }
            });
        }
    }

    /** The service whose tokens the session holds: the account environment's server id. */
    public static String serviceId() {
        AccountEnvironment env = AccountEnvironment.getInstance();
        return env != null ? env.getServerUrl() : AccountEnvironment.customServerUrl;
    }

    /** The device's Xiaomi account with the given name, or its first one when name is null. */
    public static Account findDeviceAccount(Context context, String name) {
        if (context == null) {
            return null;
        }
        Account[] accounts = android.accounts.AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        for (Account account : accounts) {
            if (name == null || name.equals(account.name)) {
                return account;
            }
        }
        return null;
    }

    private void save() {
        prefs().edit()
                .putString(KEY_USER_ID, userId)
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_SERVICE_TOKEN, serviceToken)
                .putString(KEY_SECURITY, security)
                .putString(KEY_PASS_TOKEN, passToken)
                .putString(KEY_ENCRYPTED_ID, encryptedUserId)
                .putBoolean(KEY_SYSTEM_LOGIN, systemLogin)
                .apply();
    }

    private List<LoginListener> snapshot() {
        List<LoginListener> all = new ArrayList<>(listeners);
        LoginListener single = loginListener;
        if (single != null && !all.contains(single)) {
            all.add(single);
        }
        return all;
    }

    private void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public synchronized boolean isLoggedIn() {
        return !TextUtils.isEmpty(userId);
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean hasUserInfo() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getUserName());
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getUserName() {
        return userName;
    }

    public synchronized String getServiceToken() {
        return serviceToken;
    }

    public String getToken() {
        return getServiceToken();
    }

    public String getSecurityToken() {
        return getSecurity();
    }

    public synchronized String getSecurity() {
        return security;
    }

    public synchronized String getPassToken() {
        return passToken;
    }

    public synchronized String getEncryptedUserId() {
        return encryptedUserId;
    }

    /** The encrypted user id that web pages receive as "md". */
    public String getMd() {
        return getEncryptedUserId();
    }

    public synchronized boolean isSystemLogin() {
        return systemLogin;
    }

    public String getSystemAccountName() {
        Account account = findDeviceAccount(context, null);
        return account != null ? account.name : null;
    }

    public String getSystemAccountId() {
        Account account = findDeviceAccount(context, null);
        if (account == null || context == null) {
            return null;
        }
        return android.accounts.AccountManager.get(context).getUserData(account, KEY_ENCRYPTED_USER_ID);
    }

    public void addLoginListener(LoginListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLoginListener(LoginListener listener) {
        listeners.remove(listener);
    }

    public void registerListener(LoginListener listener) {
        addLoginListener(listener);
    }

    public void unregisterListener(LoginListener listener) {
        removeLoginListener(listener);
    }

    /** The one listener of this slot: each call replaces the one set before; null clears it. */
    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }
}
