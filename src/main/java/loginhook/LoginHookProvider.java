package loginhook;

/** Holds the hook that the account login page runs, if one is registered. */
public final class LoginHookProvider {

    private static volatile LoginHook hook;

    private LoginHookProvider() {
    }

    public static LoginHook getHook() {
        return hook;
    }

    public static void setHook(LoginHook loginHook) {
        hook = loginHook;
    }
}
