/*
 * Decodes a single note string from protobuf. Tag 1 fills desc, and every other tag is read and
 * thrown away. The byte-array overload just wraps the bytes and hands a ProtoReader to the reader
 * overload.
 */
package com.mi.global.shop.newmodel.sync;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import i.c_2;

import java.io.IOException;

public class NewVersionInfoNote {
    public String desc;
    
    public NewVersionInfoNote() {
    }
    
    public static NewVersionInfoNote decode(byte[] bytes) throws IOException {
        c_2 buffer = new c_2().b(bytes);
        return decode(new ProtoReader(buffer));
    }
    
    public static NewVersionInfoNote decode(ProtoReader reader) throws IOException {
        NewVersionInfoNote note = new NewVersionInfoNote();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    // If tag 1 repeats, desc keeps the last value read; an empty message leaves
                    // desc null.
                    note.desc = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return note;
    }
}
