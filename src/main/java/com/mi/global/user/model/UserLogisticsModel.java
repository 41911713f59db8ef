/*
 * Decodes a logistics response: the envelope takes errno, errmsg and a nested DataInfo, and
 * DataInfo collects two repeated lists, one of ExpressServiceInfo entries and one of
 * WaitingCommentItem entries. Each nested message is read in place by its own decode, which
 * returns once its tags run out and hands control back to the enclosing loop.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

import okio.Buffer;

public class UserLogisticsModel extends BaseResult {
    @SerializedName("data")
    public DataInfo data;
    public static UserLogisticsModel decode(byte[] encodeBytes) throws IOException {
        Buffer buffer = new Buffer().write(encodeBytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public static UserLogisticsModel decode(ProtoReader reader) throws IOException {
        UserLogisticsModel model = new UserLogisticsModel();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1:
                    model.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    model.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // Stays null if tag 3 is absent; a tag 3 that is present but empty still gives
                    // a DataInfo with two empty lists.
                    model.data = DataInfo.decode(reader);
                    break;
                default: {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return model;
    }

    public static class DataInfo {
        @SerializedName("expressing_order_list")
        public ArrayList<ExpressServiceInfo> expressing_order_list = new ArrayList<>();
        @SerializedName("waiting_comment_order_list")
        public ArrayList<WaitingCommentItem> waiting_comment_order_list = new ArrayList<>();

        public static DataInfo decode(byte[] encodeBytes) throws IOException {
            Buffer buffer = new Buffer().write(encodeBytes);
            ProtoReader reader = new ProtoReader(buffer);
            return decode(reader);
        }

        public static DataInfo decode(ProtoReader reader) throws IOException {
            DataInfo dataInfo = new DataInfo();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        // Each occurrence of tag 1 adds one element in wire order; for example,
                        // three tag-1 fields and one tag-2 field give lists of sizes 3 and 1.
                        dataInfo.expressing_order_list.add(ExpressServiceInfo.decode(reader));
                        break;
                    case 2:
                        dataInfo.waiting_comment_order_list.add(WaitingCommentItem.decode(reader));
                        break;
                    default: {
                        // Unknown tags are consumed and ignored, and both lists stay unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        fieldEncoding.rawProtoAdapter().decode(reader);
                    }
                }
            }
            reader.endMessage(token);
            return dataInfo;
        }
    }
}
