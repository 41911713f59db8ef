/*
 * Wires the UI layer into the account SDK. It registers the server pass-through error handler,
 * adds the SDK and UI identifiers to the user agent, and installs PassportIntentProvider as the
 * shared source of intents.
 */
package com.xiaomi.passport.ui.internal;

import android.content.Context;

import com.xiaomi.accountsdk.account.UserAgentConfig;
import com.xiaomi.accountsdk.account.serverpassthrougherror.ServerPassThroughErrorRegistry;
import com.xiaomi.passport.interfaces.IntentProvider;
import com.xiaomi.passport.ui.serverpass.ServerPassThroughErrorHandler;

/**
 * SDK 初始化设置
 */
public class PassportInitializer {

    public static boolean initialized = false;

    public static void init(Context context) {
        //初始化内层依赖
        ServerPassThroughErrorRegistry.setHandler(new ServerPassThroughErrorHandler());
        UserAgentConfig.addExtension("PassportSDK/5.2.0.release.27");
        UserAgentConfig.addExtension("passport-ui/5.2.0.release.27");

        //初始化 intent 提供者，提供统一的 intent 跳转实现
        IntentProvider.setInstance(new PassportIntentProvider());
    }
}
