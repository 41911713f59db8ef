/*
 * Models a payment result whose payload holds a redirect URL and redirect type, readable from JSON
 * through Gson annotations or from protobuf bytes. The outer decode fills the inherited errno and
 * errmsg from tags 1 and 2. For tag 3 it hands the same reader to NewPayResultData.decode, which
 * reads only that nested message before control returns. Both levels skip unknown tags and stop
 * when nextTag returns -1.
 */
package com.mi.global.shopcomponents.newmodel.pay.payinfo;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewPayResult extends BaseResult {

    /**
     * Stays null when the response has no tag 3, so callers must check it before reading the
     * redirect fields.
     */
    @SerializedName("data")
    public NewPayResultData data;

    public static class NewPayResultData {

        @SerializedName("redirectUrl")
        public String redirectUrl;
        @SerializedName("redirectType")
        public String redirectType;

        /**
         * Entry point for bytes that hold only the redirect message, not a full response.
         */
        public static NewPayResultData decode(byte[] bytes) throws IOException {
            Buffer buffer = new Buffer();
            buffer.write(bytes);
            ProtoReader reader = new ProtoReader(buffer);
            return  decode(reader);
        }

        public static NewPayResultData decode(ProtoReader reader) throws IOException {
            NewPayResultData data = new NewPayResultData();
            // When called from the outer decode, this bounds reading to the nested message's
            // length, and endMessage then lets the outer loop continue.
            long beginMessage = reader.beginMessage();

            while (true) {
                while (true) {
                    int nextTag = reader.nextTag();
                    if(nextTag == -1) {
                        reader.endMessage(beginMessage);
                        return data;
                    }

                    switch(nextTag) {
                        case 1:
                            data.redirectUrl = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 2:
                            data.redirectType = ProtoAdapter.STRING.decode(reader);
                            break;
                        default:
                            // skip unknown fields
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            ProtoAdapter<?> adapter = fieldEncoding.rawProtoAdapter();
                            adapter.decode(reader);
                    }
                }
            }
        }

    }

    public static NewPayResult decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static NewPayResult decode(ProtoReader reader) throws IOException {
        NewPayResult result = new NewPayResult();
        long beginMessage = reader.beginMessage();

        while(true) {
            while(true) {
                int nextTag = reader.nextTag();
                if(nextTag == -1) {
                    reader.endMessage(beginMessage);
                    return result;
                }

                switch(nextTag) {
                    case 1:
                        // errno and errmsg live in BaseResult; a repeated tag 1 or 2 overwrites
                        // the earlier value.
                        result.errno = ProtoAdapter.INT32.decode(reader).intValue();
                        break;
                    case 2:
                        result.errmsg = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        // A second tag 3 replaces the earlier data object instead of merging into
                        // it.
                        result.data = NewPayResultData.decode(reader);
                        break;
                    default:
                        // skip unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        ProtoAdapter<?> adapter = fieldEncoding.rawProtoAdapter();
                        adapter.decode(reader);
                }
            }
        }
    }
}
