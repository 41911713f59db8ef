package com.mi.global.shopcomponents.newmodel.pay.payinfo;


import java.io.IOException;
import com.google.gson.annotations.c;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

/**
 * Tags 1 and 2 fill the inherited errno and errmsg, and tag 3 fills the nested data message.
 */
public class NewPayGoBFLResult extends BaseResult {

    @c("data")
    public NewPayGoResultData data;

    public static NewPayGoBFLResult decode(byte[] bare) throws IOException {
        okio.c buffer = new okio.c().C0(bare);
        return decode(new ProtoReader(buffer));
    }

    public static NewPayGoBFLResult decode(ProtoReader reader) throws IOException {
        NewPayGoBFLResult value = new NewPayGoBFLResult();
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
                    // A missing tag 3 leaves data null. A repeated tag 3 replaces the earlier
                    // value and does not merge with it, since each call builds a new instance.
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


    /**
     * Tag 1 is html, 2 params and 3 ext, so the declaration order is not the wire order.
     */
    public static class NewPayGoResultData {
        @c("html")
        public String html;

        @c("ext")
        public String ext;

        /**
         * Held as a raw string. decode does not turn it into Params.
         */
        @c("params")
        public String params;

        public static NewPayGoResultData decode(byte[] bare) throws IOException {
            okio.c buffer = new okio.c().C0(bare);
            return decode(new ProtoReader(buffer));
        }

        public static NewPayGoResultData decode(ProtoReader reader) throws IOException {
            NewPayGoResultData value = new NewPayGoResultData();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        value.html = ProtoAdapter.STRING.decode(reader);
                        break;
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
     * Has no protobuf decoder, unlike the other types in this file.
     */
    public static class Params {
        @c("url")
        public String url;
        @c("code")
        public String code;
        @c("msg")
        public String msg;
    }
}
