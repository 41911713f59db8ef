/*
 * Decodes a protobuf component response by hand with Wire's ProtoReader. Tags 1, 2 and 5 fill
 * errno, errmsg and data, and every other tag is read and thrown away. The byte-array overload
 * gets a reader from CommonUtil and passes it to the reader overload.
 */
package com.mi.global.shopcomponents.newmodel;


import java.io.IOException;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.util.CommonUtil;

public class ComponentBean extends BaseResult {
    /**
     * decode never sets security or common, so a decoded object keeps false and null here.
     */
    public boolean security;
    public Object common;
    public ComponentInfo data;

    public static ComponentBean decode(byte[] value) throws IOException {
        return decode(CommonUtil.getProtoReader(value));
    }

    public static ComponentBean decode(ProtoReader reader) throws IOException {
        ComponentBean obj = new ComponentBean();
        // The token returned here must go back to the matching end call to close this message
        // level.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            // nextTag returns -1 once the message's bytes are used up, which is the only exit from
            // the loop.
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    obj.errno = ProtoAdapter.INT32.decode(reader).intValue();
                    break;
                case 2:
                    obj.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    obj.data = ComponentInfo.decode(reader);
                    break;
                default:
                    // Unknown fields still have to be consumed by their wire encoding; otherwise
                    // the next nextTag would start reading inside that field's payload.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // Closes the message through the variant that also collects unknown fields; the value it
        // returns is dropped.
        reader.endMessageAndGetUnknownFields(token);
        return obj;
    }

}
