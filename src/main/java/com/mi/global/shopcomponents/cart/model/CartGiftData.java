/*
 * Holds the fields of a cart gift entry and moves them between protobuf, Gson JSON and Android
 * Parcel forms. decode fills scalars from tags 1 to 8 with the last value winning, while tag 2
 * appends to the adapt list each time it appears. The Parcel constructor and writeToParcel must
 * list the eight fields in the same order, with booleans stored as single bytes.
 */
package com.mi.global.shopcomponents.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

import okio.Buffer;

public class CartGiftData implements Parcelable {
	@SerializedName("actId")
	public String actId;

	/**
	 * Starts empty so decode can append without a null check; the Parcel constructor replaces it
	 * with the list read back.
	 */
	@SerializedName("adapt")
	public ArrayList<String> adapt = new ArrayList<>();

	@SerializedName("styleValue")
	public String styleValue;

	@SerializedName("showGiftStock")
	public boolean showGiftStock;

	@SerializedName("giftStk")
	public int giftStk;

	@SerializedName("checked")
	public boolean checked;

	@SerializedName("parentItemId")
	public String parentItemId;

	@SerializedName("showGiftSelect")
	public boolean showGiftSelect;

	public CartGiftData() {
	}

	public static CartGiftData decode(byte[] bytes) throws IOException {
		Buffer buffer = new Buffer().write(bytes);
		return decode(new ProtoReader(buffer));
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(actId);
		dest.writeStringList(adapt);
		dest.writeString(styleValue);
		// Booleans go out as byte 1 or 0; the constructor turns any nonzero byte back into true.
		dest.writeByte(showGiftStock ? (byte) 1 : (byte) 0);
		dest.writeInt(giftStk);
		dest.writeByte(checked ? (byte) 1 : (byte) 0);
		dest.writeString(parentItemId);
		dest.writeByte(showGiftSelect ? (byte) 1 : (byte) 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	protected CartGiftData(Parcel in) {
		actId = in.readString();
		// createStringArrayList builds a new list from the Parcel, and if adapt was null when
		// written it comes back null here rather than empty.
		adapt = in.createStringArrayList();
		styleValue = in.readString();
		showGiftStock = in.readByte() != 0;
		giftStk = in.readInt();
		checked = in.readByte() != 0;
		parentItemId = in.readString();
		showGiftSelect = in.readByte() != 0;
	}

	public static final Creator<CartGiftData> CREATOR = new Creator<CartGiftData>() {
		@Override
		public CartGiftData createFromParcel(Parcel in) {
			return new CartGiftData(in);
		}

		@Override
		public CartGiftData[] newArray(int size) {
			return new CartGiftData[size];
		}
	};

	public static CartGiftData decode(ProtoReader reader) throws IOException {
		CartGiftData message = new CartGiftData();
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			if (tag == -1) break;
			switch (tag) {
				case 1:
					message.actId = ProtoAdapter.STRING.decode(reader);
					break;
				case 2:
					// Each tag-2 occurrence adds one string, so two entries on the wire yield a
					// two-element list in arrival order.
					message.adapt.add(ProtoAdapter.STRING.decode(reader));
					break;
				case 3:
					message.styleValue = ProtoAdapter.STRING.decode(reader);
					break;
				case 4:
					message.showGiftStock = ProtoAdapter.BOOL.decode(reader);
					break;
				case 5:
					message.giftStk = ProtoAdapter.INT32.decode(reader);
					break;
				case 6:
					message.checked = ProtoAdapter.BOOL.decode(reader);
					break;
				case 7:
					message.parentItemId = ProtoAdapter.STRING.decode(reader);
					break;
				case 8:
					message.showGiftSelect = ProtoAdapter.BOOL.decode(reader);
					break;
				default:
					FieldEncoding fieldEncoding = reader.peekFieldEncoding();
					fieldEncoding.rawProtoAdapter().decode(reader);
					break;
			}
		}
		reader.endMessage(token);
		return message;
	}
}
