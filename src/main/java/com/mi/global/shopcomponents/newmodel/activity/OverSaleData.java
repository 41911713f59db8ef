/*
 * Describes one over-sale period: its start, end and update times, text forms of the start and
 * end, and an info string. The fields can be filled in two ways. Gson maps them from the
 * snake_case JSON keys, and decode maps them from protobuf tags 1 to 6. decode starts from a fresh
 * object and sets only the tags present in the stream. For example, a message with tag 3 set to
 * "x" and tag 9 present yields info "x", skips tag 9, and leaves startTime, endTime and updateTime
 * at 0.
 */
package com.mi.global.shopcomponents.newmodel.activity;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

public class OverSaleData {

    /**
     * The three time fields are plain longs, and neither path converts their units.
     */
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("end_time")
    public long endTime;
    @SerializedName("info")
    public String info;
    @SerializedName("update_time")
    public long updateTime;
    @SerializedName("start_time_txt")
    public String startTimeTxt;
    @SerializedName("end_time_txt")
    public String endTimeTxt;

    public static OverSaleData decode(byte[] value) throws IOException {
        okio.Buffer buffer = new okio.Buffer().write(value);
        return decode(new ProtoReader(buffer));
    }

    public static OverSaleData decode(ProtoReader reader) throws IOException {
        OverSaleData obj = new OverSaleData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    // INT64 returns a boxed Long, which is unboxed into the primitive field; the
                    // other INT64 tags work the same way.
                    obj.startTime = ProtoAdapter.INT64.decode(reader);
                    break;
                case 2:
                    obj.endTime = ProtoAdapter.INT64.decode(reader);
                    break;
                case 3:
                    obj.info = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    obj.updateTime = ProtoAdapter.INT64.decode(reader);
                    break;
                case 5:
                    obj.startTimeTxt = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    obj.endTimeTxt = ProtoAdapter.STRING.decode(reader);
                    break;
                // Tags above 6, or any tag not listed, are read through their wire encoding and
                // dropped, so adding fields on the sender side does not break this decoder.
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // Closes the message with the token from beginMessage.
        reader.endMessage(token);
        return obj;
    }
}
