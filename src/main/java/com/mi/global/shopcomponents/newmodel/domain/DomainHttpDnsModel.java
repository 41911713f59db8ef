/*
 * Decodes a protobuf host record into public fields: hostname and oldHostname (tags 1 and 2), IP
 * strings (tag 3), ttl (tag 4) and an enable flag (tag 5). The fields carry no Gson annotations,
 * so only the decoders shown here fill them. Missing tags leave null strings, zero ttl and false.
 */
package com.mi.global.shopcomponents.newmodel.domain;


import java.io.IOException;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class DomainHttpDnsModel {
    public String hostname;
    public String oldHostname;
    /**
     * Created up front so repeated tag-3 entries can be appended. With no IPs the list is empty,
     * not null.
     */
    public ArrayList<String> ips = new ArrayList<>();
    public long ttl;
    public boolean enable;

    public static DomainHttpDnsModel decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static DomainHttpDnsModel decode(ProtoReader reader) throws IOException {
        DomainHttpDnsModel  message = new DomainHttpDnsModel ();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    message.hostname = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    message.oldHostname = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // Each tag-3 occurrence appends one address in wire order, and duplicates are
                    // kept. For example, three tag-3 fields give a list of size 3.
                    message.ips.add(ProtoAdapter.STRING.decode(reader));
                    break;
                case 4:
                    // INT64 is read into a long, so the full 64-bit range fits.
                    message.ttl = ProtoAdapter.INT64.decode(reader);
                    break;
                case 5:
                    message.enable = ProtoAdapter.BOOL.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return message;
    }
}
