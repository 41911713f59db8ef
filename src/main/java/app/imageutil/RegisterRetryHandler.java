/*
 * Follows up a registration result when its status is STATUS_USED_POSSIBLY_RECYCLED and j is true.
 * In that case it first blocks on waitLock if k is also true, then re-queries the registration
 * info through AccountRegisterClient with the config's account, ticket and region. Any other
 * result is returned as given.
 */
package app.imageutil;

import android.app.FragmentManager;
import android.content.Context;

import com.xiaomi.accountsdk.account.data.RegisterUserInfo;

import config.RegisterConfig;

import register.AccountRegisterClient;

public class RegisterRetryHandler {
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Passed as the last query argument; nothing shown changes it from true.
     */
    private boolean waiting = true;
    private Object waitLock = new Object();

    private RegisterRetryHandler(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    private void onVerifyRequired(RegisterUserInfo registerUserInfo) {
    }

    public static RegisterUserInfo register(Context context, FragmentManager fragmentManager, RegisterUserInfo registerUserInfo, RegisterConfig registerConfig) {
        // A fresh handler per call means each call waits on its own lock.
        return new RegisterRetryHandler(context, fragmentManager).processRegisterResult(registerUserInfo, registerConfig);
    }

    private RegisterUserInfo processRegisterResult(RegisterUserInfo registerUserInfo, RegisterConfig registerConfig) {
        RegisterUserInfo registerUserInfo2 = registerUserInfo;
        if (registerUserInfo2.a == RegisterUserInfo.c_2.STATUS_USED_POSSIBLY_RECYCLED && registerUserInfo2.j) {
            if (registerUserInfo2.k) {
                onVerifyRequired(registerUserInfo2);
                try {
                    synchronized (this.waitLock) {
                        // Blocks the calling thread until this lock is notified. On interrupt, the
                        // stack trace is printed and the query still runs.
                        this.waitLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return AccountRegisterClient.queryRegisterUserInfo(this.context, registerUserInfo2, new AccountRegisterClient.AccountRegisterParams(registerConfig.account, registerConfig.ticket, registerConfig.region), this.waiting);
        }
        return registerUserInfo2;
    }
}
