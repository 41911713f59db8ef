/*
 * Places an EmptyLoadingView in a fresh activity and walks it through loading, error and empty
 * states. Each test sets a state and checks which child shows: the loading container while
 * loading, the error image and reload button on a network error, the empty text on an empty
 * result. The first boolean of onError and stopLoading decides whether the whole view is hidden
 * instead.
 */
package com.mi.global.shopcomponents.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.loader.BaseResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyLoadingViewTest {

    private EmptyLoadingView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new EmptyLoadingView(activity);
        // Setting the view as the content attaches it to the activity's window before any state is
        // changed.
        activity.setContentView(view);
    }

    @Test
    public void networkErrorShowsReloadThatReachesTheListener() {
        // A one-element array lets the lambda count clicks, since a local it captures must be
        // effectively final.
        final int[] reloads = {0};
        view.setOnErrorReloadButtonClick(() -> reloads[0]++);
        view.startLoading(false);
        assertEquals(View.VISIBLE, view.findViewById(R.id.loading_container).getVisibility());

        // Only NETWROK_ERROR is expected to show the reload button; DATA_ERROR leaves it hidden,
        // as the next test checks.
        view.onError(false, BaseResult.ResultStatus.NETWROK_ERROR);

        assertEquals(View.GONE, view.findViewById(R.id.loading_container).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.empty_loading_error_image).getVisibility());
        View reload = view.findViewById(R.id.empty_loading_reload_button);
        assertEquals(View.VISIBLE, reload.getVisibility());
        reload.performClick();
        assertEquals(1, reloads[0]);
    }

    @Test
    public void otherErrorsKeepReloadHiddenAndFakeErrorsHideTheOverlay() {
        view.startLoading(false);
        view.onError(false, BaseResult.ResultStatus.DATA_ERROR);
        assertEquals(View.GONE, view.findViewById(R.id.empty_loading_reload_button).getVisibility());

        view.startLoading(false);
        // With true as its first argument, the same network error hides the whole view rather than
        // showing the error state.
        view.onError(true, BaseResult.ResultStatus.NETWROK_ERROR);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void emptyResultShowsTheEmptyTextUnlessKeptHidden() {
        view.setEmptyText("No reviews yet");
        view.stopLoading(false);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("No reviews yet",
                ((TextView) view.findViewById(R.id.empty_loading_text)).getText().toString());

        // Passing true hides the view even though empty text has been set.
        view.stopLoading(true);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void theLoadingStateShowsTheLoadingAnimationOnlyWhileLoading() {
        view.setLoadingState(true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.loading_container).getVisibility());

        view.setLoadingState(false);
        assertEquals(View.GONE, view.findViewById(R.id.loading_container).getVisibility());
    }
}
