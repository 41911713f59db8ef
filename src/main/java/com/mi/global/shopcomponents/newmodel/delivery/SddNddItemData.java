/*
 * Holds one entry of SddNddData's supportList: five strings and a numeric time. It is filled by
 * Gson, by decode from protobuf bytes, or by the Parcel constructor. writeToParcel emits the
 * fields in the order that constructor reads them, with time as a long between goodsId and errmsg.
 */
package com.mi.global.shopcomponents.newmodel.delivery;


import java.io.IOException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class SddNddItemData implements Parcelable {

  @SerializedName("serverName") public String serverName;
  @SerializedName("timeText") public String timeText;
  @SerializedName("money") public String money;
  @SerializedName("goodsId") public String goodsId;
  /**
   * A primitive, so it reads 0 when neither the JSON nor the wire message supplies it.
   */
  @SerializedName("time") public long time;
  @SerializedName("errmsg") public String errmsg;

  public SddNddItemData() {
  }

  public static SddNddItemData decode(byte[] bytes) throws IOException {
    return decode(new ProtoReader(new Buffer().write(bytes)));
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.serverName);
    parcel.writeString(this.timeText);
    parcel.writeString(this.money);
    parcel.writeString(this.goodsId);
    // Written as a raw long; the Parcel constructor must call readLong at the same position, or
    // every later string shifts.
    parcel.writeLong(this.time);
    parcel.writeString(this.errmsg);
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<SddNddItemData> CREATOR =
      new Parcelable.Creator<SddNddItemData>() {
        @Override public SddNddItemData createFromParcel(Parcel source) {
          return new SddNddItemData(source);
        }

        @Override public SddNddItemData[] newArray(int size) {
          return new SddNddItemData[size];
        }
      };

  protected SddNddItemData(Parcel in) {
    this.serverName = in.readString();
    this.timeText = in.readString();
    this.money = in.readString();
    this.goodsId = in.readString();
    this.time = in.readLong();
    this.errmsg = in.readString();
  }

  public static SddNddItemData decode(ProtoReader reader) throws IOException {
    SddNddItemData message = new SddNddItemData();
    long token = reader.beginMessage();
    while (true) {
      int tag = reader.nextTag();
      if (tag == -1) {
        break;
      }
      switch (tag) {
        case 1:
          message.serverName = ProtoAdapter.STRING.decode(reader);
          break;
        case 2:
          message.timeText = ProtoAdapter.STRING.decode(reader);
          break;
        case 3:
          message.money = ProtoAdapter.STRING.decode(reader);
          break;
        case 4:
          message.goodsId = ProtoAdapter.STRING.decode(reader);
          break;
        case 5:
          // Decoded as a 64-bit varint and unboxed into the primitive field, so values beyond the
          // int range are kept intact.
          message.time = ProtoAdapter.INT64.decode(reader);
          break;
        case 6:
          message.errmsg = ProtoAdapter.STRING.decode(reader);
          break;
        default:
          // For tags other than 1 to 6, the field's encoding is peeked and its value is read and
          // discarded, which keeps the reader aligned on the next tag.
          reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
          break;
      }
    }
    reader.endMessage(token);
    return message;
  }
}
