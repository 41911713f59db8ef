/*
 * Carries a device list, several link strings, a title and a message, decoded from protobuf tags 1
 * to 7. The byte-array overload only builds a reader over the bytes; the reader overload does the
 * work, and UserDeviceModel also calls it for its nested payload.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class UserDeviceData {
    @SerializedName("device_list")
    public DeviceList device_list;
    @SerializedName("support_url")
    public String support_url;
    @SerializedName("mi_id_settings_url")
    public String mi_id_settings_url;
    @SerializedName("exchange_url")
    public String exchange_url;
    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;
    @SerializedName("mi_home_url_android")
    public String mi_home_url_android;

    public static UserDeviceData decode(byte[] encodeBytes) throws IOException {
        Buffer buffer = new Buffer().write(encodeBytes);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    /**
     * Strings stay null for any tag that is absent, so an empty input leaves every field null.
     */
    public static UserDeviceData decode(ProtoReader reader) throws IOException {
        UserDeviceData user = new UserDeviceData();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
                case 1:
                    // Hands off to DeviceList's decoder, which has to consume exactly the nested
                    // message so that nextTag resumes at the following field.
                    user.device_list = DeviceList.decode(reader);
                    break;
                case 2:
                    user.support_url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    user.mi_id_settings_url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    user.exchange_url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    user.title = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    user.message = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    user.mi_home_url_android = ProtoAdapter.STRING.decode(reader);
                    break;
                default: {
                    // Skips unknown tags by wire type; without this step the next nextTag would
                    // read from inside the skipped value.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                }
            }
        }
        reader.endMessage(token);
        return user;
    }

}
