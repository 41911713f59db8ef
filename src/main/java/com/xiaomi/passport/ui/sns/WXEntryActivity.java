/*
 * Passes the launching intent first to the auth-response handler, then to the share-intent
 * handler, and finishes at once, so the activity never shows a screen of its own.
 */
package com.xiaomi.passport.ui.sns;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.passport.share.weixin.WeixinShareHelper;
import com.xiaomi.passport.ui.internal.WeChatAuthProvider;

public class WXEntryActivity extends Activity {
    public WXEntryActivity() {
    }

    protected void onCreate(Bundle extras) {
        super.onCreate(extras);
        WeChatAuthProvider.handleResponse(this, this.getIntent());
        WeixinShareHelper.handleWeixinIntent(this, this.getIntent());
        this.finish();
    }

}
