/*
 * Groups the CartItemData entries of an insurance section. decode appends one nested CartItemData
 * per tag-1 field. The Parcel form carries only that list, through CartItemData's own CREATOR.
 */
package com.mi.global.shopcomponents.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeMap;

import okio.Buffer;

public class CartInsuranceData implements Parcelable {
	@SerializedName("items")
	public ArrayList<CartItemData> items = new ArrayList<>();

	/**
	 * Neither decode nor the Parcel path sets protectList or hasRearrange. A decoded or unparceled
	 * instance therefore starts with an empty TreeMap, whose keys iterate in ascending order, and
	 * with false.
	 */
	public TreeMap<Integer, ArrayList<CartItemData>> protectList = new TreeMap<>();
	public boolean hasRearrange = false;

	public CartInsuranceData() {
	}

	public static CartInsuranceData decode(byte[] bytes) throws IOException {
		Buffer buffer = new Buffer().write(bytes);
		return decode(new ProtoReader(buffer));
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(items);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static CartInsuranceData decode(ProtoReader reader) throws IOException {
		CartInsuranceData message = new CartInsuranceData();
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			if (tag == -1) break;
			// Only tag 1 is read; each occurrence is a nested message decoded on the same reader
			// and added in order, and any other tag is skipped.
			if (tag == 1) {
				CartItemData element = CartItemData.decode(reader);
				message.items.add(element);
			} else {
				FieldEncoding fieldEncoding = reader.peekFieldEncoding();
				fieldEncoding.rawProtoAdapter().decode(reader);
			}
		}
		reader.endMessage(token);
		return message;
	}

	protected CartInsuranceData(Parcel in) {
		items = in.createTypedArrayList(CartItemData.CREATOR);
	}

	public static final Creator<CartInsuranceData> CREATOR = new Creator<CartInsuranceData>() {
		@Override
		public CartInsuranceData createFromParcel(Parcel in) {
			return new CartInsuranceData(in);
		}

		@Override
		public CartInsuranceData[] newArray(int size) {
			return new CartInsuranceData[size];
		}
	};
}
