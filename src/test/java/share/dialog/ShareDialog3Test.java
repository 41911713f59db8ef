/*
 * Robolectric test that drives ShareHelper end to end. It builds a real activity, calls share with
 * a product link, and takes the dialog Robolectric last recorded as shown to be the share sheet.
 * It then taps the copy-link target and checks two things: the clipboard holds that link, and the
 * sheet is no longer showing.
 */
package share.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.mi.global.shopcomponents.ShopComponentIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sharing.ShareHelper;

/**
 * The share sheet that a web page's share command (MiShareCommand.showShareSheet) opens through
 * ShareHelper: a tapped target shares and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialog3Test {

    @Test
    public void copyLinkPutsThePagesLinkOnTheClipboardAndCloses() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ShareHelper helper = new ShareHelper();
        helper.share(page, page, "product", "Share", "Nova Phone 13", "", "http://127.0.0.1/nova-13",
                "", "A phone", "Nova Phone 13");
        helper.setFullScreen(true);

        // getLatestDialog returns the last dialog Robolectric saw shown. Any other dialog shown
        // after share would be picked up here instead and fail the instanceof check.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog3);
        assertTrue(sheet.isShowing());
        sheet.findViewById(ShopComponentIds.shareCopyLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip is null when nothing was copied, so a copy-link that wrote no clip makes
        // this line throw rather than fail the comparison.
        assertEquals("http://127.0.0.1/nova-13", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(sheet.isShowing());
    }
}
