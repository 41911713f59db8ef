/*
 * Starts WXEntryActivity with an intent that names the alias class but carries no request or
 * response. It checks that the activity finishes without calling the event handler. The handler is
 * a static field on WeixinShareHelper, so tearDown clears it to keep it from reaching later tests.
 */
package com.xiaomi.passport.ui.sns;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xiaomi.passport.share.weixin.WeixinShareHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's callback screen, opened through the alias WeChat starts. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Set by whichever handler method is called; it stays null if neither runs.
     */
    private Object received;

    @After
    public void tearDown() {
        WeixinShareHelper.eventHandler = null;
    }

    @Test
    public void finishesAndPassesOnNothingThatWeChatDidNotSend() {
        WeixinShareHelper.eventHandler = new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                received = req;
            }

            @Override
            public void onResp(BaseResp resp) {
                received = resp;
            }
        };
        // The intent sets only the component name, so there is no request or response in it to
        // pass on.
        Intent intent = new Intent().setClassName("com.mi.global.shop", "com.mi.global.shop.wxapi.WXEntryActivity");
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertNull(received);
    }
}
