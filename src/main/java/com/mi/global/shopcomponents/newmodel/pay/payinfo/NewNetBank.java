/*
 * Carries net-banking choices: a list of plain recommended strings, a list of richer
 * RecommendNewModel entries and an all_json string. Gson maps it from JSON, or Wire reads it from
 * protobuf. The outer decode appends tag 1 strings and tag 3 nested messages, reading the latter
 * through RecommendNewModel.decode on the same reader. NewPayList reads one NewNetBank from its
 * tag 3.
 */
package com.mi.global.shopcomponents.newmodel.pay.payinfo;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class NewNetBank {
    @SerializedName("recommend")
    public ArrayList<String> recommend = new ArrayList<>();
    @SerializedName("recommendNew")
    public ArrayList<RecommendNewModel> recommendNew = new ArrayList<>();
    /**
     * Kept as the raw string read from tag 2; nothing here parses it.
     */
    @SerializedName("all_json")
    public String all_json;

    public static NewNetBank decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewNetBank decode(ProtoReader reader) throws IOException {
        NewNetBank newNetBank = new NewNetBank();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    // ProtoAdapter.STRING reads one length-prefixed UTF-8 value, and each
                    // occurrence is appended instead of overwriting.
                    newNetBank.recommend.add(ProtoAdapter.STRING.decode(reader));
                    break;
                case 2:
                    newNetBank.all_json = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // The nested decode opens its own message scope, so its inner tags 1 to 3 are
                    // not confused with this message's tags of the same numbers.
                    newNetBank.recommendNew.add(RecommendNewModel.decode(reader));
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return newNetBank;
    }

    /**
     * Static nested type, so it can be created and decoded without a NewNetBank instance; each
     * holds one recommended bank's key, image and gateway.
     */
    public static class RecommendNewModel {
        @SerializedName("img")
        public String img;
        @SerializedName("bank_key")
        public String bank_key;
        @SerializedName("gateway")
        public String gateway;

        public static RecommendNewModel decode(byte[] bytes) throws IOException {
            Buffer buffer = new Buffer().write(bytes);
            return decode(new ProtoReader(buffer));
        }

        /**
         * Tag 1 maps to bank_key and tag 2 to img, the reverse of the declaration order.
         */
        public static RecommendNewModel decode(ProtoReader reader) throws IOException {
            RecommendNewModel recommendNewModel = new RecommendNewModel();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        recommendNewModel.bank_key = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        recommendNewModel.img = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        recommendNewModel.gateway = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Skips unknown tags inside the nested message only; endMessage then
                        // returns the reader to the outer message's scope.
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
            reader.endMessage(token);
            return recommendNewModel;
        }
    }
}
