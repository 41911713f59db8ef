/*
 * Checks how YRNActivity behaves when every bundle request fails: it shows a retry button, sends
 * no JS events, and retrying asks the server again. Each test opens the page through open, which
 * builds the activity with the app and module extras and drains the main looper so that the failed
 * load has already reached the page. REQUESTS is a counter shared by the whole process, so tests
 * take a reading before they act and compare against it.
 */
package com.xiaomi.yrn.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.yrn.channel.YRNManager;
import com.xiaomi.yrn.view.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A YRN page opened while the bundle server can't be reached: the common bundle is neither built
 * in nor cached, its request fails, and the page offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YRNActivityTest {
    /**
     * The one app that YrnTestApp registers; any other app name is unknown to the SDK.
     */
    private static final String APP = YrnTestApp.APP;
    /**
     * Counts bundle-info requests for the whole process and is never reset, so only differences
     * between readings mean anything.
     */
    private static final AtomicInteger REQUESTS = YrnTestApp.REQUESTS;

    @Before
    public void initYrnOnce() {
        // Calling this each time costs nothing: init returns at once when the SDK manager is
        // already set up.
        YrnTestApp.init();
    }

    private YRNActivity open(String module) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YRNActivity.class)
                .putExtra("appName", APP).putExtra("module", module);
        YRNActivity activity = Robolectric.buildActivity(YRNActivity.class, intent).setup().get();
        // Runs the load's posted callbacks, so the page is in its failed state when it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pageWithoutReachableBundleServerShowsRetry() {
        // Taken before open, so the check below proves that opening this page made at least one
        // request of its own.
        int before = REQUESTS.get();
        YRNActivity activity = open("home");

        assertTrue("the common bundle was requested", REQUESTS.get() > before);
        View retry = activity.findViewById(R.id.btnRetry);
        assertNotNull(retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Once the request has failed the loading view is hidden and only the error text and the
        // retry button show.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        assertEquals("Loading failed", ((TextView) activity.findViewById(R.id.tvLoadError)).getText().toString());
    }

    @Test
    public void jsEventsAreNotDeliveredWhileNoBundleRuns() {
        open("home");
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("isLogin", true);
        params.put("cartNum", 3);

        // The registered app has no bundle running and the unknown app has none at all, so both
        // sends return false.
        assertFalse(YRNManager.getInstance().sendJsEvent(APP, "onLoginStateChanged", params));
        assertFalse(YRNManager.getInstance().sendJsEvent("UnknownApp", "onLoginStateChanged", params));
    }

    @Test
    public void permissionAnswerReachesReactNativesListenerUntilItIsDone() {
        YRNActivity activity = open("home");
        List<Integer> answers = new ArrayList<>();
        // A listener that returns true says it is done with the answer.
        activity.requestPermissions(new String[]{"android.permission.CAMERA"}, 7, (code, permissions, results) -> {
            answers.add(code);
            return true;
        });

        // A grant result of 0 is PERMISSION_GRANTED; the same answer is delivered twice.
        activity.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});
        activity.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});

        // The listener saw request code 7 once, so the second answer did not reach it after it
        // returned true.
        assertEquals("a listener that is done gets no later answer", Collections.singletonList(7), answers);
    }

    @Test
    public void retryLoadsAgainAndFailsAgain() {
        YRNActivity activity = open("cart");
        // Read after open, so only the requests that the retry click causes are counted.
        int before = REQUESTS.get();

        activity.findViewById(R.id.btnRetry).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("retry asked the server again", REQUESTS.get() > before);
        // The retry fails too, so the retry button is still shown afterwards.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnRetry).getVisibility());
    }
}
