package com.mi.global.user.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.mi.global.shop.R;
import com.mi.global.shopcomponents.ShopApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import host.ShadowAppResources;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class FeedBackActivityTest {

    @Test
    public void submitWithoutFeedbackAsksForIt() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.formTitle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.enter_feedback), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackWithoutContactAsksForTheMail() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.formFieldFirst)).setText("The cart page stays empty");
        // Only blanks count as no contact.
        ((EditText) activity.findViewById(R.id.formFieldSecond)).setText("   ");
        activity.findViewById(R.id.formTitle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.enter_feedback_mail), ShadowToast.getTextOfLatestToast());
    }
}
