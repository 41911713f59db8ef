/*
 * Holds a list of SddNddItemData delivery entries and one SddNddDialogData popup. They come either
 * from a protobuf message read through Wire's ProtoReader or from an Android Parcel. decode walks
 * the message tag by tag and hands each nested message to the item or dialog class's own
 * reader-based decode. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.mi.global.shop.newmodel.delivery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.SerializedName;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

public class SddNddData implements Parcelable {
    @SerializedName(value = "supportList")
    public ArrayList<SddNddItemData> supportList;
    @SerializedName(value = "popup")
    public SddNddDialogData popup;

    /**
     * Starts with an empty list so decode can append each tag-1 entry without a null check.
     */
    public SddNddData() {
        supportList = new ArrayList<>();
    }

    protected SddNddData(Parcel in) {
        // Reads in the order writeToParcel wrote, list first and then popup. A list written as
        // null comes back as null rather than empty.
        supportList = in.createTypedArrayList(SddNddItemData.CREATOR);
        popup = in.readParcelable(SddNddDialogData.class.getClassLoader());
    }

    public static SddNddData decode(byte[] bytes) throws IOException {
        final i.Buffer source = new i.Buffer().write(bytes);

        return decode(new ProtoReader(source));
    }

    public static SddNddData decode(ProtoReader reader) throws IOException {
        SddNddData obj = new SddNddData();

        long token = reader.beginMessage();

        int tag;
        // nextTag returns -1 once the message opened by beginMessage is used up. Three tag-1
        // fields give a three-element supportList in wire order, while a second tag 2 replaces the
        // earlier popup.
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    obj.supportList.add(SddNddItemData.decode(reader));
                    break;
                case 2:
                    obj.popup = SddNddDialogData.decode(reader);
                    break;
                default:
                    // An unknown tag is decoded with the adapter for its wire encoding and the
                    // value is dropped, which moves the reader past that field.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return obj;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(supportList);
        dest.writeParcelable(popup, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SddNddData> CREATOR = new Creator<SddNddData>() {
        @Override
        public SddNddData createFromParcel(Parcel in) {
            return new SddNddData(in);
        }

        @Override
        public SddNddData[] newArray(int size) {
            return new SddNddData[size];
        }
    };
}
