/*
 * Holds the delivery-fee part of a cart response, built either by Gson from JSON keys or from
 * protobuf bytes through Wire's ProtoReader. The byte-array decode wraps the bytes in an okio
 * Buffer and hands off to the reader overload. That overload walks tags 1 to 4 until the message
 * ends, and a repeated tag overwrites the earlier value.
 */
package com.mi.global.shopcomponents.cart.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class CartDeliveryData {
	@SerializedName("isFree")
	public boolean isFree;

	@SerializedName("moneyToAvailFree")
	public float moneyToAvailFree;

	@SerializedName("moneyToAvailFreeFmt")
	public String moneyToAvailFreeFmt;

	@SerializedName("hasSpecialShipment")
	public boolean hasSpecialShipment;

	/**
	 * An empty array yields an instance with false, 0 and null values, because the first nextTag
	 * already reports the end.
	 */
	public static CartDeliveryData decode(byte[] bytes) throws IOException {
		Buffer buffer = new Buffer().write(bytes);
		return decode(new ProtoReader(buffer));
	}

	public static CartDeliveryData decode(ProtoReader reader) throws IOException {
		CartDeliveryData message = new CartDeliveryData();
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			if (tag == -1) break;
			switch (tag) {
				case 1:
					message.isFree = ProtoAdapter.BOOL.decode(reader);
					break;
				case 2:
					message.moneyToAvailFree = ProtoAdapter.FLOAT.decode(reader);
					break;
				case 3:
					message.moneyToAvailFreeFmt = ProtoAdapter.STRING.decode(reader);
					break;
				case 4:
					message.hasSpecialShipment = ProtoAdapter.BOOL.decode(reader);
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
