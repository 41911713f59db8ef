/*
 * Wraps the cart list returned after an edit, decoding only protobuf field 35 into a nested
 * CartListData.
 */
package com.mi.global.shopcomponents.cart.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class CartEditData {
	@SerializedName("unifiedCartData")
	public CartListData unifiedCartData;

	public static CartEditData decode(byte[] bytes) throws IOException {
		Buffer buffer = new Buffer().write(bytes);
		return decode(new ProtoReader(buffer));
	}

	public static CartEditData decode(ProtoReader reader) throws IOException {
		CartEditData message = new CartEditData();
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			if (tag == -1) {
				break;
			}
			// Any tag but 35 is read past by its wire encoding so the stream stays aligned; a
			// second field 35 replaces the earlier list.
			if (tag != 35) {
				//这里跳过
				FieldEncoding fieldEncoding = reader.peekFieldEncoding();
				fieldEncoding.rawProtoAdapter().decode(reader);
			} else {
				message.unifiedCartData = CartListData.decode(reader);
			}
		}
		reader.endMessage(token);
		return message;
	}
}
