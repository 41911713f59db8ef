/*
 * Carries one item/text string pair of a dialog's content, decoded from a protobuf message or
 * restored from an Android Parcel. SddNddDialogData.decode calls the reader overload once per
 * content entry. The Parcel constructor reads the two strings in the same order writeToParcel
 * writes them.
 */
package com.mi.global.shop.newmodel.delivery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

public class SddNddDialogContentData implements Parcelable {
    @SerializedName(value = "item")
    public String item;
    @SerializedName(value = "text")
    public String text;


    /**
     * The byte array is written into a new i.Buffer, and a ProtoReader over it is passed to the
     * reader overload.
     */
    public static SddNddDialogContentData decode(byte[] bytes) throws IOException {
        final i.Buffer source = new i.Buffer().write(bytes);

        return decode(new ProtoReader(source));
    }

    public static SddNddDialogContentData decode(ProtoReader reader) throws IOException {
        SddNddDialogContentData obj = new SddNddDialogContentData();

        long token = reader.beginMessage();

        int tag;
        // Tags 1 and 2 set the strings. If a tag repeats, the later string replaces the earlier
        // one.
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    obj.item = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    obj.text = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // skip moves past any other field without keeping it, so unknown tags leave
                    // item and text untouched.
                    reader.skip();
                    break;
            }
        }
        reader.endMessage(token);
        return obj;
    }

    public SddNddDialogContentData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(item);
        dest.writeString(text);
    }

    protected SddNddDialogContentData(Parcel in) {
        // Must stay in step with writeToParcel, item then text. Swapping the order on only one
        // side would swap the two values.
        item = in.readString();
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SddNddDialogContentData> CREATOR = new Creator<SddNddDialogContentData>() {
        @Override
        public SddNddDialogContentData createFromParcel(Parcel in) {
            return new SddNddDialogContentData(in);
        }

        @Override
        public SddNddDialogContentData[] newArray(int size) {
            return new SddNddDialogContentData[size];
        }
    };
}
