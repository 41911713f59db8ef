/*
 * Describes one insurance entry with an IMEI, SKU, status, start and end values, a message and a
 * URL, filled from JSON via Gson names or from protobuf bytes via Wire, and carried across Android
 * components as a Parcelable. decode assigns field numbers 1 to 8 in declaration order and skips
 * any others. Boxed fields stay null when absent, while isIMEI is a primitive that defaults to
 * false. writeToParcel and the Parcel constructor must keep the same eight-value order, so a new
 * field has to be added at the same position in both.
 */
package com.mi.global.shopcomponents.newmodel.order;


import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewOrderInsuranceListItem implements Parcelable {
    @SerializedName(value = "imei")
    public String imei;

    @SerializedName(value = "sku")
    public Long sku;

    @SerializedName(value = "status")
    public Long status;

    @SerializedName(value = "startDate")
    public Long startDate;

    @SerializedName(value = "endDate")
    public Long endDate;

    @SerializedName(value = "message")
    public String message;

    @SerializedName(value = "url")
    public String url;

    /**
     * Primitive, unlike the numeric fields, so it is false rather than null whenever JSON or
     * protobuf input omits it.
     */
    @SerializedName(value = "isIMEI")
    public boolean isIMEI;

    public NewOrderInsuranceListItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imei);
        // The four Long fields go through writeValue, which writes a type tag before each value so
        // that a null stays null after readValue.
        dest.writeValue(this.sku);
        dest.writeValue(this.status);
        dest.writeValue(this.startDate);
        dest.writeValue(this.endDate);
        dest.writeString(this.message);
        dest.writeString(this.url);
        // Encoded as a single byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.isIMEI ? (byte) 1 : (byte) 0);
    }

    public static NewOrderInsuranceListItem decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }
    public static NewOrderInsuranceListItem decode(ProtoReader reader) throws IOException {
        NewOrderInsuranceListItem item = new NewOrderInsuranceListItem();
        long token = reader.beginMessage();
        // Each tag is a protobuf field number; for example a key byte of 0x10 is field 2 with the
        // varint wire type, so that varint is read as a signed 64-bit sku.
        for (int len = reader.nextTag(); len != -1; len = reader.nextTag()) {
            switch (len) {
                case 1:
                    item.imei = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    item.sku = ProtoAdapter.INT64.decode(reader);
                    break;
                case 3:
                    item.status = ProtoAdapter.INT64.decode(reader);
                    break;
                case 4:
                    item.startDate = ProtoAdapter.INT64.decode(reader);
                    break;
                case 5:
                    item.endDate = ProtoAdapter.INT64.decode(reader);
                    break;
                case 6:
                    item.message = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    item.url = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    // Unboxed at once because isIMEI is primitive.
                    item.isIMEI = ProtoAdapter.BOOL.decode(reader).booleanValue();
                    break;
                default:
                    // skip unknown fields
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return item;
    }

    /**
     * Reads in the exact order writeToParcel wrote: a string, four boxed Longs, two strings, then
     * the flag byte; any mismatch would shift every later value.
     */
    protected NewOrderInsuranceListItem(Parcel in) {
        this.imei = in.readString();
        this.sku = (Long) in.readValue(Long.class.getClassLoader());
        this.status = (Long) in.readValue(Long.class.getClassLoader());
        this.startDate = (Long) in.readValue(Long.class.getClassLoader());
        this.endDate = (Long) in.readValue(Long.class.getClassLoader());
        this.message = in.readString();
        this.url = in.readString();
        this.isIMEI = in.readByte() != 0;
    }

    public static final Creator<NewOrderInsuranceListItem> CREATOR = new Creator<NewOrderInsuranceListItem>() {
        @Override
        public NewOrderInsuranceListItem createFromParcel(Parcel source) {
            return new NewOrderInsuranceListItem(source);
        }

        @Override
        public NewOrderInsuranceListItem[] newArray(int size) {
            return new NewOrderInsuranceListItem[size];
        }
    };
}
