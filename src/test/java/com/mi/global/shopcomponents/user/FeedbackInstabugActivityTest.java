/*
 * Walks FeedbackInstabugActivity through the fragments of one container: a list of feedback types,
 * then an edit fragment for the chosen type, then back to the list. The main looper is idled after
 * each step because fragment transactions committed on the main thread run there.
 */
package com.mi.global.shopcomponents.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.widget.CommonButton;
import com.mi.global.shopcomponents.widget.CustomEditTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/** The feedback screen: pick a type on the list page, write it on the edit page, back returns. */
@RunWith(ShopServerRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class FeedbackInstabugActivityTest {

    @Test
    public void aPickedTypeOpensTheEditPageWhichNeedsFifteenCharacters() {
        FeedbackInstabugActivity activity = Robolectric.buildActivity(FeedbackInstabugActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The list fragment's root view is the ListView itself, and position 1 must hold the
        // delivery type text.
        ListView types = (ListView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getView();
        assertEquals(activity.getString(R.string.feedback_type_delivery), types.getItemAtPosition(1));
        // A click on position 1 must store that type in the activity and replace the container's
        // fragment with the edit fragment.
        shadowOf(types).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.feedback_type_delivery), activity.getType());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof FeedbackEditFragment);
        CustomEditTextView content = activity.findViewById(R.id.et_feedback_content);
        CommonButton submit = activity.findViewById(R.id.btn_submit);
        // The text has nine characters, fewer than fifteen. Submit must show an alert whose
        // message is the min-length text with its %1$s placeholder replaced by 15.
        content.setText("too short");
        submit.performClick();
        assertEquals(activity.getString(R.string.feedback_min_length_tip).replace("%1$s", "15"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Back must pop the edit fragment, which leaves the list fragment in the container again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof FeedbackListFragment);
    }
}
