/*
 * Four display strings, an image and info text at cart level and the same pair per product, which
 * can be read from protobuf, from JSON via Gson, or from an Android Parcel. All four are strings,
 * so decode reads tags 1 to 4 with the STRING adapter. The Parcel path moves them with writeString
 * and readString.
 */
package com.mi.global.shopcomponents.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

//购物车选中商品积分活动数据
public class CartEnergyData implements Parcelable {

	@SerializedName("energy_image")
	public String energy_image; //积分icon

	@SerializedName("energy_info")
	public String energy_info; //积分活动信息


	@SerializedName("product_energy")
	public String product_energy; //单个商品积分


	@SerializedName("product_energy_info")
	public String product_energy_info; //单个商品积分活动信息

	public CartEnergyData() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: image, info, product points, product info;
	 * reordering either side silently swaps values.
	 */
	protected CartEnergyData(Parcel in) {
		energy_image = in.readString();
		energy_info = in.readString();
		product_energy = in.readString();
		product_energy_info = in.readString();
	}

	/**
	 * Android's lookup point for rebuilding instances; newArray only allocates, leaving every slot
	 * null.
	 */
	public static final Creator<CartEnergyData> CREATOR = new Creator<CartEnergyData>() {
		@Override
		public CartEnergyData createFromParcel(Parcel in) {
			return new CartEnergyData(in);
		}

		@Override
		public CartEnergyData[] newArray(int size) {
			return new CartEnergyData[size];
		}
	};

	public static CartEnergyData decode(byte[] bytes) throws IOException {
		Buffer buffer = new Buffer().write(bytes);
		return decode(new ProtoReader(buffer));
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(energy_image);
		dest.writeString(energy_info);
		dest.writeString(product_energy);
		dest.writeString(product_energy_info);
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public static CartEnergyData decode(ProtoReader reader) throws IOException {
		CartEnergyData message = new CartEnergyData();
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			if (tag == -1) {
				break;
			}
			switch (tag) {
				case 1:
					message.energy_image = ProtoAdapter.STRING.decode(reader);
					break;
				case 2:
					message.energy_info = ProtoAdapter.STRING.decode(reader);
					break;
				case 3:
					message.product_energy = ProtoAdapter.STRING.decode(reader);
					break;
				case 4:
					message.product_energy_info = ProtoAdapter.STRING.decode(reader);
					break;
				// Unknown tags are skipped by their encoding, so a sender that adds fields does
				// not break this reader.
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
