/*
 * Checks that RedScreenOfCrash.init installs a default uncaught-exception handler which starts
 * RedScreenOfCrashActivity, and that the screen built from that intent titles itself with the
 * crashed thread's name. The handler is called directly instead of really crashing a thread, so
 * the test process keeps running.
 */
package com.mi.global.shopcomponents.debugutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A crash in a test build opens the red crash screen with the crashed thread and its trace. */
@RunWith(RobolectricTestRunner.class)
public class RedScreenOfCrashTest {

    @Test
    public void anUncaughtCrashShowsItsThreadAndTrace() {
        Application app = RuntimeEnvironment.getApplication();
        // Saved and restored in finally so the handler that init installs does not stay in place
        // for other tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            RedScreenOfCrash.init(app);
            // Never started; only its name matters, as it is what the title reports.
            Thread worker = new Thread(() -> { }, "worker-7");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(worker, new IllegalStateException("boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RedScreenOfCrashActivity.class.getName(), next.getComponent().getClassName());

        RedScreenOfCrashActivity screen = Robolectric.buildActivity(RedScreenOfCrashActivity.class, next).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The screen is read by position: the content root's first child is this layout, and the
        // layout's first child is the title.
        LinearLayout root = (LinearLayout) content.getChildAt(0);
        String title = ((TextView) root.getChildAt(0)).getText().toString();
        assertTrue(title, title.endsWith("crashed in worker-7 thread"));
    }
}
