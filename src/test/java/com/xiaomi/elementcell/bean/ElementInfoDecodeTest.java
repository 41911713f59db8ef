/*
 * Encodes protobuf messages by hand with Wire's ProtoWriter and checks that ElementInfo.decode
 * reads them back. The message helper runs a lambda against a writer over an Okio buffer and
 * returns the bytes. The nested helper writes an already encoded message as a length-delimited
 * field. The test covers scalar fields, a repeated nested button, fields written out of tag order
 * and an unknown tag that must be skipped.
 */
package com.xiaomi.elementcell.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;

import org.junit.Test;

import java.io.IOException;

import okio.Buffer;

public class ElementInfoDecodeTest {

    private static byte[] message(Writes body) throws IOException {
        // Each call gets a fresh buffer, so messages built one after another share no bytes.
        Buffer buffer = new Buffer();
        body.write(new ProtoWriter(buffer));
        return buffer.readByteArray();
    }

    private interface Writes {
        void write(ProtoWriter writer) throws IOException;
    }

    private static void nested(ProtoWriter writer, int tag, byte[] bytes) throws IOException {
        // An embedded message is written as its tag with the length-delimited wire type, then its
        // byte length as a varint, then the bytes themselves.
        writer.writeTag(tag, FieldEncoding.LENGTH_DELIMITED);
        writer.writeVarint32(bytes.length);
        writer.writeBytes(okio.ByteString.of(bytes));
    }

    @Test
    public void decodesFieldsAndNestedButtonsSkippingUnknownTags() throws IOException {
        byte[] button = message(w -> {
            ProtoAdapter.STRING.encodeWithTag(w, 1, "Buy");
            // Tag 7 sits between the two fields the assertions check, so text and gotoUrl must
            // still decode around it.
            ProtoAdapter.INT32.encodeWithTag(w, 7, 3);
            ProtoAdapter.STRING.encodeWithTag(w, 2, "https://shop.local/buy");
        });
        byte[] element = message(w -> {
            ProtoAdapter.STRING.encodeWithTag(w, 1, "banner");
            ProtoAdapter.INT32.encodeWithTag(w, 2, 4);
            // Tag 99 is not an ElementInfo field, so the decoder must skip it by its wire type and
            // go on.
            ProtoAdapter.STRING.encodeWithTag(w, 99, "ignored");
            nested(w, 9, button);
            // The same button is written twice under tag 9, so decoding must append each
            // occurrence, which gives a list of size 2.
            nested(w, 9, button);
            // Tag 16 comes before tag 15, so decoding must not depend on tag order. Its key, 16
            // shifted left by 3 and combined with wire type 2, is 130, which needs a two-byte
            // varint.
            ProtoAdapter.STRING.encodeWithTag(w, 16, "{\"k\":1}");
            ProtoAdapter.BOOL.encodeWithTag(w, 15, true);
        });

        ElementInfo info = ElementInfo.decode(element);

        assertEquals("banner", info.getName());
        assertEquals(4, info.getStyle());
        assertEquals("{\"k\":1}", info.getExtstr());
        assertEquals(2, info.getButtons().size());
        assertEquals("Buy", info.getButtons().get(1).getText());
        assertEquals("https://shop.local/buy", info.getButtons().get(1).getGotoUrl());
        // Decoding fills text and gotoUrl only; the type keeps its default.
        assertEquals("native", info.getButtons().get(0).getType());
        // No title was written, so the getter gives null, not an empty string.
        assertNull(info.getTitle());
    }
}
