/*
 * Builds CommonButton from hand-made attribute sets and checks what its inflated views show. Text
 * given in XML reaches both getText and the inner text view in upper case, while setText keeps the
 * case it is given. cornersRadius must be present: a left-corner radius alone makes construction
 * throw. The colour is read from the container's drawable in its current state, so enabling and
 * disabling switch between the normal and disabled colours.
 */
package com.mi.global.shopcomponents.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mi.global.shopcomponents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonButtonTest {

    /**
     * JUnit makes a new test-class instance for each test, so every test gets its own freshly
     * set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void xmlTextIsUpperCasedAndSetTextIsShownAsGiven() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cornersRadius, "4dp")
                .addAttribute(R.attr.text, "buy now")
                .build();
        CommonButton button = new CommonButton(activity, attrs);
        assertEquals("BUY NOW", button.getText().toString());
        assertEquals("BUY NOW", ((TextView) button.findViewById(R.id.common_button_text)).getText().toString());

        button.setText("Pay later");
        assertEquals("Pay later", button.getText().toString());
    }

    @Test
    public void aButtonWithoutCornerRadiusIsRefused() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cornersLeftRadius, "4dp")
                .build();
        // Any RuntimeException passes, so neither the exception's type nor its message is pinned.
        assertThrows(RuntimeException.class, () -> new CommonButton(activity, attrs));
    }

    @Test
    public void aButtonDisabledInXmlOrLaterShowsItsDisabledBackground() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cornersRadius, "4dp")
                .addAttribute(R.attr.backgroundColor, "#FFFF6900")
                .addAttribute(R.attr.disabledBackgroundColor, "#FFBDBDBD")
                .addAttribute(R.attr.enabled, "false")
                .build();
        CommonButton button = new CommonButton(activity, attrs);
        // The int literal holds the same ARGB bits as the "#FFBDBDBD" attribute, so the disabled
        // colour is expected from construction on.
        assertEquals(0xFFBDBDBD, background(button));
        button.setEnabled(true);
        assertEquals(0xFFFF6900, background(button));
        button.setEnabled(false);
        assertEquals(0xFFBDBDBD, background(button));
    }

    /**
     * getCurrent picks the drawable for the view's present state, which matters if the background
     * is a state list. The cast throws ClassCastException if that drawable is not a
     * GradientDrawable.
     */
    private static int background(CommonButton button) {
        View container = button.findViewById(R.id.common_button_container);
        return ((GradientDrawable) container.getBackground().getCurrent()).getColor().getDefaultColor();
    }
}
