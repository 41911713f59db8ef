/*
 * Top-level container of payment methods: EMI lists, card strings, buy-now-pay-later providers, a
 * wallet and a net-banking block, filled by Gson from JSON or by Wire from protobuf. decode sends
 * each tag to the matching nested decoder on one shared reader, appending repeated fields and
 * overwriting single ones. Unlike the other decoders here, it closes the message inside the switch
 * on tag -1.
 */
package com.mi.global.shopcomponents.newmodel.pay.payinfo;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class NewPayList {
    @SerializedName("emi")
    public ArrayList<NewEmi> emi = new ArrayList<>();
    @SerializedName("cards")
    public ArrayList<String> cards = new ArrayList<>();
    @SerializedName("emiNew")
    public ArrayList<NewEmiDebit> emiNew = new ArrayList<>();
    /**
     * The field name differs from its JSON key "bnpl"; Gson goes by the annotation, and protobuf
     * fills the list from tag 7.
     */
    @SerializedName("bnpl")
    public ArrayList<BNPLInfo> bnplInfos = new ArrayList<>();

    @SerializedName("wallet")
    public NewWallet wallet;
    @SerializedName("netbank")
    public NewNetBank netbank;

    public static NewPayList decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    /**
     * Tags 1, 2, 6 and 7 accumulate into lists, while tags 3 and 4 replace netbank and wallet, so
     * a second tag 4 discards the first wallet.
     */
    public static NewPayList decode(ProtoReader reader) throws IOException {
        NewPayList newPayList = new NewPayList();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            switch (nextTag) {
                // End of message: endMessage runs before the return, so a nested caller's reader
                // goes back to its own scope.
                case -1:
                    reader.endMessage(token);
                    return newPayList;
                case 1:
                    newPayList.emi.add(NewEmi.decode(reader));
                    break;
                case 2:
                    newPayList.cards.add(ProtoAdapter.STRING.decode(reader));
                    break;
                case 3:
                    newPayList.netbank = NewNetBank.decode(reader);
                    break;
                case 4:
                    newPayList.wallet = NewWallet.decode(reader);
                    break;
                // Tag 5 has no case and falls to the default branch; tag 6 collects NewEmiDebit
                // groups, each with its own banks.
                case 6:
                    newPayList.emiNew.add(NewEmiDebit.decode(reader));
                    break;
                case 7:
                    newPayList.bnplInfos.add(BNPLInfo.decode(reader));
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
    }
}
