/*
 * Decodes a protobuf response into three nested levels: the outer result reads errno, errmsg and a
 * Data message, Data reads a repeated list of Recommend entries, a shade word, an exp_id string
 * and a single sharding Recommend, and each Recommend reads three strings and a tracking message
 * decoded by NewSearchResult.FrmTrackBean. Every level runs the same Wire loop over one shared
 * ProtoReader, and each nested decode brackets itself with beginMessage and endMessage so control
 * returns to the parent loop at the next tag.
 */
package com.mi.global.shopcomponents.newmodel.search;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.mi.global.shopcomponents.search.newresult.NewSearchResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class SearchRecommendResult extends BaseResult {

    /**
     * Starts as an empty Data, so when tag 3 is absent callers still get an empty recommend list
     * instead of null.
     */
    @SerializedName("data")
    public Data data = new Data();

    public static SearchRecommendResult decode(byte[] protoBuff) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(protoBuff);
        ProtoReader protoReader = new ProtoReader(buffer);
        return decode(protoReader);
    }

    public static SearchRecommendResult decode(ProtoReader reader) throws IOException {
        SearchRecommendResult model = new SearchRecommendResult();
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {

            switch (tag) {

                case 1:
                    model.errno = ProtoAdapter.INT32.decode(reader);
                    break;

                case 2:
                    model.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;

                // A second tag 3 replaces the earlier Data entirely, discarding recommendations
                // collected so far.
                case 3:
                    model.data = Data.decode(reader);
                    break;

                default:
                    // skip unknown fields
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    // peekFieldEncoding reports the wire type so the matching raw adapter consumes
                    // exactly that field's bytes, keeping the reader aligned for the next tag.
                    fieldEncoding.rawProtoAdapter().decode(reader);
            }

        }

        reader.endMessage(token);
        return model;
    }

    public static class Data {
        @SerializedName("recommend")
        public ArrayList<Recommend> recommend = new ArrayList<>();

        public String shade_word;

        public String exp_id;

        /**
         * Decoded from tag 4 and stays null when that tag is absent, unlike recommend, which
         * starts empty.
         */
        public Recommend sharding;

        public static Data decode(byte[] protoBuff) throws IOException {
            Buffer buffer = new Buffer();
            buffer.write(protoBuff);
            ProtoReader protoReader = new ProtoReader(buffer);
            return decode(protoReader);
        }

        public static Data decode(ProtoReader reader) throws IOException {
            Data model = new Data();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {

                switch (tag) {

                    // Each occurrence of tag 1 appends one decoded Recommend, so three tag-1
                    // fields yield a list of size three in the same order.
                    case 1:
                        model.recommend.add(Recommend.decode(reader));
                        break;

                    case 2:
                        model.shade_word = ProtoAdapter.STRING.decode(reader);
                        break;

                    //exp_id : 实验参数
                    case 3:
                        model.exp_id = ProtoAdapter.STRING.decode(reader);
                        break;

                    case 4:
                        // A repeated tag 4 overwrites the previous sharding entry rather than
                        // adding to a list.
                        model.sharding = Recommend.decode(reader);
                        break;

                    default:
                        // skip unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        fieldEncoding.rawProtoAdapter().decode(reader);
                }

            }

            reader.endMessage(token);
            return model;
        }
    }

    public static class Recommend {
        @SerializedName("name")
        public String name;
        @SerializedName("link")
        public String link;
        @SerializedName("type")
        public String type;

        @SerializedName("frm_track")
        public NewSearchResult.FrmTrackBean frmTrack;

        public static Recommend decode(byte[] protoBuff) throws IOException {
            Buffer buffer = new Buffer();
            buffer.write(protoBuff);
            ProtoReader protoReader = new ProtoReader(buffer);
            return decode(protoReader);
        }

        public static Recommend decode(ProtoReader reader) throws IOException {
            Recommend model = new Recommend();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {

                switch (tag) {

                    case 1:
                        model.name = ProtoAdapter.STRING.decode(reader);
                        break;

                    case 2:
                        model.link = ProtoAdapter.STRING.decode(reader);
                        break;

                    case 3:
                        model.type = ProtoAdapter.STRING.decode(reader);
                        break;

                    case 4:
                        // Hands the shared reader to the tracking type's decoder, which reads only
                        // this field's embedded message before the loop continues.
                        model.frmTrack = NewSearchResult.FrmTrackBean.decode(reader);
                        break;

                    default:
                        // skip unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        fieldEncoding.rawProtoAdapter().decode(reader);
                }

            }

            // endMessage takes the token from beginMessage and restores the enclosing message's
            // limit, so the parent loop continues after this entry.
            reader.endMessage(token);
            return model;
        }
    }
}
