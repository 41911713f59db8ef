/*
 * Holds a list of SddNddItemData entries and one SddNddDialogData popup, built from JSON by Gson,
 * from protobuf by decode, or from an Android Parcel. decode(byte[]) wraps the bytes in an okio
 * Buffer and passes the reader to decode(ProtoReader), which hands each nested message to that
 * type's own decode on the same reader. The Parcel constructor must read the fields in the same
 * order writeToParcel writes them.
 */
package com.mi.global.shopcomponents.newmodel.delivery;


import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class SddNddData implements Parcelable {

  @SerializedName("supportList") public ArrayList<SddNddItemData> supportList;
  @SerializedName("popup") public SddNddDialogData popup;

  public SddNddData() {
    // Created here so decode can append items without a null check; Gson or the Parcel constructor
    // may later replace it.
    supportList = new ArrayList<>();
  }

  public static SddNddData decode(byte[] bytes) throws IOException {
    return decode(new ProtoReader(new Buffer().write(bytes)));
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeTypedList(this.supportList);
    parcel.writeParcelable(this.popup, i);
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<SddNddData> CREATOR = new Parcelable.Creator<SddNddData>() {
    @Override public SddNddData createFromParcel(Parcel source) {
      return new SddNddData(source);
    }

    @Override public SddNddData[] newArray(int size) {
      return new SddNddData[size];
    }
  };

  protected SddNddData(Parcel in) {
    this.supportList = in.createTypedArrayList(SddNddItemData.CREATOR);
    this.popup = in.readParcelable(SddNddDialogData.class.getClassLoader());
  }

  public static SddNddData decode(ProtoReader reader) throws IOException {
    SddNddData message = new SddNddData();
    long token = reader.beginMessage();
    while (true) {
      int tag = reader.nextTag();
      if (tag == -1) {
        break;
      }
      switch (tag) {
        case 1:
          // Tag 1 repeats: three tag-1 fields give a three-item list in wire order, appended to
          // the list the constructor created.
          message.supportList.add(SddNddItemData.decode(reader));
          break;
        case 2:
          message.popup = SddNddDialogData.decode(reader);
          break;
        default:
          reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
          break;
      }
    }
    reader.endMessage(token);
    return message;
  }
}
