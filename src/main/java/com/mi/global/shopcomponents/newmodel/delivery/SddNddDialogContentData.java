/*
 * Carries one pair of strings, item and text, which SddNddDialogData gathers into its content
 * list. The same object can come from Gson, from a protobuf message through decode, or from a
 * Parcel. writeToParcel and the Parcel constructor must both keep item before text, or the two
 * values swap.
 */
package com.mi.global.shopcomponents.newmodel.delivery;


import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class SddNddDialogContentData implements Parcelable {

  @SerializedName("item") public String item;
  @SerializedName("text") public String text;

  public SddNddDialogContentData() {
  }

  public static SddNddDialogContentData decode(byte[] bytes) throws IOException {
    return decode(new ProtoReader(new Buffer().write(bytes)));
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.item);
    parcel.writeString(this.text);
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<SddNddDialogContentData> CREATOR =
      new Parcelable.Creator<SddNddDialogContentData>() {
        @Override public SddNddDialogContentData createFromParcel(Parcel source) {
          return new SddNddDialogContentData(source);
        }

        @Override public SddNddDialogContentData[] newArray(int size) {
          return new SddNddDialogContentData[size];
        }
      };

  protected SddNddDialogContentData(Parcel in) {
    this.item = in.readString();
    this.text = in.readString();
  }

  public static SddNddDialogContentData decode(ProtoReader reader) throws IOException {
    SddNddDialogContentData message = new SddNddDialogContentData();
    long token = reader.beginMessage();
    while (true) {
      int tag = reader.nextTag();
      if (tag == -1) {
        break;
      }
      switch (tag) {
        case 1:
          message.item = ProtoAdapter.STRING.decode(reader);
          break;
        case 2:
          message.text = ProtoAdapter.STRING.decode(reader);
          break;
        default:
          // Unknown tags are skipped rather than failing, so a message with extra fields still
          // decodes; a repeated tag 1 or 2 simply overwrites the earlier value.
          reader.skip();
          break;
      }
    }
    // Closes the message opened by beginMessage; when called from SddNddDialogData this returns
    // the reader to the enclosing message's field stream.
    reader.endMessage(token);
    return message;
  }
}
