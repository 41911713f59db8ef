/*
 * Drives SmartRefreshLayout through one refresh cycle with a header that records every state it is
 * told of and counts its onFinish calls. The layout is built in code, and onFinishInflate is
 * called by hand after the children are added, as inflation from XML would call it. After each
 * start and finish, the test idles the main looper for a second so the layout's timed steps can
 * run before their results are checked.
 */
package com.mi.global.shopcomponents.widget.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.mi.global.shopcomponents.widget.refreshlayout.api.RefreshLayout;
import com.mi.global.shopcomponents.widget.refreshlayout.constant.RefreshState;
import com.mi.global.shopcomponents.widget.refreshlayout.internal.InternalAbstract;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {

    /** A header that records the states it is told of. */
    static class RecordingHeader extends InternalAbstract {
        /**
         * The new states in the order they arrive. finished counts the calls to onFinish.
         */
        final List<RefreshState> states = new ArrayList<>();
        int finished;

        RecordingHeader(Activity activity) {
            super(activity, null, 0);
            // Gives the header a non-zero height, so it has room to show when it is pulled down.
            setMinimumHeight(100);
        }

        @Override
        public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
            states.add(newState);
        }

        @Override
        public int onFinish(RefreshLayout layout, boolean success) {
            finished++;
            return 100;
        }
    }

    @Test
    public void refreshRunsTheListenerOnceAndFinishingHidesTheHeaderAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        RecordingHeader header = new RecordingHeader(activity);
        layout.addView(header);
        layout.addView(new FrameLayout(activity));
        layout.onFinishInflate();
        activity.setContentView(layout);
        final int[] refreshes = {0};
        // A one-element array lets the lambda change the count, since a captured local must be
        // effectively final.
        layout.setOnRefreshListener(l -> refreshes[0]++);
        shadowOf(Looper.getMainLooper()).idle();

        layout.autoRefresh();
        // One second of looper time lets autoRefresh's scheduled steps reach Refreshing and call
        // the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, refreshes[0]);
        assertEquals(RefreshState.Refreshing, layout.getState());
        // A second start while refreshing is refused.
        assertFalse(layout.autoRefresh());

        layout.finishRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, header.finished);
        assertEquals(RefreshState.None, layout.getState());
        // The state just before the last one recorded must be RefreshFinish, so the header saw the
        // finish before the layout went back to its resting state.
        assertEquals(RefreshState.RefreshFinish, header.states.get(header.states.size() - 2));
        // A bottom of 0 means the header has been moved back fully above the content, though it
        // stays VISIBLE.
        assertEquals(0, header.getView().getBottom());
        assertEquals(View.VISIBLE, header.getVisibility());
    }
}
