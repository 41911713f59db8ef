/*
 * Opens the search filter dialog on a plain activity with a callback that stores each report's
 * four values: minimum price, maximum price, in-stock flag and discount flag. One test edits the
 * price inputs and choices and checks what a confirm reports and what the input then shows.
 * Another test checks that the close icon dismisses the dialog without any report.
 */
package com.mi.global.shopcomponents.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mi.global.shopcomponents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The search filter sheet: what it reports on confirm, and that closing reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchProductFilterDialogTest {

    /**
     * JUnit makes a new instance for each test method, so these initializers give every test its
     * own activity and an empty report list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object[]> reports = new ArrayList<>();

    private SearchProductFilterDialog open() {
        SearchProductFilterDialog dialog = new SearchProductFilterDialog(activity);
        // The callback is a Kotlin function type, so the lambda has to return Unit.INSTANCE.
        dialog.setMCallback((min, max, inStock, discount) -> {
            reports.add(new Object[]{min, max, inStock, discount});
            return Unit.INSTANCE;
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmReportsPriceRangeAndChoices() {
        SearchProductFilterDialog dialog = open();
        ((EditText) dialog.findViewById(R.id.editText2)).setText("12.");
        dialog.findViewById(R.id.formText4).performClick();   // stock: in stock only

        dialog.findViewById(R.id.confirmButton).performClick();

        assertEquals(1, reports.size());
        assertEquals(12f, (Float) reports.get(0)[0], 0f);
        assertEquals(Float.MAX_VALUE, (Float) reports.get(0)[1], 0f);
        assertTrue((Boolean) reports.get(0)[2]);
        assertFalse((Boolean) reports.get(0)[3]);
        // the trailing point is dropped from the shown input
        assertEquals("12", ((EditText) dialog.findViewById(R.id.editText2)).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unparsableMinKeepsBothBoundsAndChoiceCanBeUndone() {
        SearchProductFilterDialog dialog = open();
        ((EditText) dialog.findViewById(R.id.editText2)).setText(".");
        ((EditText) dialog.findViewById(R.id.editText1)).setText("50");
        dialog.findViewById(R.id.formText2).performClick();   // discount only
        // Choosing discount and then the first option again leaves the discount flag false, so a
        // later choice replaces an earlier one.
        dialog.findViewById(R.id.formText1).performClick();   // back to all

        dialog.findViewById(R.id.confirmButton).performClick();

        assertEquals(0f, (Float) reports.get(0)[0], 0f);
        assertEquals(Float.MAX_VALUE, (Float) reports.get(0)[1], 0f);
        assertFalse((Boolean) reports.get(0)[3]);
    }

    @Test
    public void closingReportsNothing() {
        SearchProductFilterDialog dialog = open();
        // The formImage view closes the dialog, and no callback runs.
        dialog.findViewById(R.id.formImage).performClick();

        assertTrue(reports.isEmpty());
        assertFalse(dialog.isShowing());
    }
}
