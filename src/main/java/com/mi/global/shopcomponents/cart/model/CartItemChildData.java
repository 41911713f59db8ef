/*
 * Holds what hangs off a cart item: one insurance block plus lists of bargain and gift entries.
 * These are decoded from protobuf tags 1, 2 and 3 or moved through an Android Parcel. Tag 1
 * replaces the insurance object each time, while tags 2 and 3 append one nested entry per
 * occurrence. writeToParcel writes insurance, then bargain, then gift, and the constructor reads
 * them back in that order.
 */
package com.mi.global.shopcomponents.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;

import okio.Buffer;

public class CartItemChildData implements Parcelable {
	@SerializedName("insurance")
	public CartInsuranceData insurance;

	@SerializedName("bargain")
	public ArrayList<BargainInfoData> bargain = new ArrayList<>();

	@SerializedName("gift")
	public ArrayList<GiftInfoData> gift = new ArrayList<>();

	public CartItemChildData() {
	}

	public static CartItemChildData decode(byte[] bytes) throws IOException {
		Buffer buffer = new Buffer().write(bytes);
		return decode(new ProtoReader(buffer));
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable also records the class name, so readParcelable needs a class loader that
		// can find CartInsuranceData; a null insurance is written as a null marker and read back
		// as null.
		dest.writeParcelable(insurance, flags);
		dest.writeList(bargain);
		dest.writeList(gift);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	protected CartItemChildData(Parcel in) {
		this.insurance = in.readParcelable(CartInsuranceData.class.getClassLoader());
		// readList appends into an existing list, so each list is created first; the class loader
		// lets the list elements be resolved.
		this.bargain = new ArrayList<BargainInfoData>();
		in.readList(this.bargain,BargainInfoData.class.getClassLoader());
		this.gift =  new ArrayList<GiftInfoData>();
		in.readList(this.gift,GiftInfoData.class.getClassLoader());
	}

	public static final Creator<CartItemChildData> CREATOR = new Creator<CartItemChildData>() {
		@Override
		public CartItemChildData createFromParcel(Parcel in) {
			return new CartItemChildData(in);
		}

		@Override
		public CartItemChildData[] newArray(int size) {
			return new CartItemChildData[size];
		}
	};

	public static CartItemChildData decode(ProtoReader reader) throws IOException {
		CartItemChildData message = new CartItemChildData();
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			if (tag == -1) break;
			switch (tag) {
				case 1:
					message.insurance = CartInsuranceData.decode(reader);
					break;
				case 2:
					message.bargain.add(BargainInfoData.decode(reader));
					break;
				case 3:
					message.gift.add(GiftInfoData.decode(reader));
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
