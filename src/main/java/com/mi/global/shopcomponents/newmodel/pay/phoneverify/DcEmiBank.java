/*
 * Decodes a DcEmiBank record from protobuf: field 1 sets bank, and each field-2 value is decoded
 * as an int32 and appended to rate. DcEmiPhoneVerifyData.decode reaches it once per list element
 * and shares its reader; the byte-array overload decodes a record directly.
 */
package com.mi.global.shopcomponents.newmodel.pay.phoneverify;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class DcEmiBank {
    @SerializedName("bank")
    public String bank;

    @SerializedName("rate")
    public ArrayList<Integer> rate = new ArrayList<>();

    public static DcEmiBank decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer = buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static DcEmiBank decode(ProtoReader reader) throws IOException {
        DcEmiBank result = new DcEmiBank();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) break;
            switch (nextTag){
                case 1:
                    result.bank = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    // Each field-2 value read adds one element in wire order, and with no field 2
                    // the list stays empty. Example: 0x10 0x03 0x10 0x06 gives rate [3, 6].
                    result.rate.add(ProtoAdapter.INT32.decode(reader));
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }

        }
        reader.endMessage(token);
        return result;
    }
}
