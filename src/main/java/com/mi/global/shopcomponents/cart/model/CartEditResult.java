/*
 * Top-level response for a cart edit, decoded from tags 1 to 3. Tags 1 and 2 fill errno and
 * errmsg, which are inherited from BaseResult, and tag 3 fills the nested CartEditData. One call
 * on the raw bytes therefore fills the whole tree down to the cart list.
 */
package com.mi.global.shopcomponents.cart.model;

import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;

import okio.Buffer;

public class CartEditResult extends BaseResult {
	@SerializedName("data")
	public CartEditData data;

	public static CartEditResult decode(byte[] bytes) throws IOException {
		Buffer buffer = new Buffer().write(bytes);
		return decode(new ProtoReader(buffer));
	}

	public static CartEditResult decode(ProtoReader reader) throws IOException {
		CartEditResult message = new CartEditResult();
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			if (tag == -1) {
				break;
			}
			switch (tag) {
				case 1:
					message.errno = ProtoAdapter.INT32.decode(reader);
					break;
				case 2:
					message.errmsg = ProtoAdapter.STRING.decode(reader);
					break;
				case 3:
					// The nested decode calls beginMessage and endMessage on the same reader, so
					// it consumes exactly this field's bytes before this loop resumes.
					message.data = CartEditData.decode(reader);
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
