/*
 * Builds protobuf wire bytes by hand with Wire's ProtoWriter and checks what UserCenterInfo.decode
 * makes of them. Nested messages are written as length-delimited bytes fields inside the outer
 * message: tag 1 holds the group and each tag 2 holds one item. A tag-5 int64 sits between the two
 * items, and the asserts cover only the group and the items.
 */
package com.mi.global.user.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;

import org.junit.Test;

import java.io.IOException;

import okio.Buffer;
import okio.ByteString;

public class UserCenterInfoDecodeTest {

    /**
     * Lets a lambda write fields while throwing IOException, which the JDK's functional interfaces
     * don't allow.
     */
    private interface Body {
        void write(ProtoWriter writer) throws IOException;
    }

    /**
     * Writes the body into an in-memory okio Buffer and drains it all as one ByteString. That
     * ByteString can then be nested as a bytes field or decoded.
     */
    private static ByteString message(Body body) throws IOException {
        Buffer buffer = new Buffer();
        body.write(new ProtoWriter(buffer));
        return buffer.readByteString();
    }

    @Test
    public void theUserMenuGroupAndItsItemsAreReadAndUnknownFieldsSkipped() throws IOException {
        ByteString group = message(w -> {
            ProtoAdapter.STRING.encodeWithTag(w, 1, "orders");
            ProtoAdapter.STRING.encodeWithTag(w, 2, "My orders");
        });
        ByteString unpaid = message(w -> {
            ProtoAdapter.INT32.encodeWithTag(w, 1, 2);
            ProtoAdapter.STRING.encodeWithTag(w, 3, "Unpaid");
            // Tag 9 is not part of an item: it is read past.
            ProtoAdapter.STRING.encodeWithTag(w, 9, "ignored");
            ProtoAdapter.STRING.encodeWithTag(w, 7, "https://localhost/unpaid");
            ProtoAdapter.BOOL.encodeWithTag(w, 8, true);
        });
        ByteString shipped = message(w -> ProtoAdapter.STRING.encodeWithTag(w, 3, "Shipped"));
        ByteString info = message(w -> {
            // Tag 2 appears twice with the tag-5 value in between, and decode still gives two
            // items in the order they were written: "Unpaid", then "Shipped".
            ProtoAdapter.BYTES.encodeWithTag(w, 1, group);
            ProtoAdapter.BYTES.encodeWithTag(w, 2, unpaid);
            ProtoAdapter.INT64.encodeWithTag(w, 5, 77L);
            ProtoAdapter.BYTES.encodeWithTag(w, 2, shipped);
        });

        UserCenterInfo decoded = UserCenterInfo.decode(info.toByteArray());

        assertEquals("orders", decoded.groupInfo.name);
        assertEquals("My orders", decoded.groupInfo.title);
        assertEquals(2, decoded.itemInfo.size());
        ItemInfo first = decoded.itemInfo.get(0);
        // The item's INT32 at tag 1 (2) ends up in sequence, and its BOOL at tag 8 in login.
        assertEquals(2, first.sequence);
        assertEquals("Unpaid", first.title);
        assertEquals("https://localhost/unpaid", first.url);
        assertTrue(first.login);
        assertEquals("Shipped", decoded.itemInfo.get(1).title);
        // Fields an item doesn't carry keep their defaults.
        assertEquals("", decoded.itemInfo.get(1).url);
    }

    @Test
    public void anEmptyMessageHasNoGroupAndNoItems() throws IOException {
        // Zero bytes: the group stays null, but the item list is empty rather than null, so
        // callers can iterate it without a check.
        UserCenterInfo decoded = UserCenterInfo.decode(new byte[0]);
        assertNull(decoded.groupInfo);
        assertTrue(decoded.itemInfo.isEmpty());
    }
}
