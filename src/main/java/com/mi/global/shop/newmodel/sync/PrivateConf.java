/*
 * Decodes privacy configuration from protobuf: a boolean usage flag in tag 1 and a notice string
 * in tag 2, with other tags skipped. Byte input is wrapped and routed through the ProtoReader
 * overload, which returns a new instance per call.
 */
package com.mi.global.shop.newmodel.sync;

import com.google.gson.a.c_2;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class PrivateConf {
    @c_2(a = "isUserCanUse")
    public boolean isUserCanUse = true;
    
    @c_2(a = "userNotice")
    public String userNotice;
    
    public PrivateConf() {
    }
    
    public static PrivateConf decode(byte[] bytes) throws IOException {
        i.c_2 buffer = new i.c_2().b(bytes);
        return decode(new ProtoReader(buffer));
    }
    
    public static PrivateConf decode(ProtoReader reader) throws IOException {
        PrivateConf conf = new PrivateConf();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    // The default is overwritten only when tag 1 is present, and an explicit false
                    // here turns the flag off.
                    conf.isUserCanUse = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 2:
                    conf.userNotice = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return conf;
    }
}
