/*
 * Describes one device by image, name and model string, filled from protobuf tags 1 to 3 through
 * the same decode pattern as the other models. DeviceList decodes each of its entries with this
 * reader overload.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class DeviceInfo {
    public static DeviceInfo decode(byte[] json) throws IOException {
        Buffer buffer = new Buffer().write(json);
        return DeviceInfo.decode(new ProtoReader(buffer));
    }

    public static DeviceInfo decode(ProtoReader reader) throws IOException {
        DeviceInfo entity = new DeviceInfo();

        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    entity.device_image = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    entity.device_name = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // Tag 3 fills device_mode; fields that never arrive stay null.
                    entity.device_mode = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return entity;
    }

    @SerializedName("device_image")
    public String device_image;
    @SerializedName("device_name")
    public String device_name;
    /**
     * The Gson key is "device_model", unlike the Java field name device_mode, so JSON must use
     * "device_model" to set this field.
     */
    @SerializedName("device_model")
    public String device_mode;

}
