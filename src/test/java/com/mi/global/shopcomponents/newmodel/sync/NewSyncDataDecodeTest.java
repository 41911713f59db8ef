/*
 * Builds a sync answer by hand in protobuf wire format with Wire's ProtoWriter, then checks that
 * NewSyncResult.decode reads each field back. The switches and route messages are nested as
 * length-delimited bytes inside the data message, and data inside the result.
 */
package com.mi.global.shopcomponents.newmodel.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;

import org.junit.Test;

import okio.Buffer;

public class NewSyncDataDecodeTest {

    /**
     * Runs the writer against a fresh Okio buffer and returns the bytes written, so one message
     * can be embedded in an outer one as BYTES.
     */
    private static byte[] message(Writer w) throws Exception {
        Buffer b = new Buffer();
        w.write(new ProtoWriter(b));
        return b.readByteArray();
    }

    /**
     * A lambda target that, unlike the standard functional interfaces, may throw checked
     * exceptions.
     */
    interface Writer {
        void write(ProtoWriter w) throws Exception;
    }

    @Test
    public void theSyncAnswerCarriesSwitchesRoutesAndPages() throws Exception {
        byte[] switches = message(w -> {
            ProtoAdapter.BOOL.encodeWithTag(w, 1, true);   // loyalty
            ProtoAdapter.BOOL.encodeWithTag(w, 8, true);   // edm
            ProtoAdapter.INT32.encodeWithTag(w, 99, 5);    // unknown, skipped
        });
        byte[] route = message(w -> {
            ProtoAdapter.STRING.encodeWithTag(w, 1, "/flashsale");
            ProtoAdapter.STRING.encodeWithTag(w, 2, "flashsale_openbuy_app");
        });
        byte[] data = message(w -> {
            ProtoAdapter.BYTES.encodeWithTag(w, 1, okio.ByteString.of(switches));
            ProtoAdapter.BYTES.encodeWithTag(w, 3, okio.ByteString.of(route));
            // Tag 5 is written twice and decodes as two repeated entries, giving hideArea a size
            // of 2.
            ProtoAdapter.STRING.encodeWithTag(w, 5, "fr");
            ProtoAdapter.STRING.encodeWithTag(w, 5, "de");
            ProtoAdapter.STRING.encodeWithTag(w, 7, "https://chat.example");
            ProtoAdapter.BOOL.encodeWithTag(w, 9, true);
        });
        byte[] result = message(w -> {
            // errno goes at tag 1 with value 0, and the data message at tag 3.
            ProtoAdapter.INT32.encodeWithTag(w, 1, 0);
            ProtoAdapter.BYTES.encodeWithTag(w, 3, okio.ByteString.of(data));
        });

        NewSyncResult r = NewSyncResult.decode(result);
        assertEquals(0, r.errno);
        assertTrue(r.data.switchInfo.loyaltySwitch);
        assertTrue(r.data.switchInfo.edmSwitch);
        // Tag for this switch is never written, so it keeps its default of false.
        assertFalse(r.data.switchInfo.fcmSwitch);
        assertEquals("flashsale_openbuy_app", r.data.router.get(0).key);
        assertEquals(2, r.data.hideArea.size());
        assertEquals("https://chat.example", r.data.liveChatUrl);
        assertTrue(r.data.uploadVideoSwitch);
    }
}
