/*
 * Builds protobuf messages field by field with Wire's ProtoWriter and checks how CartListResult
 * and CartRecommendData decode them. Each message is written into an okio Buffer through a Body
 * lambda, and inner messages go in as length-prefixed BYTES fields of outer ones. The cart answer
 * nests item, then item list, then the data message under tag 37, then the answer. The tests check
 * field order, skipped tags and absent sections.
 */
package com.mi.global.shopcomponents.cart.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;

import org.junit.Test;

import java.io.IOException;

import okio.Buffer;
import okio.ByteString;

/** The cart list answer (ShoppingCartActivityV2's cart calls) read from its protobuf form. */
public class CartListResultDecodeTest {

    /**
     * Writes one message's fields; message() gives it a fresh writer, so each lambda builds
     * exactly one message.
     */
    private interface Body {
        void write(ProtoWriter writer) throws IOException;
    }

    private static ByteString message(Body body) throws IOException {
        Buffer buffer = new Buffer();
        body.write(new ProtoWriter(buffer));
        // Drains the buffer into an immutable ByteString that can be embedded as a BYTES field of
        // an outer message.
        return buffer.readByteString();
    }

    @Test
    public void theCartItemsUnderTag37AreReadInOrderAndUnknownFieldsSkipped() throws IOException {
        // The assertions below map tag 1 to itemId, 2 to goodsId, 6 to selStatus, 21 to name, 24
        // to salePrice, 30 to num and 15 to isOnSale.
        ByteString phone = message(w -> {
            ProtoAdapter.STRING.encodeWithTag(w, 1, "item-1");
            ProtoAdapter.STRING.encodeWithTag(w, 2, "4001");
            ProtoAdapter.INT32.encodeWithTag(w, 6, 1);
            ProtoAdapter.STRING.encodeWithTag(w, 21, "Phone 12");
            // Tag 99 is no field of an item: it is read past.
            ProtoAdapter.STRING.encodeWithTag(w, 99, "ignored");
            ProtoAdapter.FLOAT.encodeWithTag(w, 24, 299.5f);
            ProtoAdapter.INT32.encodeWithTag(w, 30, 2);
            ProtoAdapter.BOOL.encodeWithTag(w, 15, true);
        });
        ByteString charger = message(w -> ProtoAdapter.STRING.encodeWithTag(w, 21, "Charger"));
        // Repeating tag 2 adds one list entry per occurrence, so phone is item 0 and charger is
        // item 1.
        ByteString list = message(w -> {
            ProtoAdapter.BYTES.encodeWithTag(w, 2, phone);
            ProtoAdapter.BYTES.encodeWithTag(w, 2, charger);
        });
        ByteString real = message(w -> {
            // Only tag 37 carries the cart; another message under tag 1 is skipped.
            ProtoAdapter.BYTES.encodeWithTag(w, 1, charger);
            ProtoAdapter.BYTES.encodeWithTag(w, 37, list);
        });
        // Tag 1 is errno, tag 2 is errmsg and tag 3 holds the data message.
        ByteString answer = message(w -> {
            ProtoAdapter.INT32.encodeWithTag(w, 1, 0);
            ProtoAdapter.STRING.encodeWithTag(w, 2, "ok");
            ProtoAdapter.BYTES.encodeWithTag(w, 3, real);
        });

        CartListResult result = CartListResult.decode(answer.toByteArray());

        assertEquals(0, result.errno);
        assertEquals("ok", result.errmsg);
        CartListData cart = result.data.unifiedCartData;
        assertEquals(2, cart.items.size());
        CartItemData first = cart.items.get(0);
        assertEquals("item-1", first.itemId);
        assertEquals("4001", first.goodsId);
        assertEquals(1, first.selStatus);
        assertEquals("Phone 12", first.name);
        assertEquals(299.5f, first.salePrice, 0f);
        assertEquals(2, first.num);
        assertTrue(first.isOnSale);
        CartItemData second = cart.items.get(1);
        assertEquals("Charger", second.name);
        // Charger never writes tag 15, so isOnSale keeps its default of false.
        assertFalse(second.isOnSale);
    }

    @Test
    public void aRecommendationWithItemEntriesIsReadToItsEnd() throws IOException {
        ByteString recommend = message(w -> {
            ProtoAdapter.BYTES.encodeWithTag(w, 1, message(i -> ProtoAdapter.STRING.encodeWithTag(i, 1, "Phone 12")));
            ProtoAdapter.STRING.encodeWithTag(w, 2, "after");
        });
        // Passes only if decoding reads past the nested entry and then the tag 2 string without
        // throwing.
        assertNotNull(CartRecommendData.decode(recommend.toByteArray()));
    }

    @Test
    public void anAnswerWithoutTag37HasNoCart() throws IOException {
        ByteString answer = message(w -> ProtoAdapter.BYTES.encodeWithTag(w, 3, ByteString.EMPTY));
        CartListResult result = CartListResult.decode(answer.toByteArray());
        // An empty data message still yields a data object, but no tag 37 leaves unifiedCartData
        // null.
        assertNull(result.data.unifiedCartData);
    }
}
