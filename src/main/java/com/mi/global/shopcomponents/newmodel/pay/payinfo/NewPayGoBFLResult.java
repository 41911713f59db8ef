/*
 * Models the pay-go response both as a Gson JSON target and as a protobuf message. The outer
 * decode reads the error code, the message and a nested NewPayGoResultData from tags 1 to 3. For
 * the nested message it hands the same reader to NewPayGoResultData.decode, which reads three
 * string fields. Params is a separate JSON holder for url, code and msg and has no protobuf
 * decode.
 */
package com.mi.global.shopcomponents.newmodel.pay.payinfo;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

public class NewPayGoBFLResult extends BaseResult {

    @SerializedName("data")
    public NewPayGoResultData data;

    public static NewPayGoBFLResult decode(byte[] bare) throws IOException {
        okio.Buffer buffer = new okio.Buffer().write(bare);
        return decode(new ProtoReader(buffer));
    }

    public static NewPayGoBFLResult decode(ProtoReader reader) throws IOException {
        NewPayGoBFLResult value = new NewPayGoBFLResult();
        // endMessage has to receive the token that beginMessage returned, after nextTag reports
        // -1, so this message's bounds are closed before an enclosing reader continues.
        long token = reader.beginMessage();
        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    value.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    value.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    value.data = NewPayGoResultData.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return value;
    }


    public static class NewPayGoResultData {
        @SerializedName("html")
        public String html;

        @SerializedName("ext")
        public String ext;

        @SerializedName("params")
        public String params;

        public static NewPayGoResultData decode(byte[] bare) throws IOException {
            okio.Buffer buffer = new okio.Buffer().write(bare);
            return decode(new ProtoReader(buffer));
        }

        /**
         * Fields missing from the bytes stay null, and a repeated tag overwrites the earlier
         * value.
         */
        public static NewPayGoResultData decode(ProtoReader reader) throws IOException {
            NewPayGoResultData value = new NewPayGoResultData();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        value.html = ProtoAdapter.STRING.decode(reader);
                        break;
                    // Tag numbers run html, params, ext, not the field declaration order: tag 2 is
                    // params and tag 3 is ext.
                    case 2:
                        value.params = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        value.ext = ProtoAdapter.STRING.decode(reader);
                        break;

                    default:
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
            reader.endMessage(token);
            return value;
        }
    }

    /**
     * Has no decode method of its own; it is only populated through the Gson names below.
     */
    public static class Params {
        @SerializedName("url")
        public String url;
        @SerializedName("code")
        public String code;
        @SerializedName("msg")
        public String msg;
    }
}
