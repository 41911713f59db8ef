/*
 * Holds a list of saved user cards, filled by Gson from user_cards or decoded from protobuf bytes
 * through Wire's ProtoReader after the bytes are wrapped in an okio buffer.
 */
package com.mi.global.shopcomponents.newmodel.pay.savecard;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.pay.payinfo.NewUserCardsType;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

public class NewCardsListData {

    @SerializedName("user_cards")
    public ArrayList<NewUserCardsType> user_cards;

    public NewCardsListData() {
        // The list starts empty, so decode can append to it, and a message with no cards yields an
        // empty list rather than null.
        this.user_cards = new ArrayList<>();
    }


    public static NewCardsListData decode(byte[] bytes) throws IOException {
        okio.Buffer source = new okio.Buffer();
        source.write(bytes);
        return decode(new ProtoReader(source));
    }

    public static NewCardsListData decode(ProtoReader reader) throws IOException {
        NewCardsListData data = new NewCardsListData();

        long token = reader.beginMessage();


        while (true) {
            int tag = reader.nextTag();

            if (tag == -1) {
                break;
            }

            switch (tag) {
                case 1:
                    // Tag 1 may repeat: each occurrence decodes one nested card message, which is
                    // appended in wire order.
                    data.user_cards.add(NewUserCardsType.decode(reader));
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return data;
    }


}
