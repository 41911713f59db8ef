/*
 * Builds an element with one button that points to a local url, shows a PromotionDialog for it on
 * a bare activity, and taps the dialog's content root. The tap must start the web screen at that
 * button's url and dismiss the dialog.
 */
package app.newcomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.mi.global.shopcomponents.activity.WebActivity;
import com.xiaomi.elementcell.bean.ButtonInfo;
import com.xiaomi.elementcell.bean.ElementInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The home page's promotion popup (ExplosionAdPresenter shows it on the index page for the
 * server's explosion element): a tap opens the element's first button's page.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionDialogTest {

    @Test
    public void aTapOpensTheButtonsPageAndCloses() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ButtonInfo button = new ButtonInfo();
        button.setGotoUrl("http://127.0.0.1/big-sale");
        ElementInfo element = new ElementInfo();
        // A single button, so the first button is the one the tap uses.
        element.setButtons(Collections.singletonList(button));
        PromotionDialog dialog = new PromotionDialog(home, element);
        dialog.show();
        // The dialog is showing before the tap.
        assertTrue(dialog.isShowing());

        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The started intent is read from the home activity's shadow, as the dialog starts it from
        // that context.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/big-sale", opened.getStringExtra("url"));
        // The same tap both opens the page and closes the popup.
        assertFalse(dialog.isShowing());
    }
}
