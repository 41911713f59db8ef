/*
 * Three tests send the cart calls of both cart screens through the app's Reply and request classes
 * to the runner's shop server and check the parsed answers. Before each test, signIn sets login
 * cookies for a new random user, so every test starts with its own empty cart. get pairs
 * ApiRequest2 with the flat cart models, and send pairs the plain ApiRequest with the grouped
 * CartData and requires errno 0. The tests cover adding, changing a count, unselecting and
 * removing, then the server's refusal codes, and then the same steps on the grouped cart.
 */
package com.mi.global.shopcomponents.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.mi.global.shopcomponents.cart.model.CartAddResult;
import com.mi.global.shopcomponents.cart.model.CartEditResult;
import com.mi.global.shopcomponents.cart.model.CartListData;
import com.mi.global.shopcomponents.cart.model.CartListResult;
import com.mi.global.shopcomponents.cartv3.bean.CartData;
import com.mi.global.shopcomponents.cartv3.bean.CartGroupUnitsInfo;
import com.mi.global.shopcomponents.cartv3.bean.CartV3ItemData;
import com.mi.global.shopcomponents.request.Reply;
import com.mi.global.shopcomponents.util.ConnectionHelper;
import com.mi.global.shopcomponents.webview.WebCookieUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

import app.shop.request.ApiRequest;
import app.shop.request.ApiRequest2;
import shopserver.ShopServerRunner;

/**
 * The cart calls of both cart screens, built as their request code builds them and sent
 * through the app's request classes to the shop's server (the stand-in in stubs/server).
 */
@RunWith(ShopServerRunner.class)
public class CartCallsTest {

    @Before
    public void signIn() {
        // Each test is a user of its own, so their carts don't meet on the one server.
        WebCookieUtil.clearAll();
        WebCookieUtil.setLoginCookies(RuntimeEnvironment.getApplication(), "cart-" + UUID.randomUUID(), "token", "security");
    }

    private static <T> T get(String url, Class<T> type) {
        // The same Reply is passed into the request, and its send returns the parsed body as T, so
        // each call reads in line within the test.
        Reply<T> reply = new Reply<>();
        return reply.send(new ApiRequest2<>(url, type, reply));
    }

    @Test
    public void addChangeSelectAndRemoveAsTheIndiaCartScreenSendsThem() {
        // The position of each value in buildCartUrl sets its role. Adds put the product id second
        // and "cart" fourth; the count change puts the id third and the count fifth; the select
        // call puts the id third and the flag sixth.
        String addUrl = ConnectionHelper.buildCartUrl(ConnectionHelper.getCartAddUrl(), "600301", "", "cart", "", "");
        CartAddResult added = get(addUrl, CartAddResult.class);
        assertEquals(0, added.errno);
        assertTrue(added.data.res);
        get(ConnectionHelper.buildCartUrl(ConnectionHelper.getCartAddUrl(), "600402", "", "cart", "", ""), CartAddResult.class);

        CartEditResult changed = get(ConnectionHelper.buildCartUrl(ConnectionHelper.getCartUpdateUrl(), "", "600402", "", "3", ""),
                CartEditResult.class);
        CartListData cart = changed.data.unifiedCartData;
        assertEquals(2, cart.items.size());
        // Items come back in the order they were added, so index 1 is 600402, now with 3 units.
        assertEquals(3, cart.items.get(1).num);
        // The subtotal is before the discount (the market prices).
        assertEquals(3999 + 3 * 399, cart.checkout.payment.subTotal, 0.001);

        CartEditResult unselected = get(ConnectionHelper.buildCartUrl(ConnectionHelper.getCartSelectUrl(), "", "600301", "", "", "0"),
                CartEditResult.class);
        cart = unselected.data.unifiedCartData;
        assertEquals(0, cart.items.get(0).selStatus);
        // With 600301 unselected, only the three 600402 units count. The total is 3 × 299 = 897 at
        // the discounted price, while the subtotal used the market price of 399.
        assertEquals(3 * 299, cart.checkout.payment.total, 0.001);
        assertEquals(3, cart.checkout.payment.numSum);
        assertTrue("897 is over the free delivery amount", cart.checkout.delivery.isFree);

        get(ConnectionHelper.appendItemId(ConnectionHelper.getCartRemoveUrl(), "600402"), CartEditResult.class);
        // After 600402 is removed, only the earbuds remain.
        CartListResult list = get(ConnectionHelper.getCartListUrl(), CartListResult.class);
        assertEquals(1, list.data.unifiedCartData.items.size());
        assertEquals("Pulse Buds 5 Black", list.data.unifiedCartData.items.get(0).name);
    }

