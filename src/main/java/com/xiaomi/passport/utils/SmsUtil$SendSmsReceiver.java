/*
 * Takes the result of one sent SMS: it unregisters itself, stores the broadcast result code and
 * releases the latch so a thread waiting on it can read that code.
 */
package com.xiaomi.passport.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

import logging.Logger;

public class SmsUtil$SendSmsReceiver extends BroadcastReceiver {
        private volatile int resultCode;
        private volatile CountDownLatch latch = new CountDownLatch(1);
        @Override
        public void onReceive(Context context, Intent intent) {
            context.unregisterReceiver(this);
            resultCode = getResultCode();
            Logger.log("SmsUtil", "received sms result code :" + resultCode);
            latch.countDown();
        }
    }
