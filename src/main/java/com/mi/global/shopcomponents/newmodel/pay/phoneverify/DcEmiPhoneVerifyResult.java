/*
 * Decodes a protobuf DcEmiPhoneVerifyResult. The errno and errmsg fields inherited from BaseResult
 * are filled from the top-level message. The data payload is decoded by
 * DcEmiPhoneVerifyData.decode, which in turn decodes each DcEmiBank, all on one ProtoReader. The
 * byte-array overload is the entry point for a raw response body.
 */
package com.mi.global.shopcomponents.newmodel.pay.phoneverify;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class DcEmiPhoneVerifyResult extends BaseResult {

    @SerializedName("data")
    public DcEmiPhoneVerifyData data;

    public static DcEmiPhoneVerifyResult decode(byte[] bytes) throws IOException {
        // okio's Buffer.write returns the same buffer, so the reassignment keeps the buffer that
        // now holds the bytes.
        Buffer buffer = new Buffer();
        buffer = buffer.write(bytes);
        return decode(new ProtoReader(buffer));
    }

    /**
     * Fields 1, 2 and 3 are read here into errno, errmsg and data. Other tags fall to the
     * skip branch.
     */
    public static DcEmiPhoneVerifyResult decode(ProtoReader reader) throws IOException {
        DcEmiPhoneVerifyResult result = new DcEmiPhoneVerifyResult();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) break;
            switch (nextTag){
                case 1:
                    // Example: bytes 0x08 0x05 are tag 1 with varint 5, so errno becomes 5.
                    result.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    result.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    result.data = DcEmiPhoneVerifyData.decode(reader);
                    break;
                default:
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }

        }
        reader.endMessage(token);
        return result;
    }

}