    @Test
    public void theServerRefusesWhatTheStockOrTheOrderLimitDoesNotAllow() {
        String addUrl = ConnectionHelper.buildCartUrl(ConnectionHelper.getCartAddUrl(), "600102", "", "", "", "");
        // The first three adds of 600102 succeed; the fourth is refused with 10003.
        for (int i = 0; i < 3; i++) {
            assertEquals(0, get(addUrl, CartAddResult.class).errno);
        }
        CartAddResult fourth = get(addUrl, CartAddResult.class);
        assertEquals("the order limit of the product is 3", 10003, fourth.errno);

        CartAddResult soldOut = get(ConnectionHelper.buildCartUrl(ConnectionHelper.getCartAddUrl(), "600104", "", "", "", ""),
                CartAddResult.class);
        // 600104 is refused with 10002, the stock refusal.
        assertEquals(10002, soldOut.errno);
        CartEditResult notInCart = get(ConnectionHelper.appendItemId(ConnectionHelper.getCartRemoveUrl(), "600401"),
                CartEditResult.class);
        // Removing 600401, which was never added, gets 10004.
        assertEquals(10004, notInCart.errno);

        CartListData cart = get(ConnectionHelper.getCartListUrl(), CartListResult.class).data.unifiedCartData;
        // The phones and the cart's own gift, which a cart of 30,000 or more gets.
        assertEquals(2, cart.items.size());
        // The refused calls changed nothing, so the first row holds only the three accepted units
        // of 600102.
        assertEquals(3, cart.items.get(0).num);
        assertEquals("gift", cart.items.get(1).getType);
    }

    @Test
    public void theGroupedCartFollowsCountsChecksAndRemovals() {
        // The grouped cart builds its add address from Uri query parameters (id, coupon_id,
        // select_coupon) instead of buildCartUrl.
        CartData added = send(Uri.parse(ConnectionHelper.getCartAddUrl()).buildUpon().appendQueryParameter("id", "600201")
                .appendQueryParameter("coupon_id", "").appendQueryParameter("select_coupon", "true").build().toString());
        assertEquals(1, added.getData().getOrderSummary().getTotalNum());

        CartData counted = send(Uri.parse(ConnectionHelper.getUpdateCartNumUrl()).buildUpon()
                .appendQueryParameter("unit_id", "600201").appendQueryParameter("count", "2")
                .appendQueryParameter("coupon_id", "").appendQueryParameter("select_coupon", "true").build().toString());
        CartGroupUnitsInfo unit = counted.getData().getGroup().get(0).getUnits().get(0);
        assertEquals(2, unit.getNum());
        // The subtotal comes back as a string; 51998 for two units is 25,999 each.
        assertEquals("51998", counted.getData().getOrderSummary().getSubTotal());

        // The unit ids and a flag of 0 uncheck the unit, which drops the selected count and the
        // total amount to 0.
        CartData unchecked = send(ConnectionHelper.getCartV4CheckUrl(Collections.singletonList("600201"), 0));
        CartV3ItemData data = unchecked.getData();
        assertEquals(0, data.getGroup().get(0).getUnits().get(0).getControlInfo().getSelStatus());
        assertEquals(0, data.getOrderSummary().getTotalSelectedNum());
        assertEquals("0", data.getOrderSummary().getTotalAmount());

        CartData removed = send(Uri.parse(ConnectionHelper.cartUnitsUrl()).buildUpon()
                .appendQueryParameter("unit_ids", "600201").appendQueryParameter("action", "delete").build().toString());
        // The delete action on cartUnitsUrl leaves no groups and a total count of 0.
        assertTrue(removed.getData().getGroup().isEmpty());
        assertEquals(0, removed.getData().getOrderSummary().getTotalNum());
    }

    /** The grouped cart's requests (app/cart/CartRequest.kt) go through the plain ApiRequest. */
    private static CartData send(String url) {
        Reply<CartData> reply = new Reply<>();
        CartData data = reply.send(new ApiRequest<>(url, CartData.class, reply));
        // Failing on a non-zero errno with errmsg as the message shows the server's own text when
        // a call is refused.
        assertEquals(data.errmsg, 0, data.errno);
        return data;
    }
}
