/*
 * Holds a list of offer items plus a count, read from JSON by Gson, from protobuf by decode, or
 * passed between Android components as a Parcelable. Each tag-1 entry is decoded by
 * CmsOfferItem.decode on the same reader and appended, so the list keeps the order in which
 * entries arrive. The parcel order is items then count, and both directions must keep it.
 */
package com.mi.global.shopcomponents.cart.model;

import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class CmsOfferData implements Parcelable {
    @SerializedName("items")
    public ArrayList<CmsOfferItem> items = new ArrayList<>();
    @SerializedName("count")
    public int count;

    public CmsOfferData() {
    }

    public static CmsOfferData decode(byte[] data) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(data);
        return decode(new ProtoReader(buffer));
}

    public static CmsOfferData decode(ProtoReader reader) throws IOException {
        CmsOfferData cmsOfferData = new CmsOfferData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return cmsOfferData;
            } else if (tag == 1) {
                // Repeated tag-1 entries each add one item, while count comes from tag 2 and is
                // stored as sent. Nothing here checks count against items.size().
                cmsOfferData.items.add(CmsOfferItem.decode(reader));
            } else if (tag != 2) {
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            } else {
                cmsOfferData.count = ProtoAdapter.INT32.decode(reader).intValue();
            }
        }
    }

    public static final Creator<CmsOfferData> CREATOR = new Creator<CmsOfferData>() {
        public CmsOfferData createFromParcel(Parcel in) {
            return new CmsOfferData(in);
        }

        public CmsOfferData[] newArray(int size) {
            return new CmsOfferData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.items);
        dest.writeInt(this.count);
    }

    /**
     * The list is recreated before readList fills it. CmsOfferItem's class loader lets the parcel
     * rebuild the item objects.
     */
    protected CmsOfferData(Parcel in) {
        this.items = new ArrayList();
        in.readList(this.items, CmsOfferItem.class.getClassLoader());
        this.count = in.readInt();
    }
}
