/*
 * Checks that MagicIndicator keeps one current Navigator and forwards the dispatched pager events
 * to it. Setting a new navigator detaches the old one and attaches the new one. When the navigator
 * is a View, it also becomes the indicator's only child. Setting the same navigator again, or
 * dispatching before any navigator is set, calls nothing.
 */
package com.mi.global.shop.widget.magicindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import navigator.Navigator;

@RunWith(RobolectricTestRunner.class)
public class MagicIndicatorTest {
    /** A navigator view that records the calls it gets. */
    static class RecordingNavigator extends View implements Navigator {
        /**
         * Calls are kept in arrival order, so a whole lifecycle such as attach then detach can be
         * compared as one list.
         */
        final List<String> calls = new ArrayList<>();

        RecordingNavigator(Context context) {
            super(context);
        }

        public void onPageScrolled(int position, float offset, int offsetPixels) { calls.add("scrolled " + position); }
        public void onPageSelected(int position) { calls.add("selected " + position); }
        public void onPageScrollStateChanged(int state) { calls.add("state " + state); }
        public void onAttach() { calls.add("attach"); }
        public void onDetach() { calls.add("detach"); }
    }

    @Test
    public void aNewNavigatorReplacesTheOldOneAndReceivesThePagerEvents() {
        Context context = RuntimeEnvironment.getApplication();
        MagicIndicator indicator = new MagicIndicator(context, null);
        // Nothing is set yet, so this event must not fail and must not reach a navigator set
        // later.
        indicator.dispatchPageSelected(1);

        RecordingNavigator first = new RecordingNavigator(context);
        RecordingNavigator second = new RecordingNavigator(context);
        indicator.setNavigator(first);
        // Setting first a second time leaves its record at a single attach.
        indicator.setNavigator(first);
        indicator.setNavigator(second);
        indicator.dispatchPageScrolled(2, 0.5f, 10);
        indicator.dispatchPageSelected(3);
        indicator.dispatchPageScrollState(1);

        assertEquals(List.of("attach", "detach"), first.calls);
        assertEquals(List.of("attach", "scrolled 2", "selected 3", "state 1"), second.calls);
        // second, the current navigator, is the only child left; first was removed when second
        // replaced it.
        assertEquals(1, indicator.getChildCount());
        assertSame(second, indicator.getChildAt(0));
    }

    @Test
    public void aNavigatorThatIsNoViewIsKeptButNeitherShownNorAttached() {
        MagicIndicator indicator = new MagicIndicator(RuntimeEnvironment.getApplication(), null);
        List<String> calls = new ArrayList<>();
        Navigator plain = new Navigator() {
            public void onPageScrolled(int position, float offset, int offsetPixels) { }
            public void onPageSelected(int position) { calls.add("selected " + position); }
            public void onPageScrollStateChanged(int state) { }
            public void onAttach() { calls.add("attach"); }
            public void onDetach() { calls.add("detach"); }
        };
        // A navigator that is not a View gets page events and a detach when replaced by null, but
        // no attach call and no child slot.
        indicator.setNavigator(plain);
        indicator.dispatchPageSelected(0);
        indicator.setNavigator(null);

        assertEquals(List.of("selected 0", "detach"), calls);
        assertEquals(0, indicator.getChildCount());
    }
}
