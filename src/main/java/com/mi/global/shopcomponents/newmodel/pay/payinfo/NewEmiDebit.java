/*
 * Groups EMI offers under a type, title and gateway, with a list of NewEmi banks, filled through
 * Gson JSON mapping or Wire protobuf decoding. The reader decode assigns tags 1 to 6 to scalars
 * and passes each tag 7 message to NewEmi.decode, which in turn decodes its own rate list.
 * NewPayList collects these from its repeated tag 6.
 */
package com.mi.global.shopcomponents.newmodel.pay.payinfo;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class NewEmiDebit {

    @SerializedName("enable")
    public boolean enable;
    @SerializedName("gateway")
    public String gateway;
    @SerializedName("key")
    public String key;
    @SerializedName("emi_type")
    public String emi_type;
    @SerializedName("title")
    public String title;
    @SerializedName("sub_title")
    public String sub_title;
    /**
     * Starts empty and grows by one NewEmi per tag 7 message; stays empty when none are sent.
     */
    @SerializedName("bank")
    public ArrayList<NewEmi> bank = new ArrayList<>();

    public static NewEmiDebit decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    /**
     * Tag order differs from field order: tag 1 is emi_type and tag 4 is enable. Check the switch,
     * not the declarations, when mapping a new field.
     */
    public static NewEmiDebit decode(ProtoReader reader) throws IOException {
        NewEmiDebit newEmiDebit = new NewEmiDebit();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    newEmiDebit.emi_type = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    newEmiDebit.title = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    newEmiDebit.sub_title = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    newEmiDebit.enable = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 5:
                    newEmiDebit.gateway = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    newEmiDebit.key = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    // The nested call consumes one embedded bank message, including its rates,
                    // before control returns here.
                    newEmiDebit.bank.add(NewEmi.decode(reader));
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return newEmiDebit;
    }
}
