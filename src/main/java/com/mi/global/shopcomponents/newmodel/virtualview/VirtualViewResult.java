/*
 * Decodes a protobuf-encoded response whose tag 3 holds a nested VirtualViewModel, skipping every
 * other tag, so decode sets no field inherited from BaseResult. The byte-array overload wraps the
 * bytes in an okio Buffer and delegates to the reader overload.
 */
package com.mi.global.shopcomponents.newmodel.virtualview;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoReader;

public class VirtualViewResult extends BaseResult {
    @SerializedName("data")
    public VirtualViewModel data = new VirtualViewModel();

    public VirtualViewResult() {
    }

    public static VirtualViewResult decode(byte[] data) throws IOException {
        okio.Buffer buffer = new okio.Buffer();
        buffer.write(data);
        return decode(new com.squareup.wire.ProtoReader(buffer));
    }

    public static VirtualViewResult decode(ProtoReader reader) throws IOException {
        VirtualViewResult messageValue = new VirtualViewResult();
        long ttl = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                reader.endMessage(ttl);
                return messageValue;
            } else if (nextTag != 3) {
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            } else {
                messageValue.data = VirtualViewModel.decode(reader);
            }
        }
    }
}
