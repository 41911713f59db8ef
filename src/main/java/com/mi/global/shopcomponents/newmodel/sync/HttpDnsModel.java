/*
 * Reads a host resolution entry from protobuf. decode(byte[]) wraps the bytes in a Buffer and
 * ProtoReader, and decode(ProtoReader) reads tags until nextTag returns -1. ips and ttl arrive as
 * strings rather than lists or numbers, and are stored exactly as read.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class HttpDnsModel {
    public boolean enable;
    public String hostname;
    public String ips;
    public String ttl;


    public static HttpDnsModel decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader protoReader = new ProtoReader(buffer);
        return decode(protoReader);
    }

    public static HttpDnsModel decode(ProtoReader reader) throws IOException {
        HttpDnsModel httpDnsModel = new HttpDnsModel();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            // Tag numbers do not follow field order: tag 1 is hostname and tag 2 is enable. Match
            // any new case against the message layout, not the field declarations.
            switch (nextTag) {
                case 1:
                    httpDnsModel.hostname = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    httpDnsModel.enable = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 3:
                    httpDnsModel.ips = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    httpDnsModel.ttl = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return httpDnsModel;
    }
}
