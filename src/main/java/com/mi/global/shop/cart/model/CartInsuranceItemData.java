/*
 * Describes one insurance option attached to a cart item through thirteen string fields and one
 * boolean. It decodes from protobuf with Wire, mapping tags 1 through 14 to the fields in
 * declaration order. Parceling writes the same fourteen fields in that same order, and the Parcel
 * constructor must read them back in that order for each value to land in its own field.
 */
package com.mi.global.shop.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.c_2;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class CartInsuranceItemData implements Parcelable {

    @c_2(a = "validPeriod")
    public String validPeriod;
    @c_2(a = "imgInsurance")
    public String imgInsurance;
    @c_2(a = "insuranceDesc")
    public String insuranceDesc;
    @c_2(a = "insuranceType")
    public String insuranceType;
    @c_2(a = "insuranceUrl")
    public String insuranceUrl;
    @c_2(a = "mark")
    public String mark;
    @c_2(a = "learnMoreUrl")
    public String learnMoreUrl;
    @c_2(a = "TCText")
    public String TCText;
    @c_2(a = "TCUrl")
    public String TCUrl;
    @c_2(a = "LearnMoreUrlM")
    public String LearnMoreUrlM;
    @c_2(a = "TCUrlM")
    public String TCUrlM;
    /**
     * The only non-string field: tag 12 decodes it as a protobuf bool, and parceling stores it as
     * a single byte.
     */
    @c_2(a = "checked")
    public boolean checked;
    @c_2(a = "parentItemId")
    public String parentItemId;
    @c_2(a = "insurancePopup")
    public String insurancePopup;

    /**
     * Wraps the raw bytes in a buffer and delegates to the reader overload; an IOException from
     * the reader reaches the caller.
     */
    public static CartInsuranceItemData decode(byte[] data) throws IOException {
        i.c_2 buffer = new i.c_2();
        buffer.b(data);

        return decode(new ProtoReader(buffer));
    }

    public static CartInsuranceItemData decode(ProtoReader reader) throws IOException {
        CartInsuranceItemData value = new CartInsuranceItemData();

        final long token = reader.beginMessage();
        // Each tag overwrites its field, so if a tag repeats the last value wins; fields whose
        // tags are absent stay null, or false for checked.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1:
                    value.validPeriod = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    value.imgInsurance = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    value.insuranceDesc = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    value.insuranceType = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    value.insuranceUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    value.mark = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    value.learnMoreUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    value.TCText = ProtoAdapter.STRING.decode(reader);
                    break;
                case 9:
                    value.TCUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 10:
                    value.LearnMoreUrlM = ProtoAdapter.STRING.decode(reader);
                    break;
                case 11:
                    value.TCUrlM = ProtoAdapter.STRING.decode(reader);
                    break;
                case 12:
                    value.checked = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 13:
                    value.parentItemId = ProtoAdapter.STRING.decode(reader);
                    break;
                case 14:
                    value.insurancePopup = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // An unrecognised tag is consumed and discarded with the adapter for its wire
                    // encoding, which leaves the reader positioned at the next field.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    fieldEncoding.rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return value;
    }

    /**
     * Returns 0 because the object holds only strings and a boolean.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Null strings are allowed here; readString in the constructor returns them as null again.
        parcel.writeString(this.validPeriod);
        parcel.writeString(this.imgInsurance);
        parcel.writeString(this.insuranceDesc);
        parcel.writeString(this.insuranceType);
        parcel.writeString(this.insuranceUrl);
        parcel.writeString(this.mark);
        parcel.writeString(this.learnMoreUrl);
        parcel.writeString(this.TCText);
        parcel.writeString(this.TCUrl);
        parcel.writeString(this.LearnMoreUrlM);
        parcel.writeString(this.TCUrlM);
        // Stored as 1 or 0; the constructor turns any nonzero byte back into true.
        parcel.writeByte((byte) (this.checked ? 1 : 0));
        parcel.writeString(this.parentItemId);
        parcel.writeString(this.insurancePopup);
    }

    public CartInsuranceItemData() {
    }

    /**
     * Used by CREATOR. The fourteen reads mirror writeToParcel one to one, so a new field has to
     * be added at the same position in both.
     */
    protected CartInsuranceItemData(Parcel in) {
        this.validPeriod = in.readString();
        this.imgInsurance = in.readString();
        this.insuranceDesc = in.readString();
        this.insuranceType = in.readString();
        this.insuranceUrl = in.readString();
        this.mark = in.readString();
        this.learnMoreUrl = in.readString();
        this.TCText = in.readString();
        this.TCUrl = in.readString();
        this.LearnMoreUrlM = in.readString();
        this.TCUrlM = in.readString();
        this.checked = in.readByte() != 0;
        this.parentItemId = in.readString();
        this.insurancePopup = in.readString();
    }

    /**
     * Android uses this to rebuild single instances and arrays of this type from a Parcel.
     */
    public static final Parcelable.Creator<CartInsuranceItemData> CREATOR = new Parcelable.Creator<CartInsuranceItemData>() {
        @Override
        public CartInsuranceItemData createFromParcel(Parcel source) {
            return new CartInsuranceItemData(source);
        }

        @Override
        public CartInsuranceItemData[] newArray(int size) {
            return new CartInsuranceItemData[size];
        }
    };
}
