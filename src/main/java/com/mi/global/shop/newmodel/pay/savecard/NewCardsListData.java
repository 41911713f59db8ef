/*
 * Collects the user's saved cards from a protobuf message in which tag 1 repeats once per card.
 * The reader overload appends each decoded NewUserCardsType to user_cards in wire order and skips
 * any other tag. The byte-array overload wraps the bytes in a reader and delegates.
 */
package com.mi.global.shop.newmodel.pay.savecard;

import com.google.gson.a.c_2;
import com.mi.global.shop.newmodel.pay.payinfo.NewUserCardsType;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

public class NewCardsListData {
    @c_2(a = "user_cards")
    public ArrayList<NewUserCardsType> user_cards = new ArrayList<>();

    public static NewCardsListData decode(byte[] bytes) throws IOException {
        i.c_2 buffer = new i.c_2();
        buffer.b(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewCardsListData decode(ProtoReader protoReader) throws IOException {
        NewCardsListData newCardsListData = new NewCardsListData();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return newCardsListData;
            } else if (nextTag != 1) {
                // skip unknown fields
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                // Appends rather than assigns, so three tag-1 entries give a list of three cards
                // in the order they were read.
                newCardsListData.user_cards.add(NewUserCardsType.decode(protoReader));
            }
        }
    }
}
