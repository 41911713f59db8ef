/*
 * Checks that NoStockDialog, given a list of cart items, shows one row per item with the item's
 * name and its quantity prefixed by "x", and that the dialog's back control dismisses it. The test
 * runs under ShopServerRunner with the app's resource shadow. It instruments the shopcomponents
 * package so the dialog's own code runs under Robolectric.
 */
package com.mi.global.shopcomponents.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.home.MiShopApp;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.newmodel.checkout.NewCheckoutCartItem;

import java.util.ArrayList;

import host.ShadowAppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServerRunner;

@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class NoStockDialogTest {

    @Test
    public void listsTheOutOfStockItemsWithTheirQuantityAndBackCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<NewCheckoutCartItem> items = new ArrayList<>();
        items.add(item("11", "Redmi Note 13", 2));
        items.add(item("12", "Mi Band 8", 1));
        NoStockDialog dialog = new NoStockDialog(activity, items);
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();

        RecyclerView list = shown.findViewById(R.id.no_stock_dialog_list);
        // A RecyclerView creates no child rows until it is measured and laid out, so getChildCount
        // would be 0 without these two calls. The width is exactly 1000 px and the height may be
        // up to 2000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Redmi Note 13", ((TextView) first.findViewById(R.id.tv_out_of_stock_item_name)).getText().toString());
        // An item built with num 2 is expected to show as "x2".
        assertEquals("x2", ((TextView) first.findViewById(R.id.tv_out_of_stock_item_num)).getText().toString());

        shown.findViewById(R.id.no_stock_dialog_back).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Fills only the id, name and quantity of a cart item. Every other field keeps its default
     * value.
     */
    private static NewCheckoutCartItem item(String id, String name, int num) {
        NewCheckoutCartItem item = new NewCheckoutCartItem();
        item.itemId = id;
        item.name = name;
        item.num = num;
        return item;
    }
}
