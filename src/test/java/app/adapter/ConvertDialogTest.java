/*
 * Shows ConvertDialog from a real FragmentActivity. It checks that the convert listener binds
 * views of the inflated layout, and that a listener that throws still leaves the dialog added.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mi.global.shop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvertDialogTest {

    @Test
    public void converterBindsTheInflatedLayoutAndItsFailureIsContained() {
        // A set-up FragmentActivity supplies the fragment manager the dialog is shown through.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ConvertDialog dialog = ConvertDialog.Factory.create()
                .setLayoutId(R.layout.custom_dialog_default)
                .setConvertListener((holder, fragment) -> holder.setText(R.id.custom_dialog_title, "Share"));
        dialog.setMargin(10).show(activity.getSupportFragmentManager());
        // Runs the pending show transaction now, so the dialog is added and its view exists before
        // the checks.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertTrue(dialog.isAdded());
        assertEquals("Share",
                ((TextView) dialog.requireView().findViewById(R.id.custom_dialog_title)).getText().toString());

        // This listener throws while binding; the dialog still ends up added and no exception
        // reaches the test.
        ConvertDialog failing = ConvertDialog.Factory.create()
                .setLayoutId(R.layout.custom_dialog_default)
                .setConvertListener((holder, fragment) -> {
                    throw new IllegalStateException("bad binding");
                });
        failing.show(activity.getSupportFragmentManager());
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(failing.isAdded());
    }
}
