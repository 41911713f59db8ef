/*
 * Holds sixteen boolean switches and fills them from a protobuf message. The message comes either
 * as raw bytes wrapped in an okio Buffer or as a ProtoReader already at a nested SwitchInfo, as
 * NewSyncData passes it. Each tag maps to one field, and a repeated tag overwrites the earlier
 * value.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

/**
 * Feature switches that the server hands out with the sync data. A switch the server leaves out
 * stays off.
 */
public class SwitchInfo {
    public boolean loyaltySwitch;
    public boolean authorizedStoreSwitch;
    public boolean usingGoMifileHostSwitch;
    /**
     * Unlike SyncModel.hardwareAccelerateModel, which starts true, this field is false when the
     * message has no tag 4.
     */
    public boolean hardwareAccelerateModel;
    public boolean assembleTEZ;
    public boolean extraScreen;
    public boolean fcmSwitch;
    public boolean edmSwitch;
    public boolean oneTrackSwitch;
    public boolean flutterSwitch;
    public boolean modelRoomSwitch;
    public boolean rnDownloadSwitch;
    public boolean rnLoadAccordingModelSwitch;
    public boolean moePush;
    public boolean moeAnalysis;
    public boolean userQrCode;

    /**
     * Treats the whole byte array as a single top-level message.
     */
    public static SwitchInfo decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    /**
     * Tags 1 to 16 are the switches in the order declared above; unknown tags are read and dropped.
     */
    public static SwitchInfo decode(ProtoReader reader) throws IOException {
        SwitchInfo r = new SwitchInfo();
        // Pairs with endMessage after the loop, which closes this nested message so a caller's
        // reader can go on with its next field.
        long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: r.loyaltySwitch = ProtoAdapter.BOOL.decode(reader); break;
                    case 2: r.authorizedStoreSwitch = ProtoAdapter.BOOL.decode(reader); break;
                    case 3: r.usingGoMifileHostSwitch = ProtoAdapter.BOOL.decode(reader); break;
                    case 4: r.hardwareAccelerateModel = ProtoAdapter.BOOL.decode(reader); break;
                    case 5: r.assembleTEZ = ProtoAdapter.BOOL.decode(reader); break;
                    case 6: r.extraScreen = ProtoAdapter.BOOL.decode(reader); break;
                    case 7: r.fcmSwitch = ProtoAdapter.BOOL.decode(reader); break;
                    case 8: r.edmSwitch = ProtoAdapter.BOOL.decode(reader); break;
                    case 9: r.oneTrackSwitch = ProtoAdapter.BOOL.decode(reader); break;
                    case 10: r.flutterSwitch = ProtoAdapter.BOOL.decode(reader); break;
                    case 11: r.modelRoomSwitch = ProtoAdapter.BOOL.decode(reader); break;
                    case 12: r.rnDownloadSwitch = ProtoAdapter.BOOL.decode(reader); break;
                    case 13: r.rnLoadAccordingModelSwitch = ProtoAdapter.BOOL.decode(reader); break;
                    case 14: r.moePush = ProtoAdapter.BOOL.decode(reader); break;
                    case 15: r.moeAnalysis = ProtoAdapter.BOOL.decode(reader); break;
                    case 16: r.userQrCode = ProtoAdapter.BOOL.decode(reader); break;
                    // Tags beyond 16 are decoded with the adapter of their wire encoding and
                    // thrown away, so they are skipped without error.
                    default: reader.peekFieldEncoding().rawProtoAdapter().decode(reader); break;
                }
            }
        reader.endMessage(token);
        return r;
    }
}
