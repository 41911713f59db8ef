/*
 * Holds a category's id, parent id, title and description under Gson JSON keys, and can also
 * travel as an Android Parcel or be decoded from a protobuf message. The Parcel and protobuf paths
 * carry only id, parent id and title; description is filled only through Gson or Java
 * serialization.
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;
import java.io.Serializable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class CategoryInfo implements Parcelable, Serializable {
    @SerializedName("cat_id")
    public int cat_id;

    @SerializedName("parent_id")
    public int parent_id;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    /**
     * Reads in the same order writeToParcel writes (id, parent id, title); changing one side alone
     * scrambles the values.
     */
    protected CategoryInfo(Parcel in) {
        cat_id = in.readInt();
        parent_id = in.readInt();
        title = in.readString();
    }

    public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel in) {
            return new CategoryInfo(in);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cat_id);
        dest.writeInt(parent_id);
        dest.writeString(title);
    }

    public static CategoryInfo decode(byte[] data) throws IOException {
        return decode(new ProtoReader(new Buffer().write(data)));
    }

    /**
     * Protobuf tag numbers do not follow field order: tag 2 is title and tag 3 is parent_id.
     */
    public static CategoryInfo decode(ProtoReader reader) throws IOException {
        CategoryInfo info = new CategoryInfo();
        long mLong = reader.beginMessage();
        while (true) {
            int t = reader.nextTag();
            if (t == -1) {
                break;
            }
            switch (t) {
                case 1:
                    info.cat_id = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    info.title = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    info.parent_id = ProtoAdapter.INT32.decode(reader);
                    break;
                default:
                    // Unknown tags are consumed and discarded, leaving the other fields intact.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(mLong);
        return info;
    }

    public CategoryInfo() {
    }
}
