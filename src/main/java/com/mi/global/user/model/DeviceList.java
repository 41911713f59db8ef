/*
 * Splits devices into a phone list and an IoT list. Each occurrence of a repeated protobuf field
 * is decoded by DeviceInfo.decode and appended to the list that matches its tag.
 */
package com.mi.global.user.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import java.util.ArrayList;

import okio.Buffer;

public class DeviceList {
    /**
     * Both lists are created here, so after decode they are empty rather than null when the
     * message has no devices of a kind.
     */
    public DeviceList(){
        phones_devices = new ArrayList<>();
        iot_devices = new ArrayList<>();
    }

    public static DeviceList decode(byte[] json) throws IOException {
        Buffer buffer = new Buffer().write(json);
        return DeviceList.decode(new ProtoReader(buffer));
    }

    public static DeviceList decode(ProtoReader reader) throws IOException {
        DeviceList entity = new DeviceList();

        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    // Tag 1 entries go to phones_devices and tag 2 entries go to iot_devices, each
                    // kept in the order they arrive.
                    entity.phones_devices.add(DeviceInfo.decode(reader));
                    break;
                case 2:
                    entity.iot_devices.add(DeviceInfo.decode(reader));
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return entity;
    }

    @SerializedName("phones_devices")
    public ArrayList<DeviceInfo> phones_devices;
    @SerializedName("iot_devices")
    public ArrayList<DeviceInfo> iot_devices;

}
