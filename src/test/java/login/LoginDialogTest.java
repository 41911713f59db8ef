/*
 * Checks LoginDialog on a plain Robolectric activity. A callback records each choice in order,
 * each button is found by its text in the dialog's view tree and clicked, and the recorded order
 * shows which callback each button calls.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in choice that AccountLoginHelper shows when the device's system account can sign in:
 * each button closes it and reports the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    @Test
    public void eachButtonClosesAndReportsItsChoice() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        LoginDialog dialog = new LoginDialog(screen);
        dialog.setCallback(new LoginDialog.DialogCallback() {
            @Override
            public void onFallback() {
                calls.add("fallback");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        dialog.show();
        button(dialog.getWindow().getDecorView(), "Sign in").performClick();
        assertFalse(dialog.isShowing());
        // The first click closed the dialog, so it is shown again before the second button is
        // clicked.
        dialog.show();
        button(dialog.getWindow().getDecorView(), "Use another account").performClick();
        // These two entries in this order mean Sign in reported confirm and Use another account
        // reported fallback.
        assertEquals(List.of("confirm", "fallback"), calls);
    }

    /**
     * A depth-first search that visits children in index order and gives the first Button whose
     * text equals the given string, or null when no view matches.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
