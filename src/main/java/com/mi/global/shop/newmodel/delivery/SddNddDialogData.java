/*
 * Describes a popup with a title, a list of SddNddDialogContentData lines, an image string, and a
 * link text and URL, filled either from a protobuf message or from an Android Parcel. decode reads
 * the string tags directly with ProtoAdapter.STRING. It hands each tag-2 submessage to
 * SddNddDialogContentData.decode and appends the result to content. The five fields go into and
 * come out of the Parcel in one fixed order: title, content, img, linkText, linkUrl.
 */
package com.mi.global.shop.newmodel.delivery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

public class SddNddDialogData implements Parcelable {
    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "content")
    public ArrayList<SddNddDialogContentData> content;
    @SerializedName(value = "img")
    public String img;
    @SerializedName(value = "linkText")
    public String linkText;
    @SerializedName(value = "linkUrl")
    public String linkUrl;

    public SddNddDialogData() {
        // content starts empty because decode appends to it. The Parcel constructor does not run
        // this line, so there content mirrors what was written, null included.
        content = new ArrayList<>();
    }

    protected SddNddDialogData(Parcel in) {
        title = in.readString();
        content = in.createTypedArrayList(SddNddDialogContentData.CREATOR);
        img = in.readString();
        linkText = in.readString();
        linkUrl = in.readString();
    }

    public static SddNddDialogData decode(byte[] bytes) throws IOException {
        final i.Buffer source = new i.Buffer().write(bytes);

        return decode(new ProtoReader(source));
    }

    public static SddNddDialogData decode(ProtoReader reader) throws IOException {
        SddNddDialogData obj = new SddNddDialogData();

        long token = reader.beginMessage();

        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    obj.title = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    // Each tag-2 field is one content entry and entries keep wire order, so index
                    // 0 holds the first tag 2 read.
                    obj.content.add(SddNddDialogContentData.decode(reader));
                    break;
                case 3:
                    obj.img = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    obj.linkText = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    obj.linkUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // Fields outside tags 1 to 5 are skipped and not kept.
                    reader.skip();
                    break;
            }
        }
        reader.endMessage(token);
        return obj;
    }


    public static final Creator<SddNddDialogData> CREATOR = new Creator<SddNddDialogData>() {
        @Override
        public SddNddDialogData createFromParcel(Parcel in) {
            return new SddNddDialogData(in);
        }

        @Override
        public SddNddDialogData[] newArray(int size) {
            return new SddNddDialogData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // writeTypedList records the list length ahead of the entries, which lets
        // createTypedArrayList rebuild the list with the content CREATOR.
        dest.writeTypedList(content);
        dest.writeString(img);
        dest.writeString(linkText);
        dest.writeString(linkUrl);
    }
}
