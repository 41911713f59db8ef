/*
 * Drives a geofence hit through its two stages separately. First it calls the broadcast receiver
 * directly and looks up the job that the receiver schedules. Then it builds the job service on its
 * own, hands it an intent carrying an error code, and checks its log output.
 */
package com.moengage.geofence.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A geofence hit as Play services delivers it: to the receiver, then to the job service. */
@RunWith(RobolectricTestRunner.class)
public class GeoFenceBroadcastReceiverTest {

    @Test
    public void receiverHandsTheHitToTheJobService() {
        Context context = RuntimeEnvironment.getApplication();
        new GeoFenceBroadcastReceiver().onReceive(context, new Intent("geofence"));

        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The receiver's work is expected under job id 0; the job's service component names the
        // class that will handle it.
        JobInfo job = scheduler.getPendingJob(0);
        assertEquals(GeofenceJobIntentService.class.getName(), job.getService().getClassName());
    }

    @Test
    public void serviceDropsAHitThatCarriesAnError() {
        GeofenceJobIntentService service = Robolectric.buildService(GeofenceJobIntentService.class).create().get();
        // 1000: Play services' GEOFENCE_NOT_AVAILABLE.
        service.onHandleWork(new Intent().putExtra("gms_error_code", 1000));

        boolean logged = false;
        // The |= keeps the flag set once any MoEngage log line carries the message, whatever lines
        // follow.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MoEngage")) {
            logged |= item.msg.contains("with error: GEOFENCE_NOT_AVAILABLE");
        }
        assertTrue(logged);
    }
}
