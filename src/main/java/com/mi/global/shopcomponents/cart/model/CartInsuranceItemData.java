/*
 * Holds the texts, links, selection flag and sort order of one insurance entry, and converts it
 * from protobuf, Gson JSON or an Android Parcel. decode maps tags 1 to 15 one-to-one onto the
 * fields in declaration order; later duplicates overwrite earlier values and unknown tags are
 * skipped. The Parcel path writes and reads the same fifteen fields in that same order. Any added
 * field must go into writeToParcel, the Parcel constructor and decode at matching positions.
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

public class CartInsuranceItemData implements Parcelable {

	@SerializedName("validPeriod")
	public String validPeriod;

	@SerializedName("imgInsurance")
	public String imgInsurance;

	@SerializedName("insuranceDesc")
	public String insuranceDesc;

	@SerializedName("insuranceType")
	public String insuranceType;

	@SerializedName("insuranceUrl")
	public String insuranceUrl;

	@SerializedName("mark")
	public String mark;

	@SerializedName("learnMoreUrl")
	public String learnMoreUrl;

	/**
	 * The Gson names keep their capital letters, so the JSON keys TCText, TCUrl, LearnMoreUrlM and
	 * TCUrlM must match case exactly.
	 */
	@SerializedName("TCText")
	public String TCText;

	@SerializedName("TCUrl")
	public String TCUrl;

	@SerializedName("LearnMoreUrlM")
	public String LearnMoreUrlM;

	@SerializedName("TCUrlM")
	public String TCUrlM;

	@SerializedName("checked")
	public boolean checked;

	@SerializedName("parentItemId")
	public String parentItemId;

	@SerializedName("insurancePopup")
	public String insurancePopup;

	/**
	 * Plain int read from tag 15 as INT32; an absent tag leaves 0.
	 */
	@SerializedName("sort")
	public int sort;

	public CartInsuranceItemData() {
	}

	public static CartInsuranceItemData decode(byte[] bytes) throws IOException {
		Buffer buffer = new Buffer().write(bytes);
		return decode(new ProtoReader(buffer));
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(validPeriod);
		dest.writeString(imgInsurance);
		dest.writeString(insuranceDesc);
		dest.writeString(insuranceType);
		dest.writeString(insuranceUrl);
		dest.writeString(mark);
		dest.writeString(learnMoreUrl);
		dest.writeString(TCText);
		dest.writeString(TCUrl);
		dest.writeString(LearnMoreUrlM);
		dest.writeString(TCUrlM);
		// checked is the only boolean and travels as one byte placed between TCUrlM and
		// parentItemId; the constructor reads it at the same spot and treats any nonzero byte as
		// true.
		dest.writeByte(checked ? (byte) 1 : (byte) 0);
		dest.writeString(parentItemId);
		dest.writeString(insurancePopup);
		// sort is written last with writeInt and must stay last to match the readInt at the end of
		// the constructor.
		dest.writeInt(sort);
	}

	/**
	 * No file descriptors are written, so 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Strings come back as written, including null, because writeString and readString both carry
	 * a null marker.
	 */
	protected CartInsuranceItemData(Parcel in) {
		validPeriod = in.readString();
		imgInsurance = in.readString();
		insuranceDesc = in.readString();
		insuranceType = in.readString();
		insuranceUrl = in.readString();
		mark = in.readString();
		learnMoreUrl = in.readString();
		TCText = in.readString();
		TCUrl = in.readString();
		LearnMoreUrlM = in.readString();
		TCUrlM = in.readString();
		checked = in.readByte() != 0;
		parentItemId = in.readString();
		insurancePopup = in.readString();
		sort = in.readInt();
	}

	/**
	 * Android uses this to rebuild instances; newArray only sizes an array of nulls.
	 */
	public static final Creator<CartInsuranceItemData> CREATOR = new Creator<CartInsuranceItemData>() {
		@Override
		public CartInsuranceItemData createFromParcel(Parcel in) {
			return new CartInsuranceItemData(in);
		}

		@Override
		public CartInsuranceItemData[] newArray(int size) {
			return new CartInsuranceItemData[size];
		}
	};

	public static CartInsuranceItemData decode(ProtoReader reader) throws IOException {
		CartInsuranceItemData message = new CartInsuranceItemData();
		long token = reader.beginMessage();
		while (true) {
			int tag = reader.nextTag();
			if (tag == -1) break;
			switch (tag) {
				case 1:
					message.validPeriod = ProtoAdapter.STRING.decode(reader);
					break;
				case 2:
					message.imgInsurance = ProtoAdapter.STRING.decode(reader);
					break;
				case 3:
					message.insuranceDesc = ProtoAdapter.STRING.decode(reader);
					break;
				case 4:
					message.insuranceType = ProtoAdapter.STRING.decode(reader);
					break;
				case 5:
					message.insuranceUrl = ProtoAdapter.STRING.decode(reader);
					break;
				case 6:
					message.mark = ProtoAdapter.STRING.decode(reader);
					break;
				case 7:
					message.learnMoreUrl = ProtoAdapter.STRING.decode(reader);
					break;
				case 8:
					message.TCText = ProtoAdapter.STRING.decode(reader);
					break;
				case 9:
					message.TCUrl = ProtoAdapter.STRING.decode(reader);
					break;
				case 10:
					message.LearnMoreUrlM = ProtoAdapter.STRING.decode(reader);
					break;
				case 11:
					message.TCUrlM = ProtoAdapter.STRING.decode(reader);
					break;
				case 12:
					message.checked = ProtoAdapter.BOOL.decode(reader);
					break;
				case 13:
					message.parentItemId = ProtoAdapter.STRING.decode(reader);
					break;
				// Tag 14 is the popup text; like the other strings, a missing tag leaves the field
				// null.
				case 14: message.insurancePopup = ProtoAdapter.STRING.decode(reader);
					break;
				case 15:
					message.sort = ProtoAdapter.INT32.decode(reader);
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
