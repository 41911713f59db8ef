/*
 * Opens SddNddDeliverySelectActivity with three intent extras: the delivery services, the goodsId
 * to show as picked, and the goodsIds to disable. It then reads the rows in ll_select_options and
 * the state of the confirm button. The tests check that a row is added per service, that rows on
 * the error list show their message and are disabled, and that confirm is off when no valid pick
 * exists. They also check that confirming an unchanged pick closes the screen with
 * RESULT_CANCELED.
 */
package com.mi.global.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mi.global.home.MiShopApp;
import com.mi.global.shop.R;
import com.mi.global.shopcomponents.newmodel.delivery.SddNddData;
import com.mi.global.shopcomponents.newmodel.delivery.SddNddItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import host.ShadowAppResources;
import shopserver.ShopServerRunner;

/**
 * The delivery picker of the checkout: it lists the delivery services that its caller hands in
 * (nothing in the tree opens it any more, so the intent is built as its ARGS_ constants say).
 */
@RunWith(ShopServerRunner.class)
@Config(application = MiShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class SddNddDeliverySelectActivityTest {

    /**
     * goodsId is the key that both the selected extra and the error list are matched against;
     * errmsg is the text shown once that row is disabled.
     */
    private static SddNddItemData service(String id, String name, String money, String err) {
        SddNddItemData s = new SddNddItemData();
        s.goodsId = id;
        s.serverName = name;
        s.timeText = "Tomorrow";
        s.money = money;
        s.errmsg = err;
        return s;
    }

    /**
     * Rows follow supportList order, so sdd is row 0 and ndd row 1. When no errIds are given, an
     * empty list is still sent rather than leaving the extra out.
     */
    private static Activity open(String selected, String... errIds) {
        SddNddData data = new SddNddData();
        data.supportList.add(service("sdd", "Same day delivery", "99", null));
        data.supportList.add(service("ndd", "Next day delivery", "49", "Not for this pin code"));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SddNddDeliverySelectActivity.class)
                .putExtra(SddNddDeliverySelectActivity.ARGS_DELIVERY_SERVICE_DATA, data)
                .putExtra(SddNddDeliverySelectActivity.ARGS_SELECTED_GOODSID, selected)
                .putStringArrayListExtra(SddNddDeliverySelectActivity.ARGS_SERVICE_ERR_ID_LIST,
                        new ArrayList<>(Arrays.asList(errIds)));
        // setup() runs the activity up to resumed, so the rows exist before the test reads them.
        return Robolectric.buildActivity(SddNddDeliverySelectActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheServicesAndKeepsAnUnchangedPick() {
        Activity activity = open("sdd", "ndd");
        ViewGroup options = activity.findViewById(R.id.ll_select_options);
        assertEquals(2, options.getChildCount());
        View sdd = options.getChildAt(0);
        View ndd = options.getChildAt(1);
        assertEquals("Same day delivery", ((TextView) sdd.findViewById(R.id.tv_delivery_title)).getText().toString());
        assertTrue(sdd.isSelected());
        // A service on the error list is shown with its message and can't be picked.
        assertFalse(ndd.isEnabled());
        TextView err = ndd.findViewById(R.id.tv_delivery_error);
        assertEquals(View.VISIBLE, err.getVisibility());
        assertEquals("Not for this pin code", err.getText().toString());

        // The pick is the one the screen opened with, so confirming hands back no choice.
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void confirmIsOffWhenNoServiceCanBePicked() {
        // With nothing selected and both ids on the error list, no row can be picked, so confirm
        // starts disabled.
        Activity activity = open(null, "sdd", "ndd");
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void opensWithoutAnErrorList() {
        SddNddData data = new SddNddData();
        data.supportList.add(service("sdd", "Same day delivery", "99", null));
        data.supportList.add(service("ndd", "Next day delivery", "49", null));
        // Only the data extra is sent, so the picker has to cope without a selected id and without
        // an error list.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SddNddDeliverySelectActivity.class)
                .putExtra(SddNddDeliverySelectActivity.ARGS_DELIVERY_SERVICE_DATA, data);
        Activity activity = Robolectric.buildActivity(SddNddDeliverySelectActivity.class, intent).setup().get();

        ViewGroup options = activity.findViewById(R.id.ll_select_options);
        assertEquals(2, options.getChildCount());
        // The first row shows as selected even though no id was passed, yet confirm stays
        // disabled.
        assertTrue(options.getChildAt(0).isSelected());
        assertFalse(options.getChildAt(1).isSelected());
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());
    }
}
