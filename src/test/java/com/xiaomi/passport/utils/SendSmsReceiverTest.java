/*
 * Registers an SmsUtil$SendSmsReceiver on the application and broadcasts its action once. It
 * counts registered receivers before and after, to show that the receiver removed itself.
 */
package com.xiaomi.passport.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The receiver of an SMS's send result: it takes the first result and unregisters itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendSmsReceiverTest {

    @Test
    public void firstResultUnregistersTheReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // The count is taken first because other receivers may already be registered, so the
        // checks compare against it.
        int before = shadowOf(app).getRegisteredReceivers().size();
        app.registerReceiver(new SmsUtil$SendSmsReceiver(), new IntentFilter("passport.SMS_SENT"));
        assertEquals(before + 1, shadowOf(app).getRegisteredReceivers().size());

        app.sendBroadcast(new Intent("passport.SMS_SENT"));
        // The broadcast is delivered on the main looper, so the looper is idled before counting.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, shadowOf(app).getRegisteredReceivers().size());
    }
}
