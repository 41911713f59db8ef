/*
 * Decodes a protobuf response whose tag 3 holds a VirtualViewModel message, delegating that nested
 * field to VirtualViewModel's reader-based decode. Every other tag is skipped, so the fields
 * inherited from BaseResult are not filled by this decode.
 */
package com.mi.global.shop.newmodel.virtualview;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shop.newmodel.BaseResult;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

import java.io.IOException;

public class VirtualViewResult extends BaseResult {

    @SerializedName("data")
    public VirtualViewModel data;

    public VirtualViewResult() {
         // Gives data a default model, so a message without tag 3 still yields a non-null data
         // whose version_info is also non-null.
         data = new VirtualViewModel();
    }

    public static VirtualViewResult decode(byte[] buff) throws IOException {
        Buffer source = new Buffer().write(buff);
        ProtoReader reader = new ProtoReader(source);
        return (VirtualViewResult) VirtualViewResult.decode(reader);
    }


    public static VirtualViewResult decode(ProtoReader protoReader) throws IOException {
        VirtualViewResult vvm = new VirtualViewResult();
        long token = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(token);
                return vvm;
            } else if (nextTag != 3) {
                protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
            } else {
                // The nested decode begins and ends its own message, so this loop resumes just
                // after the tag 3 field.
                vvm.data = VirtualViewModel.decode(protoReader);
            }
        }
    }

}
