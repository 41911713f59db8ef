/*
 * Describes a popup: a title, a list of SddNddDialogContentData rows, an image string, and a link
 * text with its URL. decode(ProtoReader) fills it field by field and hands each tag-2 entry to
 * SddNddDialogContentData.decode on the same reader. writeToParcel and the Parcel constructor
 * serialize the same five fields in one fixed order.
 */
package com.mi.global.shopcomponents.newmodel.delivery;


import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;

import okio.Buffer;

public class SddNddDialogData implements Parcelable {
  @SerializedName("title") public String title;
  @SerializedName("content") public ArrayList<SddNddDialogContentData> content;
  @SerializedName("img") public String img;
  @SerializedName("linkText") public String linkText;
  @SerializedName("linkUrl") public String linkUrl;

  public SddNddDialogData() {
    // Created up front so each decoded tag-2 row can be appended directly.
    content = new ArrayList<>();
  }

  public static SddNddDialogData decode(byte[] bytes) throws IOException {
    return decode(new ProtoReader(new Buffer().write(bytes)));
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.title);
    // Writes a length and then each row through its own writeToParcel; createTypedArrayList reads
    // it back with SddNddDialogContentData.CREATOR, so both sides must keep it between title and
    // img.
    parcel.writeTypedList(this.content);
    parcel.writeString(this.img);
    parcel.writeString(this.linkText);
    parcel.writeString(this.linkUrl);
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<SddNddDialogData> CREATOR =
      new Parcelable.Creator<SddNddDialogData>() {
        @Override public SddNddDialogData createFromParcel(Parcel source) {
          return new SddNddDialogData(source);
        }

        @Override public SddNddDialogData[] newArray(int size) {
          return new SddNddDialogData[size];
        }
      };

  protected SddNddDialogData(Parcel in) {
    this.title = in.readString();
    this.content = in.createTypedArrayList(SddNddDialogContentData.CREATOR);
    this.img = in.readString();
    this.linkText = in.readString();
    this.linkUrl = in.readString();
  }

  public static SddNddDialogData decode(ProtoReader reader) throws IOException {
    SddNddDialogData message = new SddNddDialogData();
    long token = reader.beginMessage();
    while (true) {
      int tag = reader.nextTag();
      if (tag == -1) {
        break;
      }
      switch (tag) {
        case 1:
          message.title = ProtoAdapter.STRING.decode(reader);
          break;
        case 2:
          // Each tag-2 field is one nested row; two such fields produce a two-element content list
          // in wire order.
          message.content.add(SddNddDialogContentData.decode(reader));
          break;
        case 3:
          message.img = ProtoAdapter.STRING.decode(reader);
          break;
        case 4:
          message.linkText = ProtoAdapter.STRING.decode(reader);
          break;
        case 5:
          message.linkUrl = ProtoAdapter.STRING.decode(reader);
          break;
        default:
          // Unknown tags are skipped, and a repeated scalar tag replaces the earlier value.
          reader.skip();
          break;
      }
    }
    reader.endMessage(token);
    return message;
  }
}
