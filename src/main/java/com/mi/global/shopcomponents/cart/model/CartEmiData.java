/*
 * Carries installment display data for the cart: a show flag, a tenure count, and a minimum
 * monthly amount as a float plus a preformatted string. It is decoded from protobuf tags 1 to 4 or
 * filled by Gson.
 */
package com.mi.global.shopcomponents.cart.model;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class CartEmiData {
	@SerializedName("isShow")
	public boolean isShow;

	@SerializedName("tenure")
	public int tenure;

	@SerializedName("monthlyInstallmentMinMoney")
	public float monthlyInstallmentMinMoney;

	@SerializedName("monthlyInstallmentMinMoneyFmt")
	public String monthlyInstallmentMinMoneyFmt;

	public static CartEmiData decode(byte[] bytes) throws IOException {
		Buffer buffer = new Buffer().write(bytes);
		return decode(new ProtoReader(buffer));
	}

	public static CartEmiData decode(ProtoReader reader) throws IOException {
		CartEmiData message = new CartEmiData();
		// The token from beginMessage must be passed back to endMessage after the loop; nextTag
		// returns -1 at the end of this message, not at the end of the buffer.
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			if (tag == -1) break;
			switch (tag) {
				case 1:
					message.isShow = ProtoAdapter.BOOL.decode(reader);
					break;
				case 2:
					message.tenure = ProtoAdapter.INT32.decode(reader);
					break;
				case 3:
					message.monthlyInstallmentMinMoney = ProtoAdapter.FLOAT.decode(reader);
					break;
				case 4:
					message.monthlyInstallmentMinMoneyFmt = ProtoAdapter.STRING.decode(reader);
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
